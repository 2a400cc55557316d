package com.galleza.hulu.entity.common;

import java.io.Serializable;

/**
 * Base of the parsed beans: the code and message a bean may carry.
 */
public class BaseBean implements Serializable {
    /**
     * These are protected so subclasses can read them directly. Every subclass is Serializable
     * through this class, so its fields must be too.
     */
    protected int code;
    protected String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

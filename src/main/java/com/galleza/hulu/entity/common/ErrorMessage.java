/*
 * Error value with fixed code and message. The fields are public and there are no setters, so it
 * can be changed only by writing the fields directly.
 */
package com.galleza.hulu.entity.common;

import java.io.Serializable;

/**
 * A failed request: the server's (or the client's) error code and message.
 */
public class ErrorMessage implements Serializable {
    public int code;
    public String message;

    /**
     * Both values are stored as given. A null message is allowed and prints as 'null' in toString.
     */
    public ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorMessage{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}

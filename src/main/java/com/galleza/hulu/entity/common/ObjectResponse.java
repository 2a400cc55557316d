package com.galleza.hulu.entity.common;

import java.io.Serializable;

/**
 * Gson envelope of a server reply: status code, message and the payload in "data".
 */
public class ObjectResponse<T> implements Serializable {
    public int code;
    public String message;
    /**
     * The envelope is Serializable only when T is. data stays null when the reply carries no
     * payload.
     */
    public T data;

    @Override
    public String toString() {
        return "ObjectResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}

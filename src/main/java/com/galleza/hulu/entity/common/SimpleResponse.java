package com.galleza.hulu.entity.common;

import java.io.Serializable;

/**
 * Gson envelope of a server reply that carries no payload.
 */
public class SimpleResponse implements Serializable {
    public int code;
    public String message;

    /**
     * Returns a raw ObjectResponse with code and message copied and data left null.
     */
    public ObjectResponse toObjectResponse() {
        ObjectResponse objectResponse = new ObjectResponse();
        objectResponse.code = code;
        objectResponse.message = message;
        return objectResponse;
    }
}

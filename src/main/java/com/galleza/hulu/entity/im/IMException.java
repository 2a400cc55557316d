/*
 * Checked exception for IM errors; each constructor hands its arguments to the matching Exception
 * constructor.
 */
package com.galleza.hulu.entity.im;

/**
 * im 内部异常
 */

public class IMException extends Exception {
    public IMException() {
        super();
    }

    public IMException(String message) {
        super(message);
    }

    public IMException(String message, Throwable cause) {
        super(message, cause);
    }

    public IMException(Throwable cause) {
        super(cause);
    }
}

package com.galleza.hulu.common;

/**
 * Result of an asynchronous load: the data, or the error code and message.
 */
public interface Callback<T> {

    void onSuccess(T data);

    /**
     * Called when the load fails, with the loader's error code and message.
     */
    void onError(int code, String message);
}

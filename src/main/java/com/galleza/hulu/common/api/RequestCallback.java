package com.galleza.hulu.common.api;

import com.galleza.hulu.entity.common.ErrorMessage;

/**
 * Result of a request started by the helpers here: onStart when it is sent, then onSuccess or
 * onError.
 */
public abstract class RequestCallback<T> {

    /**
     * Only onError must be implemented; onStart and onSuccess may be left empty.
     */
    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public abstract void onError(ErrorMessage error);
}

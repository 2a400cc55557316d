/*
 * Receives empty-view button clicks; onRetry is required, while onLogin is optional.
 */
package com.galleza.hulu.common.view.emptyview;

public abstract class EmptyViewCallback {
    protected abstract void onRetry();
    public void onLogin() {}
}

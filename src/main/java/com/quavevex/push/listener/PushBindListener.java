/*
 * Callback contract that reports, for the push channel named by pushType, whether binding
 * succeeded or failed, with an error code and text when it fails.
 */
package com.quavevex.push.listener;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PushBindListener {

    @IntDef({BIND_SUCCESS, BIND_FAILURE})
    @Retention(RetentionPolicy.SOURCE)
    @interface BindType{}

    int BIND_SUCCESS = 1;
    int BIND_FAILURE = -1;

    void onBindResult(String pushType, @BindType int bindType, int handleFlag);

    void onBindError(String pushType, @BindType int bindType, int errorCode, String errorString);
}

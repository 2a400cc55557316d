// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this app: the UMeng
// service and the QQ / WeChat / Weibo apps behind it cannot be reached from here, so every sign-in and
// every share ends in an error reported to the listener; no user is ever made up.
// UMShareAPI: asking for a platform's user info reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action code of getPlatformInfo in the listener calls. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        // The answer comes later, on the main thread, as it would once the platform's app returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GET_PROFILE,
                        new IllegalStateException("UMeng sign-in is not available in this build"));
            }
        });
    }

    /**
     * Empty here; UMeng needs this call to pass a platform app's result back to the waiting
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this app: the UMeng
// service and the QQ / WeChat / Weibo apps behind it cannot be reached from here, so every sign-in and
// every share ends in an error reported to the listener; no user is ever made up.
// ShareAction: sharing reports an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(BaseMediaObject media) {
        // The media is dropped here; UMeng would send it to the chosen platform.
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("UMeng share is not available in this build"));
    }
}

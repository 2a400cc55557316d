/*
 * Receives third-party login results; onAborted reports that the flow ended without any platform
 * result.
 */
package com.galleza.hulu.login.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface ShareAuthListener {
    void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map);

    void onError(SHARE_MEDIA share_media, int i, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media, int i);

    void onAborted();
}

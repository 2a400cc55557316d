// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this app: the UMeng
// service and the QQ / WeChat / Weibo apps behind it cannot be reached from here, so every sign-in and
// every share ends in an error reported to the listener; no user is ever made up.
// UMImage: an image to share (resource, URL or bitmap), kept as given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;

    private int resourceId;
    private String url;
    private Bitmap bitmap;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

/*
 * Draws an off-screen ShareImageView into a bitmap. renderBitmap sets the text, measures the view,
 * lays it out at its measured size and draws it into an ARGB_8888 bitmap. The first bitmap is
 * cached and returned on every later call, whatever arguments those calls pass.
 */
package com.galleza.hulu.verse.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.orhanobut.logger.Logger;
import com.galleza.hulu.verse.view.ShareImageView;

public class ShareBitmapRenderer {

    private Context context;
    private Bitmap cachedBitmap;
    private ShareImageView shareView;

    public ShareBitmapRenderer(Context context) {
        this.context = context;
        shareView = new ShareImageView(context);

    }

    public Bitmap renderBitmap(String content, String source) {
        if (cachedBitmap == null) {
            shareView.setContent(content, source);
            // Passing 0 for both specs means UNSPECIFIED, so the view takes its own preferred
            // width and height.
            shareView.measure(0, 0);
            Logger.e(shareView.getMeasuredWidth() + " -- " + shareView.getWidth());
            shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
            cachedBitmap = Bitmap.createBitmap(shareView.getMeasuredWidth(), shareView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(cachedBitmap);
            shareView.draw(c);
        }
        return cachedBitmap;
    }


}

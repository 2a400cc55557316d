/*
 * Chat row for image messages. It adds a square image view to the row's content layout. When a
 * message is bound, it loads the picture from the local file if that file still exists, and
 * otherwise from the message's remote file URL.
 */
package com.galleza.hulu.im.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.lib.utils.ButtonUtils;

import java.io.File;

/**
 * Row of an image message: the picture from its local file when there is one, otherwise from its
 * file URL.
 */
public class ImageViewHolder extends ChatViewHolder {
    protected SimpleDraweeView contentView;

    public ImageViewHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    /**
     * Called from the ChatViewHolder constructor, so contentView keeps no initialiser.
     */
    @Override
    public void initViews() {
        super.initViews();
        contentView = new SimpleDraweeView(getContext());
        // 120 dp is converted to pixels for the screen density; for example, a density of 3.0
        // gives 360 px, used for both width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                getContext().getResources().getDisplayMetrics());
        contentLayout.addView(contentView, new LinearLayout.LayoutParams(size, size));
    }

    @Override
    public void bindMessage(Object message) {
        super.bindMessage(message);
        // Other message types get only the base binding, and the image view is left as it was.
        if (message instanceof AVIMImageMessage) {
            AVIMImageMessage imageMessage = (AVIMImageMessage) message;
            String path = imageMessage.getLocalFilePath();
            // A local path is used only when it is non-empty and the file is still present on
            // disk.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                ButtonUtils.setImageUri(contentView, Uri.fromFile(new File(path)));
            } else {
                // When there is no usable local file, the picture comes from the message's file
                // URL instead.
                ButtonUtils.setImageUrl(contentView, imageMessage.getFileUrl());
            }
        }
    }
}

package com.galleza.hulu.im.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.galleza.hulu.im.util.MessageFormatter;

/**
 * Row of a text message; a message of a type with no row of its own shows its summary here.
 */
public class TextViewHolder extends ChatViewHolder {
    protected TextView contentView;

    public TextViewHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    /**
     * Called from the ChatViewHolder constructor, so contentView keeps no initialiser.
     */
    @Override
    public void initViews() {
        super.initViews();
        contentView = new TextView(getContext());
        // The text view wraps its content inside contentLayout.
        contentLayout.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindMessage(Object message) {
        super.bindMessage(message);
        // message must be an AVIMMessage. Any other object fails this cast.
        contentView.setText(MessageFormatter.getMessageSummary(getContext(), (AVIMMessage) message, null));
    }
}

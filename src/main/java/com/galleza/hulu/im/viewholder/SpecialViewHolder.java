package com.galleza.hulu.im.viewholder;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Row of a message of type -5 (location); it shows the message summary, like a text row.
 */
public class SpecialViewHolder extends TextViewHolder {
    /**
     * Adds nothing to TextViewHolder. The row text is the MessageFormatter summary.
     */
    public SpecialViewHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }
}

package com.galleza.hulu.lib.view.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text in the regular face used for body text.
 */
public class ZhTextView extends AppCompatTextView {

    public ZhTextView(Context context) {
        super(context);
    }

    /**
     * Adds nothing to AppCompatTextView; this constructor keeps it usable from layouts.
     */
    public ZhTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

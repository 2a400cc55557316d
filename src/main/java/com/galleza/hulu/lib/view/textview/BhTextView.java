/*
 * Adds the bold style to the typeface the attributes set and keeps its family; the one-argument
 * constructor takes the same path with null attributes.
 */
package com.galleza.hulu.lib.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text in the bold (黑体) face used for titles.
 */
public class BhTextView extends AppCompatTextView {

    public BhTextView(Context context) {
        this(context, null);
    }

    public BhTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}

package com.galleza.hulu.lib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture shown in place of content that is empty or failed to load, centred in its area.
 */
public class CommonEmptyView extends AppCompatImageView {

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER does no scaling. A larger picture is cropped and a smaller one keeps its size.
        setScaleType(ScaleType.CENTER);
    }
}

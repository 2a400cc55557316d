/*
 * Because onInterceptTouchEvent answers true from the first event of every gesture, the whole
 * gesture goes to this layout's own onTouchEvent, so listeners must be set on the layout itself.
 */
package com.galleza.hulu.lib.view.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有触摸事件的 LinearLayout，子 View 收不到触摸
 */


public class TouchEventLinearLayout extends LinearLayout {
    public TouchEventLinearLayout(Context context) {
        super(context);
    }

    public TouchEventLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}

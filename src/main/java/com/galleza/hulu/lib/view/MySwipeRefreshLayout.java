/*
 * Passes both constructors straight through to SwipeRefreshLayout and adds no behavior of its own;
 * the attribute constructor is the one layout inflation calls.
 */
package com.galleza.hulu.lib.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the app's list screens.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

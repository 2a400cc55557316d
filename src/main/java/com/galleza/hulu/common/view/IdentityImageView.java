/*
 * A ViewGroup subclass with fields for a position, radius, size, SimpleDraweeView and
 * CircleImageView. Its three constructors pass their arguments straight to the matching ViewGroup
 * constructors.
 */
package com.galleza.hulu.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.widget.CircleImageView;

public class IdentityImageView extends ViewGroup {
	int position;
	private Context context;
	private float radius;
	private int size;
	private SimpleDraweeView draweeView;
	private CircleImageView circleView;

    /**
     * Every constructor only delegates to super, so all the fields keep their defaults (null or
     * zero) after construction.
     */
    public IdentityImageView(Context context) {
        super(context);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdentityImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        
    }
}

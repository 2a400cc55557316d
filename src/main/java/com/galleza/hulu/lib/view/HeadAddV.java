/*
 * FrameLayout that stacks a circular head image filling the view and a small badge image pinned to
 * the bottom-right corner. Callers reach both through the getters to load the picture and to show
 * the badge.
 */
package com.galleza.hulu.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A round head image with a small badge (the "V" of verified users) at its lower right corner.
 */
public class HeadAddV extends FrameLayout {
    private SimpleDraweeView headView;
    private ImageView vView;

    public HeadAddV(Context context) {
        this(context, null);
    }

    public HeadAddV(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = new SimpleDraweeView(context);
        // Circular rounding is set on the drawee hierarchy, so any image loaded later is clipped
        // to a circle.
        headView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vView = new ImageView(context);
        // The badge starts invisible but still takes its space; callers must make it visible and
        // give it a drawable.
        vView.setVisibility(INVISIBLE);
        // WRAP_CONTENT with right-bottom gravity keeps the badge at its own size in the lower
        // right corner, above the head image added before it.
        addView(vView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
    }

    public SimpleDraweeView getHeadView() {
        return headView;
    }

    public ImageView getvView() {
        return vView;
    }
}

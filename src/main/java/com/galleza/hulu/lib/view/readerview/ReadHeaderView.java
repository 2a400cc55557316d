/*
 * Default header for HeaderFootWebView, mirroring the footer. It inflates the header layout and
 * switches between start, pull hint and loading by changing the hint text and the arrow's alpha
 * and rotation. Each state method returns early when its state is already current, so repeated
 * calls during a drag do not replay the arrow rotation. The state starts at -1, which matches no
 * constant, so the first call of any state method is always applied.
 */
package com.galleza.hulu.lib.view.readerview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.hulu.R;

public class ReadHeaderView extends RelativeLayout implements HeaderFootWebView.HeaderListener {

    public static final int STATE_START = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_LOADING = 2;
    /**
     * Holds one of the STATE constants after the first state call, or -1 before it.
     */
    private int state = -1;
    private TextView hintText;
    private View arrowIcon;
    private RelativeLayout contentView;
    private RotateAnimation loadingAnimation;
    private RotateAnimation pullAnimation;

    public ReadHeaderView(Context context) {
        super(context);
        initViews();
    }

    public ReadHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReadHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReadHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added with MATCH_PARENT params, so the layout fills
        // this header.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.article_reader_header, null);
        hintText = (TextView) contentView.findViewById(R.id.tv_article_reader_header);
        arrowIcon = contentView.findViewById(R.id.im_article_reader_header);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, lp);

        // Turns the arrow from 0 to 180 degrees about its centre; fillAfter keeps the final angle
        // once it ends.
        pullAnimation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pullAnimation.setDuration(100);
        pullAnimation.setFillAfter(true);

        // Turns from 180 back to 360 degrees, returning the arrow to its first orientation.
        loadingAnimation = new RotateAnimation(180f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(100);
        // Unlike the footer, no animation is set here, so the arrow is drawn unrotated until a
        // state is shown.
        loadingAnimation.setFillAfter(true);
    }

    @Override
    public void showStart() {
        if (state == STATE_START)
            return;
        state = STATE_START;
        // Alpha 0 hides the arrow while keeping its space, so the text stays in place.
        arrowIcon.setAlpha(0.0f);
        hintText.setText("已经是第一篇了");
    }

    @Override
    public void showPullHint() {
        if (state == STATE_PULL)
            return;
        state = STATE_PULL;
        // The pull hint uses the 180 to 360 rotation here, while the footer uses the 0 to 180 one
        // for the same state.
        arrowIcon.setAnimation(loadingAnimation);
        loadingAnimation.startNow();
        arrowIcon.setAlpha(1.0f);
        hintText.setText("载入上一篇");
    }

    @Override
    public void showLoading() {
        if (state == STATE_LOADING)
            return;
        state = STATE_LOADING;
        arrowIcon.setAnimation(pullAnimation);
        pullAnimation.startNow();
        arrowIcon.setAlpha(1.0f);
        // Loading keeps the pull hint's text; only the arrow's rotation changes.
        hintText.setText("载入上一篇");
    }


}

/*
 * Header for a pull-to-refresh frame that shows one tip text while the user pulls and the content
 * refreshes. The constructors lead to initView, which reads an integer attribute into offset,
 * inflates the header layout and stores the fixed tip text. The frame then drives the PtrUIHandler
 * callbacks, and each callback that touches the view sets that same tip, so the label does not
 * change from one state to the next.
 */
package com.galleza.hulu.sec.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galleza.hulu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class SecRefreshHeaderView extends FrameLayout implements PtrUIHandler {

    private int offset = 150;

    private TextView tipView;

    private CharSequence tipText;

    public SecRefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public SecRefreshHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public SecRefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.PtrClassicHeader, 0, 0);
        if (a != null) {
            // Reads index 0 of the PtrClassicHeader styleable; when the layout sets no value, the
            // default of 150 is kept.
            offset = a.getInt(0, offset);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.view_refresh_header, this);

        tipView = (TextView) findViewById(R.id.pull_to_refresh_text);

        tipText = "知识秘书根据你的兴趣推荐";
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tipView.setText(tipText);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tipView.setText(tipText);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        tipView.setText(tipText);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Crossing the refresh offset while still touched and in the prepare state picks a tip.
        // For an offset of 200, moving from 210 to 190 drops below it and calls showReleaseTip,
        // and moving from 190 to 210 calls showDefaultTip.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showReleaseTip(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showDefaultTip(frame);
            }
        }
    }

    /**
     * Both tip helpers set the same text, so the label reads the same before and after a crossing.
     */
    private void showDefaultTip(PtrFrameLayout frame) {
        tipView.setText(tipText);
    }

    private void showReleaseTip(PtrFrameLayout frame) {
        tipView.setText(tipText);
    }
}

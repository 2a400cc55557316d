/*
 * Acts as a pull-to-refresh header for a PtrFrameLayout, changing one TextView's hint as the frame
 * reports pull progress. The constructors all lead into initAttributes, which reads the offset
 * attribute, inflates the layout and finds the hint view, so tipText exists before any callback.
 * The frame calls onUIRefreshPrepare when a pull starts and onUIPositionChange as the header
 * moves. It calls onUIRefreshBegin and onUIRefreshComplete around the refresh itself. The position
 * callback chooses between the pull-down and release hints.
 */
package com.galleza.hulu.common.refreshheader;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galleza.hulu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 自带头部刷新效果
 */
public class RefreshHeaderView extends FrameLayout implements PtrUIHandler {

    private TextView tipText;
    private CharSequence pullDownText, refreshingText, releaseText, completeText;
    private int refreshOffset = 150;

    public RefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public RefreshHeaderView(@NonNull Context context) {
        // Chains through the two-argument constructor into the three-argument one, so
        // initAttributes runs once on every construction path.
        this(context, null);
    }

    public RefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (ta != null) {
            // Reads index 0 of the styleable array; when the attribute is absent, the default of
            // 150 is kept.
            refreshOffset = ta.getInt(0, refreshOffset);
        }

        // Inflating with this view as the root attaches the layout's children directly, which lets
        // the findViewById below locate the hint view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_header, this);

        tipText = (TextView) findViewById(R.id.pull_to_refresh_text);

        pullDownText = "下拉可以刷新";
        refreshingText = "正在加载中";
        releaseText = "松开后刷新";
        completeText = "刷新完成";
    }

    /**
     * 下拉的时候回调
     * @param frame
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Shows a different pull hint depending on frame.isPullToRefresh(), the same split used in
        // showPullDownTip.
        if (frame.isPullToRefresh()) {
            tipText.setText(getResources().getString(
                    R.string.cube_ptr_pull_down_to_refresh));
        } else {
            tipText.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

    /**
     * 开始刷新
     * @param frame
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tipText.setText(R.string.cube_ptr_refreshing);
    }

    /**
     * 刷新完成
     * @param frame
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        tipText.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
    }

    /**
     * 滑动进度
     * @param frame
     * @param isUnderTouch
     * @param status
     * @param ptrIndicator
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh =  frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // The hint changes only when the header crosses the frame's refresh offset between two
        // moves. With an offset of 100: last 120 and current 90 drops below the offset and shows
        // the pull-down hint. Last 80 and current 110 passes the offset and shows the release
        // hint. A current position of exactly 100 matches neither branch.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Both branches also require a finger on the screen and the frame status value 2; in
            // any other state the current text is kept.
            if (isUnderTouch && status == 2) {
                showPullDownTip(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showReleaseTip(frame);
            }
        }
    }

    /**
     * 显示释放刷新文本
     * @param frame
     */
    private void showReleaseTip(PtrFrameLayout frame) {
        // When frame.isPullToRefresh() is true the release hint is skipped and the earlier text stays.
        if (!frame.isPullToRefresh()) {
            tipText.setText(R.string.cube_ptr_release_to_refresh);
        }
    }

    /**
     * 显示下拉刷新文本
     * @param frame
     */
    private void showPullDownTip(PtrFrameLayout frame) {
        if (frame.isPullToRefresh()) {
            tipText.setText(getResources().getString(
                    R.string.cube_ptr_pull_down_to_refresh));
        } else {
            tipText.setText(getResources().getString(
                    R.string.cube_ptr_pull_down));
        }
    }

    /**
     * Nothing is cleared here; onUIRefreshPrepare rewrites the hint at the next pull.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }
}

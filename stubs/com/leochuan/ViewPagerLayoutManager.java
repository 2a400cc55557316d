// Stand-in for ViewPagerLayoutManager (com.leochuan), written for this app: a horizontal
// RecyclerView layout manager that lays equal-size items out like pages of a carousel, the
// current item centred, scrolled by a pixel offset; it reports the page that settles in the
// centre to an OnPageChangeListener. Subclasses give the spacing and per-item look.
package com.leochuan;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Only horizontal, finite, non-reversed layouts exist here. The library's manager also offers
 * vertical orientation, reverse layout and endless looping through setOrientation,
 * setReverseLayout and setInfinite, and this stub has none of these.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    protected final Context context;
    protected int itemWidth;
    protected int itemHeight;
    protected float interval;
    private int offset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int lastSelected = RecyclerView.NO_POSITION;
    private OnPageChangeListener onPageChangeListener;

    public ViewPagerLayoutManager(Context context) {
        this.context = context;
    }

    /** Distance in pixels between the centres of neighbouring items. */
    protected abstract float setInterval();

    /** Styles an item that sits targetOffset pixels from the centre. */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (state.isPreLayout()) return;
        // Items are taken to be all of the first item's size.
        detachAndScrapAttachedViews(recycler);
        View probe = recycler.getViewForPosition(0);
        measureChildWithMargins(probe, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(probe);
        itemHeight = getDecoratedMeasuredHeight(probe);
        recycler.recycleView(probe);
        interval = setInterval();
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = Math.round(pendingPosition * interval);
            pendingPosition = RecyclerView.NO_POSITION;
        }
        offset = Math.max(0, Math.min(offset, maxOffset()));
        layoutItems(recycler);
    }

    private int maxOffset() {
        return Math.round(Math.max(0, getItemCount() - 1) * interval);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0 || interval <= 0) return;
        float centreLeft = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2f;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        int current = getCurrentPosition();
        int reach = (int) Math.ceil(getWidth() / 2f / interval) + 1;
        // Nothing here caps how many items are shown, since every item within reach of the centre
        // that overlaps the width is laid out. The library also lets a maximum visible item count
        // be set.
        for (int i = Math.max(0, current - reach); i <= Math.min(count - 1, current + reach); i++) {
            float targetOffset = i * interval - offset;
            int left = Math.round(centreLeft + targetOffset);
            if (left > getWidth() || left + itemWidth < 0) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
            setItemViewProperty(view, targetOffset);
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) return 0;
        int target = Math.max(0, Math.min(offset + dx, maxOffset()));
        int consumed = target - offset;
        offset = target;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(getOffsetToPosition(position), 0);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(Math.signum(targetPosition * interval - offset), 0);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
        lastSelected = RecyclerView.NO_POSITION;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int position = getCurrentPosition();
            if (position != lastSelected) {
                lastSelected = position;
                if (onPageChangeListener != null) onPageChangeListener.onPageSelected(position);
            }
        }
    }

    /** The item nearest the centre. */
    public int getCurrentPosition() {
        if (interval <= 0 || getItemCount() == 0) return 0;
        int position = Math.round(offset / interval);
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    float getExactPosition() {
        return interval <= 0 ? 0 : offset / interval;
    }

    int getOffsetToPosition(int position) {
        return Math.round(position * interval) - offset;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }
}

// Stand-in for Flexbox 1.x (com.google.android.flexbox), written for this app: a vertically
// scrolling RecyclerView layout manager that places items left to right in rows, starting a new
// row when the next item doesn't fit (FlexDirection.ROW, FlexWrap.WRAP); rows are centred with
// JustifyContent.CENTER, and with AlignItems.STRETCH every item takes its row's height.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Only horizontal rows that scroll vertically are built here. flexDirection is stored but never
 * read, JustifyContent values other than CENTER act as start, and AlignItems values other than
 * STRETCH leave each item at its measured height at the top of its row. Flexbox also lays out
 * columns and honours the other justify and align values.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private static final int FLEX_START = 0;

    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = FLEX_START;
    private int alignItems = AlignItems.STRETCH;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean wrap = flexWrap == FlexWrap.WRAP;

        // Measure every item and break them into rows.
        List<View> views = new ArrayList<>();
        List<int[]> rows = new ArrayList<>(); // {first, last, width, height}
        int[] row = null;
        // Every item is bound and laid out on each pass and none is recycled when it goes off
        // screen, unlike Flexbox, which fills only the rows that are visible.
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            views.add(view);
            int w = outerWidth(view);
            int h = outerHeight(view);
            if (row == null || (wrap && row[2] + w > available && row[1] >= row[0])) {
                row = new int[]{i, i - 1, 0, 0};
                rows.add(row);
            }
            row[1] = i;
            row[2] += w;
            row[3] = Math.max(row[3], h);
        }

        int top = getPaddingTop();
        for (int[] r : rows) {
            int x = left;
            if (justifyContent == JustifyContent.CENTER) {
                x += Math.max(0, (available - r[2]) / 2);
            }
            for (int i = r[0]; i <= r[1]; i++) {
                View view = views.get(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (alignItems == AlignItems.STRETCH && outerHeight(view) < r[3]) {
                    int height = r[3] - lp.topMargin - lp.bottomMargin - getTopDecorationHeight(view) - getBottomDecorationHeight(view);
                    view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
                }
                int w = outerWidth(view);
                layoutDecoratedWithMargins(view, x, top - scrollOffset, x + w, top - scrollOffset + outerHeight(view));
                x += w;
            }
            top += r[3];
        }
        contentHeight = top + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) return 0;
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(scrollOffset + dy, maxOffset));
        int consumed = target - scrollOffset;
        offsetChildrenVertical(-consumed);
        scrollOffset = target;
        return consumed;
    }
}

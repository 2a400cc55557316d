/*
 * Answers scroll questions about whatever view a ScrollableChild currently supplies, so a
 * container can tell whether its inner list, scroll view, RecyclerView or WebView is at its top or
 * bottom, and can pass a fling on to it. The child is asked for its view on every call, so the
 * view may change between calls. With no view, isAtTop reports true, isAtBottom reports false and
 * fling2 does nothing.
 */
package com.galleza.hulu.store.view.scrollable;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollableHelper {

    private ScrollableChild scrollableView;

    public void setScrollableView(ScrollableChild scrollableView) {
        this.scrollableView = scrollableView;
    }

    /**
     * Returns null when no child is set or when the child itself returns null.
     */
    private View getScrollable() {
        return scrollableView == null ? null : scrollableView.getScrollableView();
    }

    /**
     * Passes a vertical velocity to the inner view. dy and duration are used only for an
     * AbsListView below Lollipop, where it scrolls smoothly instead of flinging. View types not
     * listed are ignored.
     */
    @SuppressLint("NewApi")
    public void fling2(int vy, final int dy, final int duration) {
        View scrollable = getScrollable();
        if (scrollable instanceof AbsListView) {
            AbsListView listView = (AbsListView) scrollable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.fling(vy);
            } else {
                listView.smoothScrollBy(dy, duration);
            }
        } else if (scrollable instanceof ScrollView) {
            ((ScrollView) scrollable).fling(vy);
        } else if (scrollable instanceof RecyclerView) {
            ((RecyclerView) scrollable).fling(0, vy);
        } else if (scrollable instanceof WebView) {
            ((WebView) scrollable).flingScroll(0, vy);
        }
    }

    public boolean isAtTop() {
        View scrollable = getScrollable();
        // No scrollable view counts as being at the top.
        if (scrollable == null) return true;
        // AdapterView also covers ListView and GridView, so they take the position-based check.
        if (scrollable instanceof AdapterView) {
            return isAtTop((AdapterView) scrollable);
        } else if (scrollable instanceof ScrollView) {
            return isAtTop((ScrollView) scrollable);
        } else if (scrollable instanceof NestedScrollView) {
            return isAtTop((NestedScrollView) scrollable);
        } else if (scrollable instanceof RecyclerView) {
            return isAtTop((RecyclerView) scrollable);
        } else if (scrollable instanceof WebView) {
            return isAtTop((WebView) scrollable);
        } else {
            // Any other view type is rejected with an exception instead of being given a default
            // answer.
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }


    public boolean isAtBottom() {
        View scrollable = getScrollable();
        // Only a RecyclerView can report the bottom; every other type answers false.
        if (scrollable instanceof RecyclerView) {
            return isAtBottom((RecyclerView) scrollable);
        }
        return false;
    }


    /**
     * At the top when there are no children, or when the first visible item is position 0 and its
     * top edge is not above the parent's top (a top of -5 gives false). Layout managers other than
     * LinearLayoutManager always give false.
     */
    private static boolean isAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View topChildView = recyclerView.getChildAt(0);
                return topChildView == null || (firstVisiblePosition == 0 && topChildView.getTop() >= 0);
            }
        }
        return false;
    }


    private static boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange();
        // The bottom is reached once the visible extent plus the scrolled offset covers the whole
        // range, e.g. extent 800 plus offset 1200 is at least range 2000, so it returns true.
        return extent + offset >= range;
    }


    private static boolean isAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View topChildView = adapterView.getChildAt(0);
            // Same rule as the RecyclerView check: no children, or item 0 first with its top edge
            // at or below the parent's top.
            return topChildView == null || (firstVisiblePosition == 0 && topChildView.getTop() >= 0);
        }
        return false;
    }


    private static boolean isAtTop(ScrollView scrollView) {
        // Views that scroll by offset are at the top when scrollY is 0 or less.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isAtTop(NestedScrollView scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;
    }

    /**
     * Supplies the current inner scrolling view, which may be null.
     */
    public interface ScrollableChild {
        View getScrollableView();
    }
}

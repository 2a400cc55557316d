/*
 * Shows or hides something as a RecyclerView scrolls, using the callback's isShown as the current
 * state. It adds up vertical scroll distance and compares the sum with a caller-given offset,
 * widened by a 2dp band on each side. A null callback attaches nothing.
 */
package com.galleza.hulu.thor.helper;

import android.support.v7.widget.RecyclerView;

import com.galleza.hulu.lib.utils.DimenUtil;

public class ScrollToggleHelper {

    public static void attach(RecyclerView view, final ScrollToggleCallback callback, final int showOffset){
        if (callback == null){
            return;
        }

        // A zero or negative offset shows the target at once.
        if (showOffset <= 0){
            callback.onShow();
        }

        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrolledDistance = 0;
            private final int threshold = DimenUtil.dpToPx(2);
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                // The distance counts from the position at attach time. For example, with offset
                // 100 and 2dp equal to 4px, a shown target hides below 96 and a hidden one shows
                // above 104.
                if (callback.isShown() && scrolledDistance < showOffset - threshold){
                    callback.onHide();
                } else if (!callback.isShown() && scrolledDistance > showOffset + threshold){
                    callback.onShow();
                }
            }
        });
    }

    public interface ScrollToggleCallback {

        void onShow();

        void onHide();

        boolean isShown();
    }
}

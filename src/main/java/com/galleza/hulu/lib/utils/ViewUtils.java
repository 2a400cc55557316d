/*
 * Finds child views by id, optionally memoizing them per parent.
 */
package com.galleza.hulu.lib.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View parentView, int viewId) {
        // The cache lives in the parent's tag, so the parent must carry no other tag or this cast
        // fails. Entries are never invalidated, and an id that was not found is looked up again on
        // the next call.
        SparseArray<View> cacheViewArray = (SparseArray<View>) parentView.getTag();
        if (cacheViewArray == null) {
            cacheViewArray = new SparseArray<>();
            parentView.setTag(cacheViewArray);
        }
        View childView = cacheViewArray.get(viewId);
        if (childView == null) {
            childView = parentView.findViewById(viewId);
            cacheViewArray.put(viewId, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T findView(View parentView, int viewId) {
        return parentView.findViewById(viewId);
    }
}

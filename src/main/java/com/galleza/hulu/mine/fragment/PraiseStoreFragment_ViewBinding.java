/*
 * Fills PraiseStoreFragment's refresh layout and list fields with views found under a given root,
 * and sets them back to null on unbind.
 */
package com.galleza.hulu.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class PraiseStoreFragment_ViewBinding implements Unbinder {
    private PraiseStoreFragment target;

    @UiThread
    public PraiseStoreFragment_ViewBinding(PraiseStoreFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so
        // binding fails at once on a layout without either view.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.rvStoreResource = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvStoreResource'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseStoreFragment target = this.target;
        // target is cleared before the fields, so a second call to unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvStoreResource = null;
    }
}

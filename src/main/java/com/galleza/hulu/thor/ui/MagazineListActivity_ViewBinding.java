/*
 * Binds MagazineListActivity's toolbar, title, grid, refresh layout and root layout to its fields
 * by resource id, and nulls those fields in unbind. The one-argument constructor searches the
 * whole window through the decor view. unbind may be called only once; the target field being null
 * marks the bindings as cleared.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class MagazineListActivity_ViewBinding implements Unbinder {
    private MagazineListActivity target;

    @UiThread
    public MagazineListActivity_ViewBinding(MagazineListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MagazineListActivity_ViewBinding(MagazineListActivity target, View source) {
        this.target = target;

        // Each lookup fails and names the quoted field if the id is missing or the view is of
        // another type.
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", HLToolBar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", MySwipeRefreshLayout.class);
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MagazineListActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarTitle = null;
        target.toolBar = null;
        target.recyclerview = null;
        target.swiperefreshlayout = null;
        target.clRoot = null;
    }
}

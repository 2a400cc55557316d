/*
 * Binds the activity's three annotated view fields by looking up their ids in a source view, and
 * clears them again in unbind. Each binder holds its target until unbind, which can succeed only
 * once.
 */
package com.galleza.hulu.store.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class StoreResourcesActivity_ViewBinding implements Unbinder {
    private StoreResourcesActivity target;

    @UiThread
    public StoreResourcesActivity_ViewBinding(StoreResourcesActivity target) {
        // Uses the window's decor view as the root that the ids are looked up in.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreResourcesActivity_ViewBinding(StoreResourcesActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // field name goes into that error message.
        target.tvSimpleListTitle = Utils.findRequiredViewAsType(source, R.id.tv_simple_list_title, "field 'tvSimpleListTitle'", TextView.class);
        target.rvSimpleList = Utils.findRequiredViewAsType(source, R.id.rv_simple_list, "field 'rvSimpleList'", RecyclerView.class);
        target.srlSimpleList = Utils.findRequiredViewAsType(source, R.id.srl_simple_list, "field 'srlSimpleList'", MySwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreResourcesActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSimpleListTitle = null;
        target.rvSimpleList = null;
        target.srlSimpleList = null;
    }
}

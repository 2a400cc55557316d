/*
 * Binds the tool bar, the list and the refresh layout of SubscriberActivity by id, casting each
 * view to its field's type and failing at once if one is missing from the layout. unbind nulls
 * those three fields and throws IllegalStateException on a second call, because it clears target
 * first. No click listeners are set, so there is nothing else to release.
 */
package com.galleza.hulu.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class SubscriberActivity_ViewBinding implements Unbinder {
    private SubscriberActivity target;

    @UiThread
    public SubscriberActivity_ViewBinding(SubscriberActivity target) {
        // When no root view is given, the window's decor view is used as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscriberActivity_ViewBinding(SubscriberActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", HLToolBar.class);
        target.rvSubscriber = Utils.findRequiredViewAsType(source, R.id.rv_subscriber, "field 'rvSubscriber'", RecyclerView.class);
        target.srlSubscriber = Utils.findRequiredViewAsType(source, R.id.srl_subscriber, "field 'srlSubscriber'", MySwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubscriberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolBar = null;
        target.rvSubscriber = null;
        target.srlSubscriber = null;
    }
}

package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

/**
 * Binds SubscribeArticleActivity's title, recycler view and refresh layout fields by looking up
 * their ids under a root view, and clears them again in unbind. Each lookup passes a description
 * of its field for the failure message. The one-argument constructor uses the window's decor view
 * as the root.
 */
public class SubscribeArticleActivity_ViewBinding implements Unbinder {
    private SubscribeArticleActivity target;

    @UiThread
    public SubscribeArticleActivity_ViewBinding(SubscribeArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeArticleActivity_ViewBinding(SubscribeArticleActivity target, View source) {
        this.target = target;

        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", MySwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the reference usable for clearing the fields after this.target is set
        // to null.
        SubscribeArticleActivity target = this.target;
        // unbind works only once. A second call throws because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarTitle = null;
        target.recyclerview = null;
        target.swiperefreshlayout = null;
    }
}

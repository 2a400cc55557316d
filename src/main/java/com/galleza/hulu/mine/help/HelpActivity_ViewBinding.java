/*
 * Binds HelpActivity's toolbar title, list and refresh layout fields to views, and releases them
 * on unbind.
 */
package com.galleza.hulu.mine.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;

public class HelpActivity_ViewBinding implements Unbinder {

    private HelpActivity target;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target) {
        // With no root given, the search runs from the window's decor view, which covers the whole
        // activity layout including the toolbar.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or of another type, so the activity layout must
        // hold all three views.
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", BhTextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source,
                R.id.swiperefreshlayout, "field 'swiperefreshlayout'", MySwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpActivity target = this.target;
        // target is cleared first, so a repeated unbind throws rather than setting the fields to
        // null again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolBarTitle = null;
        target.recyclerview = null;
        target.swiperefreshlayout = null;
    }
}

/*
 * Binds three views of FollowListActivity's layout to its fields by id. It looks them up in the
 * window's decor view unless another root view is given. unbind reverses this by clearing the
 * fields, and it may run once per binding.
 */
package com.galleza.hulu.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;

public class FollowListActivity_ViewBinding implements Unbinder {
    private FollowListActivity target;

    @UiThread
    public FollowListActivity_ViewBinding(FollowListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // is used in the error raised when the view is missing or has another type.
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
        target.tlFollowListTab = Utils.findRequiredViewAsType(source, R.id.tl_follow_list_tab, "field 'tlFollowListTab'", SlidingTabLayout.class);
        target.vpFollowListViewpager = Utils.findRequiredViewAsType(source, R.id.vp_follow_list_viewpager, "field 'vpFollowListViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowListActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarTitle = null;
        target.tlFollowListTab = null;
        target.vpFollowListViewpager = null;
    }
}

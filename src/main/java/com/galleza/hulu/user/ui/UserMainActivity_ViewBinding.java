/*
 * Binds the scroll layout, the recycler view and the profile header of UserMainActivity's layout
 * to its fields by id. It searches the window's decor view unless another root view is given.
 * unbind releases the three fields and the activity, and it may run once per binding.
 */
package com.galleza.hulu.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.store.view.scrollable.ScrollableLayout;
import com.galleza.hulu.user.view.MainUserView;

public class UserMainActivity_ViewBinding implements Unbinder {
    private UserMainActivity target;

    @UiThread
    public UserMainActivity_ViewBinding(UserMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserMainActivity_ViewBinding(UserMainActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has another type. That makes a layout change that drops one of these views fail at
        // binding time.
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.sl_user_main, "field 'mScrollLayout'", ScrollableLayout.class);
        target.rvUserMain = Utils.findRequiredViewAsType(source, R.id.rv_user_main, "field 'rvUserMain'", RecyclerView.class);
        target.mainUserView = Utils.findRequiredViewAsType(source, R.id.main_user_view, "field 'mainUserView'", MainUserView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserMainActivity target = this.target;
        // Clearing target first turns a second unbind into an IllegalStateException rather than a
        // silent repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollLayout = null;
        target.rvUserMain = null;
        target.mainUserView = null;
    }
}

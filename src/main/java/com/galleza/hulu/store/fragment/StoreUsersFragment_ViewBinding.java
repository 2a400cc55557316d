/*
 * ButterKnife binding for StoreUsersFragment: the constructor finds the required RecyclerView and
 * assigns it to the fragment, and unbind clears that field.
 */
package com.galleza.hulu.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class StoreUsersFragment_ViewBinding implements Unbinder {
    private StoreUsersFragment target;

    @UiThread
    public StoreUsersFragment_ViewBinding(StoreUsersFragment target, View source) {
        this.target = target;

        target.rvStoreResource = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvStoreResource'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreUsersFragment target = this.target;
        // Clearing target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvStoreResource = null;
    }
}

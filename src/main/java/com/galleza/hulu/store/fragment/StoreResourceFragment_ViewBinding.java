/*
 * ButterKnife binding for StoreResourceFragment: the constructor finds the required RecyclerView
 * and assigns it to the fragment, and unbind clears that field.
 */
package com.galleza.hulu.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class StoreResourceFragment_ViewBinding implements Unbinder {
    private StoreResourceFragment target;

    @UiThread
    public StoreResourceFragment_ViewBinding(StoreResourceFragment target, View source) {
        this.target = target;

        target.rvStoreResource = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvStoreResource'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreResourceFragment target = this.target;
        // Clearing target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvStoreResource = null;
    }
}

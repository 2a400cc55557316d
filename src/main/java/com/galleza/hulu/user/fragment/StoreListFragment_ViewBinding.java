/*
 * Binds the fragment's RecyclerView and MySwipeRefreshLayout from the given root view, and nulls
 * both on unbind. Each lookup throws, naming the field, if its id is missing under source or the
 * view has the wrong type. unbind clears its own target first, so a second call throws "Bindings
 * already cleared."
 */
package com.galleza.hulu.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class StoreListFragment_ViewBinding implements Unbinder {
  private StoreListFragment target;

  @UiThread
  public StoreListFragment_ViewBinding(StoreListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",
            RecyclerView.class);
    target.swipeRefreshLayout = Utils
        .findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'",
            MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the fragment from holding its old views after unbinding.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

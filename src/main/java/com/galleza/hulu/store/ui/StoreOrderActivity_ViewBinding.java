/*
 * Connects StoreOrderActivity's title, list and refresh-layout fields to views found by id, under
 * the given root or under the window's decor view. unbind sets the three fields to null, and a
 * second call throws.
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

public class StoreOrderActivity_ViewBinding implements Unbinder {
  private StoreOrderActivity target;

  @UiThread
  public StoreOrderActivity_ViewBinding(StoreOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreOrderActivity_ViewBinding(StoreOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has the wrong type. The quoted text
    // names the field in that error.
    target.tvSimpleListTitle = Utils.findRequiredViewAsType(source, R.id.tv_simple_list_title, "field 'tvSimpleListTitle'", TextView.class);
    target.rvSimpleList = Utils.findRequiredViewAsType(source, R.id.rv_simple_list, "field 'rvSimpleList'", RecyclerView.class);
    target.srlSimpleList = Utils.findRequiredViewAsType(source, R.id.srl_simple_list, "field 'srlSimpleList'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOrderActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSimpleListTitle = null;
    target.rvSimpleList = null;
    target.srlSimpleList = null;
  }
}

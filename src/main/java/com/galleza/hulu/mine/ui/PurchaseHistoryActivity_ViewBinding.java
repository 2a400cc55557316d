/*
 * Fills PurchaseHistoryActivity's two @BindView fields with views from its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the other
 * searches any given root. Each lookup throws if the id is missing or has the wrong type, and the
 * message names the field.
 */
package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class PurchaseHistoryActivity_ViewBinding implements Unbinder {
  private PurchaseHistoryActivity target;

  @UiThread
  public PurchaseHistoryActivity_ViewBinding(PurchaseHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseHistoryActivity_ViewBinding(PurchaseHistoryActivity target, View source) {
    this.target = target;

    target.rvPurchaseHistory = Utils.findRequiredViewAsType(source, R.id.rv_purchase_history, "field 'rvPurchaseHistory'", RecyclerView.class);
    target.srlPurchaseHistory = Utils.findRequiredViewAsType(source, R.id.srl_purchase_history, "field 'srlPurchaseHistory'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryActivity target = this.target;
    // unbind nulls both fields and the stored target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPurchaseHistory = null;
    target.srlPurchaseHistory = null;
  }
}

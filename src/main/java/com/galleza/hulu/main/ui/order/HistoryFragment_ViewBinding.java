/*
 * Connects HistoryFragment's two view fields to views in the inflated layout by id, and releases
 * them again. The constructor looks up each view and casts it to its field type, while unbind
 * nulls both fields and throws IllegalStateException if it is called a second time.
 */
package com.galleza.hulu.main.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvUserList'", RecyclerView.class);
    target.srlUserList = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'srlUserList'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.rvUserList = null;
    target.srlUserList = null;
  }
}

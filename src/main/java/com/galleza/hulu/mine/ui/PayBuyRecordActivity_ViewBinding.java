/*
 * Implements ButterKnife's Unbinder for PayBuyRecordActivity. The constructor resolves the title
 * TextView, the list RecyclerView and the refresh layout by their ids and stores them in the
 * activity's fields; unbind nulls them again. Every lookup is required and checked against its
 * view class, so all three ids must exist in the layout.
 */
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

public class PayBuyRecordActivity_ViewBinding implements Unbinder {
  private PayBuyRecordActivity target;

  @UiThread
  public PayBuyRecordActivity_ViewBinding(PayBuyRecordActivity target) {
    // Without an explicit source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBuyRecordActivity_ViewBinding(PayBuyRecordActivity target, View source) {
    this.target = target;

    target.tvSimpleListTitle = Utils.findRequiredViewAsType(source, R.id.tv_simple_list_title, "field 'tvSimpleListTitle'", TextView.class);
    target.rvSimpleList = Utils.findRequiredViewAsType(source, R.id.rv_simple_list, "field 'rvSimpleList'", RecyclerView.class);
    target.srlSimpleList = Utils.findRequiredViewAsType(source, R.id.srl_simple_list, "field 'srlSimpleList'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBuyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw instead of running again.
    this.target = null;

    target.tvSimpleListTitle = null;
    target.rvSimpleList = null;
    target.srlSimpleList = null;
  }
}

/*
 * Connects UserStoreManageFragment's annotated view fields and onClick handler to an inflated
 * layout, and later undoes it. The constructor finds each view in source by id, checks its type
 * and stores it in the target; a missing or mistyped view throws at once. The four clickable views
 * get listeners that forward to target.onClick, and they are also held here so unbind can detach
 * those listeners. unbind nulls every field and may run only once.
 */
package com.galleza.hulu.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.BhTextView;

public class UserStoreManageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private UserStoreManageFragment target;

  /**
   * Held only so unbind can detach the click listener; the target's field is cleared separately.
   */
  private View viewStoreAdd;

  private View viewStoreManage;

  private View viewStoreOrder;

  private View viewStoreDrawMoney;

  @UiThread
  public UserStoreManageFragment_ViewBinding(final UserStoreManageFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error thrown when the view is missing or of
    // another type.
    target.tvEarningsToday = Utils.findRequiredViewAsType(source, R.id.tv_earnings_today, "field 'tvEarningsToday'", BhTextView.class);
    target.tvEarningsYesterday = Utils.findRequiredViewAsType(source, R.id.tv_earnings_yesterday, "field 'tvEarningsYesterday'", TextView.class);
    target.tvOrderToday = Utils.findRequiredViewAsType(source, R.id.tv_order_today, "field 'tvOrderToday'", BhTextView.class);
    target.tvOrderYesterday = Utils.findRequiredViewAsType(source, R.id.tv_order_yesterday, "field 'tvOrderYesterday'", TextView.class);
    target.tvUsersToday = Utils.findRequiredViewAsType(source, R.id.tv_users_today, "field 'tvUsersToday'", BhTextView.class);
    target.tvUsersYesterday = Utils.findRequiredViewAsType(source, R.id.tv_users_yesterday, "field 'tvUsersYesterday'", TextView.class);
    // Clickable views take two steps, a plain lookup and then a cast into the field, so the same
    // View also receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_store_add, "field 'tvStoreAdd' and method 'onClick'");
    target.tvStoreAdd = Utils.castView(view, R.id.tv_store_add, "field 'tvStoreAdd'", TextView.class);
    viewStoreAdd = view;
    // The debouncing listener drops a click that arrives before an earlier accepted click's posted
    // re-enable has run, so a double tap does not open two screens. The raw view is forwarded, and
    // onClick chooses the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_manage, "field 'tvStoreManage' and method 'onClick'");
    target.tvStoreManage = Utils.castView(view, R.id.tv_store_manage, "field 'tvStoreManage'", TextView.class);
    viewStoreManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_order, "field 'tvStoreOrder' and method 'onClick'");
    target.tvStoreOrder = Utils.castView(view, R.id.tv_store_order, "field 'tvStoreOrder'", TextView.class);
    viewStoreOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_draw_money, "field 'tvStoreDrawMoney' and method 'onClick'");
    target.tvStoreDrawMoney = Utils.castView(view, R.id.tv_store_draw_money, "field 'tvStoreDrawMoney'", TextView.class);
    viewStoreDrawMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click binding, which matches the four-id list on onClick.
    target.tvStoreWallet = Utils.findRequiredViewAsType(source, R.id.tv_store_wallet, "field 'tvStoreWallet'", TextView.class);
    target.tvStoreData = Utils.findRequiredViewAsType(source, R.id.tv_store_data, "field 'tvStoreData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStoreManageFragment target = this.target;
    // A second unbind fails fast instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEarningsToday = null;
    target.tvEarningsYesterday = null;
    target.tvOrderToday = null;
    target.tvOrderYesterday = null;
    target.tvUsersToday = null;
    target.tvUsersYesterday = null;
    target.tvStoreAdd = null;
    target.tvStoreManage = null;
    target.tvStoreOrder = null;
    target.tvStoreDrawMoney = null;
    target.tvStoreWallet = null;
    target.tvStoreData = null;

    // Removing the listeners cuts the link from the views back to the fragment, so views that
    // outlive this binding no longer call its onClick.
    viewStoreAdd.setOnClickListener(null);
    viewStoreAdd = null;
    viewStoreManage.setOnClickListener(null);
    viewStoreManage = null;
    viewStoreOrder.setOnClickListener(null);
    viewStoreOrder = null;
    viewStoreDrawMoney.setOnClickListener(null);
    viewStoreDrawMoney = null;
  }
}

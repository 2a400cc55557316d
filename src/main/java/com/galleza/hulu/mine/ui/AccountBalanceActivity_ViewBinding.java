/*
 * Assigns AccountBalanceActivity's balance text view and recharge list from the view tree and
 * nulls them again in unbind. No listeners are attached here, so unbind only clears fields, and
 * calling it a second time throws.
 */
package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
  private AccountBalanceActivity target;

  @UiThread
  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target) {
    // Uses the window decor view, so the activity layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is missing or the view is not of the given class,
    // and the description names the field in that error.
    target.tvAccountBalanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_amount, "field 'tvAccountBalanceAmount'", ZhTextView.class);
    target.rvAccountBalance = Utils.findRequiredViewAsType(source, R.id.rv_account_balance, "field 'rvAccountBalance'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBalanceActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountBalanceAmount = null;
    target.rvAccountBalance = null;
  }
}

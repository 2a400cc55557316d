/*
 * Binds MineAccountActivity's view fields and routes clicks on the recharge button and the two
 * record rows to its onClick. The one-argument constructor searches from the window's decor view.
 * The clickable views are kept in fields so unbind can remove their listeners; the same view
 * lookup sets both btnAccountRecharge and its click handler. unbind clears everything once and
 * throws if called again.
 */
package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class MineAccountActivity_ViewBinding implements Unbinder {
  private MineAccountActivity target;

  /**
   * These hold the clicked views only so unbind can detach their listeners.
   */
  private View viewRecharge;

  private View viewRechargeRecord;

  private View viewConsumeRecord;

  @UiThread
  public MineAccountActivity_ViewBinding(MineAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAccountActivity_ViewBinding(final MineAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tvAccountHcoinBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_hcoin_balance, "field 'tvAccountHcoinBalance'", BhTextView.class);
    target.lineStore = Utils.findRequiredView(source, R.id.line_account_store, "field 'lineStore'");
    target.itemStore = Utils.findRequiredViewAsType(source, R.id.item_account_store_income, "field 'itemStore'", LinearLayout.class);
    target.ivStoreCover = Utils.findRequiredViewAsType(source, R.id.iv_account_store_cover, "field 'ivStoreCover'", SimpleDraweeView.class);
    target.tvAccountStoreIncome = Utils.findRequiredViewAsType(source, R.id.tv_account_store_income, "field 'tvAccountStoreIncome'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_account_recharge, "field 'btnAccountRecharge' and method 'onClick'");
    target.btnAccountRecharge = Utils.castView(view, R.id.btn_account_recharge, "field 'btnAccountRecharge'", RoundButton.class);
    viewRecharge = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_account_recharge_record, "method 'onClick'");
    viewRechargeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_account_consume_record, "method 'onClick'");
    viewConsumeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAccountActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountHcoinBalance = null;
    target.lineStore = null;
    target.itemStore = null;
    target.ivStoreCover = null;
    target.tvAccountStoreIncome = null;
    target.btnAccountRecharge = null;

    // Removing the listeners drops their references to the activity, which the anonymous classes
    // capture.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewRechargeRecord.setOnClickListener(null);
    viewRechargeRecord = null;
    viewConsumeRecord.setOnClickListener(null);
    viewConsumeRecord = null;
  }
}

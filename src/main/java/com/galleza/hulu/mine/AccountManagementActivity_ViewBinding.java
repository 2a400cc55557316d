/*
 * Looks up the account-settings screen's views under a root view, stores them in the activity's
 * fields, and sends clicks on the seven row layouts to the activity's single onClick(View), which
 * has to branch on the view id. Each clickable row is kept both in an activity field and in a
 * private View field here. That lets unbind() detach its listener after the activity fields are
 * cleared. The constructor runs on the UI thread, and unbind() may run once after it; a second
 * call throws.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class AccountManagementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind() sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private AccountManagementActivity target;

  /**
   * Same object as target.rlAccountUser, kept here so its listener can still be removed after
   * unbind() has nulled the activity field. The six View fields below follow the same rule for
   * their rows.
   */
  private View rlAccountUserView;

  private View rlAccountWechatView;

  private View rlAccountPhoneView;

  private View rlAccountEmailView;

  private View rlAccountSinaView;

  private View rlAccountQqView;

  private View rlAccountPwdView;

  @UiThread
  public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's inflated content. Call this only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagementActivity_ViewBinding(final AccountManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // Finds the view by id and casts it to the given class. The quoted text names the field in the
    // exception thrown when the id is missing or the view has another type.
    target.srlAccountUser = Utils.findRequiredViewAsType(source, R.id.srl_account_user, "field 'srlAccountUser'", MySwipeRefreshLayout.class);
    target.sdvAccountUserHead = Utils.findRequiredViewAsType(source, R.id.sdv_account_user_head, "field 'sdvAccountUserHead'", SimpleDraweeView.class);
    target.tvAccountUserName = Utils.findRequiredViewAsType(source, R.id.tv_account_user_name, "field 'tvAccountUserName'", ZhTextView.class);
    // Looked up untyped first because the same view is both stored in a field and given a click
    // listener. The message names both uses for the failure report.
    view = Utils.findRequiredView(source, R.id.rl_account_user, "field 'rlAccountUser' and method 'onClick'");
    target.rlAccountUser = Utils.castView(view, R.id.rl_account_user, "field 'rlAccountUser'", RelativeLayout.class);
    rlAccountUserView = view;
    // The debouncing listener drops a second click that arrives before its posted re-enable runs,
    // so a fast double tap on a row calls onClick once. All seven rows share the activity's
    // onClick, which tells them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountWechat = Utils.findRequiredViewAsType(source, R.id.tv_account_wechat, "field 'tvAccountWechat'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_wechat, "field 'rlAccountWechat' and method 'onClick'");
    target.rlAccountWechat = Utils.castView(view, R.id.rl_account_wechat, "field 'rlAccountWechat'", RelativeLayout.class);
    rlAccountWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'tvAccountPhone'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_phone, "field 'rlAccountPhone' and method 'onClick'");
    target.rlAccountPhone = Utils.castView(view, R.id.rl_account_phone, "field 'rlAccountPhone'", RelativeLayout.class);
    rlAccountPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountEmail = Utils.findRequiredViewAsType(source, R.id.tv_account_email, "field 'tvAccountEmail'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_email, "field 'rlAccountEmail' and method 'onClick'");
    target.rlAccountEmail = Utils.castView(view, R.id.rl_account_email, "field 'rlAccountEmail'", RelativeLayout.class);
    rlAccountEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountSina = Utils.findRequiredViewAsType(source, R.id.tv_account_sina, "field 'tvAccountSina'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_sina, "field 'rlAccountSina' and method 'onClick'");
    target.rlAccountSina = Utils.castView(view, R.id.rl_account_sina, "field 'rlAccountSina'", RelativeLayout.class);
    rlAccountSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountQq = Utils.findRequiredViewAsType(source, R.id.tv_account_qq, "field 'tvAccountQq'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_qq, "field 'rlAccountQq' and method 'onClick'");
    target.rlAccountQq = Utils.castView(view, R.id.rl_account_qq, "field 'rlAccountQq'", RelativeLayout.class);
    rlAccountQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountPwd = Utils.findRequiredViewAsType(source, R.id.tv_account_pwd, "field 'tvAccountPwd'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_pwd, "field 'rlAccountPwd' and method 'onClick'");
    target.rlAccountPwd = Utils.castView(view, R.id.rl_account_pwd, "field 'rlAccountPwd'", RelativeLayout.class);
    rlAccountPwdView = view;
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
    AccountManagementActivity target = this.target;
    // Copying target into a local before nulling the field lets the rest of the method clear the
    // activity. A second call then fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references stops the activity from holding its views after unbinding.
    target.srlAccountUser = null;
    target.sdvAccountUserHead = null;
    target.tvAccountUserName = null;
    target.rlAccountUser = null;
    target.tvAccountWechat = null;
    target.rlAccountWechat = null;
    target.tvAccountPhone = null;
    target.rlAccountPhone = null;
    target.tvAccountEmail = null;
    target.rlAccountEmail = null;
    target.tvAccountSina = null;
    target.rlAccountSina = null;
    target.tvAccountQq = null;
    target.rlAccountQq = null;
    target.tvAccountPwd = null;
    target.rlAccountPwd = null;

    // Listeners are removed through the views held here because the activity fields were nulled
    // above. The anonymous listeners capture target, so leaving them set would keep the activity
    // reachable from its views.
    rlAccountUserView.setOnClickListener(null);
    rlAccountUserView = null;
    rlAccountWechatView.setOnClickListener(null);
    rlAccountWechatView = null;
    rlAccountPhoneView.setOnClickListener(null);
    rlAccountPhoneView = null;
    rlAccountEmailView.setOnClickListener(null);
    rlAccountEmailView = null;
    rlAccountSinaView.setOnClickListener(null);
    rlAccountSinaView = null;
    rlAccountQqView.setOnClickListener(null);
    rlAccountQqView = null;
    rlAccountPwdView.setOnClickListener(null);
    rlAccountPwdView = null;
  }
}

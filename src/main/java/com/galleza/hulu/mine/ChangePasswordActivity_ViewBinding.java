/*
 * Connects ChangePasswordActivity's annotated fields to views in its layout and routes submit
 * clicks to the activity's onClick, then undoes both in unbind. The constructor resolves each view
 * by id, failing when a required view is absent or has the wrong type. It keeps the submit view so
 * unbind can detach its listener.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.yi2580.roundview.EnabledTextView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View viewSubmit;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searches under the window's decor view, so the activity's content must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvChangePwdOld = Utils.findRequiredViewAsType(source, R.id.tv_change_pwd_old, "field 'tvChangePwdOld'", EditText.class);
    target.tvChangePwdNew = Utils.findRequiredViewAsType(source, R.id.tv_change_pwd_new, "field 'tvChangePwdNew'", EditText.class);
    target.tvChangePwdNewAgain = Utils.findRequiredViewAsType(source, R.id.tv_change_pwd_new_again, "field 'tvChangePwdNewAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_pwd_submit, "field 'tvChangePwdSubmit' and method 'onClick'");
    target.tvChangePwdSubmit = Utils.castView(view, R.id.tv_change_pwd_submit, "field 'tvChangePwdSubmit'", EnabledTextView.class);
    viewSubmit = view;
    // The debouncing listener guards against rapid repeated clicks, then forwards the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootChangePwd = Utils.findRequiredViewAsType(source, R.id.root_change_pwd, "field 'rootChangePwd'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of touching views again; target is nulled first so the check
    // holds next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangePwdOld = null;
    target.tvChangePwdNew = null;
    target.tvChangePwdNewAgain = null;
    target.tvChangePwdSubmit = null;
    target.rootChangePwd = null;

    // Removing the listener drops the reference to the activity that the view held through it.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}

/*
 * Butter Knife binding for ResetPasswordActivity. The constructor looks up the two password fields
 * and the submit view in the source view, which defaults to the window's decor view, and writes
 * them into the activity's fields. It routes submit clicks to the activity's onClick through a
 * debouncing listener. unbind clears those fields and the listener, and throws if it is called a
 * second time.
 */
package com.galleza.hulu.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.yi2580.roundview.EnabledTextView;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept so unbind can detach the click listener from the submit view.
   */
  private View submitView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or has the wrong type.
    target.etFindPwd = Utils.findRequiredViewAsType(source, R.id.et_find_pwd, "field 'etFindPwd'", EditText.class);
    target.etFindPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_find_pwd_again, "field 'etFindPwdAgain'", EditText.class);
    // The view is fetched once and used both for the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd_submit, "field 'tvResetPwdSubmit' and method 'onClick'");
    target.tvResetPwdSubmit = Utils.castView(view, R.id.tv_reset_pwd_submit, "field 'tvResetPwdSubmit'", EnabledTextView.class);
    submitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFindPwd = null;
    target.etFindPwdAgain = null;
    target.tvResetPwdSubmit = null;

    // Removing the listener stops further clicks from reaching the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

/*
 * Binds the bind-phone screen's eight views by id into the activity's fields. It also connects the
 * code button and the submit text view to the activity's onClick(View). The two clickable views
 * are kept in private fields as well, so unbind() can detach their listeners after the activity
 * fields are nulled. Construct this once on the UI thread after the content view is set; unbind()
 * may be called once.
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
import com.galleza.hulu.lib.view.button.TimeButton;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.yi2580.roundview.EnabledTextView;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View btnBindCodeView;

  private View tvBindPhoneSubmitView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.tvBindTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_title, "field 'tvBindTitle'", ZhTextView.class);
    target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etBindPhone'", EditText.class);
    target.etBindCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'etBindCode'", EditText.class);
    // Looked up untyped and then cast, because the same view is both stored and given a listener.
    // A missing id, or a view that is not a TimeButton, throws with the quoted field name.
    view = Utils.findRequiredView(source, R.id.btn_bind_code, "field 'btnBindCode' and method 'onClick'");
    target.btnBindCode = Utils.castView(view, R.id.btn_bind_code, "field 'btnBindCode'", TimeButton.class);
    btnBindCodeView = view;
    // Debouncing drops a repeat tap that arrives before the listener re-enables itself, so a fast
    // double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBindPwd = Utils.findRequiredViewAsType(source, R.id.et_bind_pwd, "field 'etBindPwd'", EditText.class);
    target.tvBindPrompt = Utils.findRequiredViewAsType(source, R.id.tv_bind_prompt, "field 'tvBindPrompt'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_phone_submit, "field 'tvBindPhoneSubmit' and method 'onClick'");
    target.tvBindPhoneSubmit = Utils.castView(view, R.id.tv_bind_phone_submit, "field 'tvBindPhoneSubmit'", EnabledTextView.class);
    tvBindPhoneSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootBindPhone = Utils.findRequiredViewAsType(source, R.id.root_bind_phone, "field 'rootBindPhone'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindTitle = null;
    target.etBindPhone = null;
    target.etBindCode = null;
    target.btnBindCode = null;
    target.etBindPwd = null;
    target.tvBindPrompt = null;
    target.tvBindPhoneSubmit = null;
    target.rootBindPhone = null;

    // These listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    btnBindCodeView.setOnClickListener(null);
    btnBindCodeView = null;
    tvBindPhoneSubmitView.setOnClickListener(null);
    tvBindPhoneSubmitView = null;
  }
}

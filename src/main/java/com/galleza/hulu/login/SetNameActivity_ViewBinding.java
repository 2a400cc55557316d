/*
 * Butter Knife binding for SetNameActivity. The constructor looks up the toolbar, name field,
 * submit view and root layout in the source view, which defaults to the window's decor view, and
 * assigns them to the activity's fields. Only the submit view gets a click handler: a debouncing
 * listener that calls the activity's onClick. unbind nulls all four fields and detaches that
 * listener, and throws IllegalStateException if it is called again.
 */
package com.galleza.hulu.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.common.view.HLToolBar;
import com.yi2580.roundview.EnabledTextView;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  /**
   * Only the submit view has a listener, so it is the only view kept for unbind.
   */
  private View submitView;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(final SetNameActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing or wrongly typed view fails with an exception naming the field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", HLToolBar.class);
    target.etSetName = Utils.findRequiredViewAsType(source, R.id.et_set_name, "field 'etSetName'", EditText.class);
    // The description names both the field and the method, because this view is bound and also
    // wired for clicks.
    view = Utils.findRequiredView(source, R.id.tv_set_name_submit, "field 'tvSetNameSubmit' and method 'onClick'");
    target.tvSetNameSubmit = Utils.castView(view, R.id.tv_set_name_submit, "field 'tvSetNameSubmit'", EnabledTextView.class);
    submitView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound after the listener is set; its order relative to the others does not matter because
    // each lookup is independent.
    target.rootPhoneRegister = Utils.findRequiredViewAsType(source, R.id.root_phone_register, "field 'rootPhoneRegister'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etSetName = null;
    target.tvSetNameSubmit = null;
    target.rootPhoneRegister = null;

    // Detaching the listener keeps later taps from reaching the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

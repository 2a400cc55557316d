/*
 * Binds MembershipCardActivity's input layout, submit button and rule link from its layout, and
 * routes clicks on both buttons to the activity's single onClick, which switches on the view id.
 * Each clickable view is stored so unbind can remove its listener. unbind also nulls the
 * activity's fields and refuses to run twice.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.button.MyRoundButton;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class MembershipCardActivity_ViewBinding implements Unbinder {
  private MembershipCardActivity target;

  private View viewSubmit;

  private View viewRule;

  @UiThread
  public MembershipCardActivity_ViewBinding(MembershipCardActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipCardActivity_ViewBinding(final MembershipCardActivity target, View source) {
    this.target = target;

    View view;
    target.tilMembershipCardText = Utils.findRequiredViewAsType(source, R.id.til_membership_card_text, "field 'tilMembershipCardText'", TextInputLayout.class);
    // The description names both the field and the method and appears in the exception thrown when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_membership_card_submit, "field 'btnMembershipCardSubmit' and method 'onClick'");
    target.btnMembershipCardSubmit = Utils.castView(view, R.id.btn_membership_card_submit, "field 'btnMembershipCardSubmit'", MyRoundButton.class);
    viewSubmit = view;
    // Each button gets its own debouncing listener forwarding to target.onClick, where the view id
    // picks submit or rule.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_membership_card_rule, "field 'btnMembershipCardRule' and method 'onClick'");
    target.btnMembershipCardRule = Utils.castView(view, R.id.btn_membership_card_rule, "field 'btnMembershipCardRule'", ZhTextView.class);
    viewRule = view;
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
    MembershipCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilMembershipCardText = null;
    target.btnMembershipCardSubmit = null;
    target.btnMembershipCardRule = null;

    // Detaching the listeners releases the references they hold to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}

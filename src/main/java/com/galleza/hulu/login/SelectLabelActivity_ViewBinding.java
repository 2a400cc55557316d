/*
 * Butter Knife binding for SelectLabelActivity. The constructor looks up the label RecyclerView
 * and three clickable views (submit, register and login) in the source view, which defaults to the
 * window's decor view. It assigns them to the activity's fields and gives each clickable view a
 * debouncing listener that calls onViewClicked, where the view's id picks the action. unbind nulls
 * every field and detaches all three listeners, and a second call throws IllegalStateException.
 */
package com.galleza.hulu.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.layout.RoundRelativeLayout;

public class SelectLabelActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its being null marks bindings already released.
   */
  private SelectLabelActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener.
   */
  private View submitView;

  private View registerView;

  private View loginView;

  @UiThread
  public SelectLabelActivity_ViewBinding(SelectLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLabelActivity_ViewBinding(final SelectLabelActivity target, View source) {
    this.target = target;

    View view;
    // The RecyclerView has no click handler, so only its field is bound.
    target.rvSelectLabel = Utils.findRequiredViewAsType(source, R.id.rv_select_label, "field 'rvSelectLabel'", RecyclerView.class);
    // Required lookup: a missing id fails with an exception naming the field and method.
    view = Utils.findRequiredView(source, R.id.rl_select_label_submit, "field 'rlSelectLabelSubmit' and method 'onViewClicked'");
    target.rlSelectLabelSubmit = Utils.castView(view, R.id.rl_select_label_submit, "field 'rlSelectLabelSubmit'", RoundRelativeLayout.class);
    submitView = view;
    // All three listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view variable is reused for each clickable view; it is saved to registerView before it
    // is reassigned.
    view = Utils.findRequiredView(source, R.id.tv_select_label_register, "field 'tvSelectLabelRegister' and method 'onViewClicked'");
    target.tvSelectLabelRegister = Utils.castView(view, R.id.tv_select_label_register, "field 'tvSelectLabelRegister'", BhTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern for the login link, which ends up in loginView.
    view = Utils.findRequiredView(source, R.id.tv_select_label_login, "field 'tvSelectLabelLogin' and method 'onViewClicked'");
    target.tvSelectLabelLogin = Utils.castView(view, R.id.tv_select_label_login, "field 'tvSelectLabelLogin'", BhTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLabelActivity target = this.target;
    // Guards against a double unbind, since target is nulled just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectLabel = null;
    target.rlSelectLabelSubmit = null;
    target.tvSelectLabelRegister = null;
    target.tvSelectLabelLogin = null;

    // Listeners are cleared so later clicks cannot call into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}

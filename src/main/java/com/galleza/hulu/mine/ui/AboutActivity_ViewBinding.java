/*
 * Connects AboutActivity's email and agreement rows to its fields and sends their clicks to
 * AboutActivity.onClick. unbind undoes this: it nulls the fields and detaches the listeners. The
 * binding must be created after the activity's content view exists, and unbind works only once.
 */
package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Both row views are kept here so unbind can remove their listeners after the target's own
   * fields have been cleared.
   */
  private View emailView;

  private View agreementView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the whole window decor view, so the layout must already be attached when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is absent, and the description names the field and method
    // for that error. The same view then serves as the field value and the click source.
    view = Utils.findRequiredView(source, R.id.rl_about_email, "field 'rlAboutEmail' and method 'onClick'");
    target.rlAboutEmail = Utils.castView(view, R.id.rl_about_email, "field 'rlAboutEmail'", RelativeLayout.class);
    emailView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives in quick succession, so
    // a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_agreement, "field 'rlAboutAgreement' and method 'onClick'");
    target.rlAboutAgreement = Utils.castView(view, R.id.rl_about_agreement, "field 'rlAboutAgreement'", ZhTextView.class);
    agreementView = view;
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
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAboutEmail = null;
    target.rlAboutAgreement = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    emailView.setOnClickListener(null);
    emailView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}

/*
 * Binds SettingActivity's ten view fields from a root view. Five of them, the cache, recommend,
 * score, about and logout rows, also get click listeners that forward to the activity's onClick.
 * Those five views are kept in fields so unbind can remove their listeners after nulling every
 * bound field on the activity.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of the five View fields exists only so unbind can clear its click listener.
   */
  private View cacheView;

  private View recommendView;

  private View scoreView;

  private View aboutView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is used as the search root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are fetched and cast in one step; a missing id or wrong type
    // throws at bind time.
    target.rlSettingScanCode = Utils.findRequiredViewAsType(source, R.id.rl_setting_scan_code, "field 'rlSettingScanCode'", RelativeLayout.class);
    target.sbSettingEarpiece = Utils.findRequiredViewAsType(source, R.id.sb_setting_earpiece, "field 'sbSettingEarpiece'", SwitchButton.class);
    target.sbSettingDownload = Utils.findRequiredViewAsType(source, R.id.sb_setting_download, "field 'sbSettingDownload'", SwitchButton.class);
    target.tvSettingCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'tvSettingCache'", ZhTextView.class);
    // Clickable views are fetched first as a plain View, so the same reference can be cast into
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_setting_cache, "field 'rlSettingCache' and method 'onClick'");
    target.rlSettingCache = Utils.castView(view, R.id.rl_setting_cache, "field 'rlSettingCache'", RelativeLayout.class);
    cacheView = view;
    // The debouncing wrapper drops rapid repeat clicks, then hands the view to onClick, which
    // picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_recommend, "field 'tvSettingRecommend' and method 'onClick'");
    target.tvSettingRecommend = Utils.castView(view, R.id.tv_setting_recommend, "field 'tvSettingRecommend'", ZhTextView.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_score, "field 'tvSettingScore' and method 'onClick'");
    target.tvSettingScore = Utils.castView(view, R.id.tv_setting_score, "field 'tvSettingScore'", ZhTextView.class);
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version label has no click handler, so it is bound without keeping a View reference.
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", ZhTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting_about, "field 'tvSettingAbout' and method 'onClick'");
    target.tvSettingAbout = Utils.castView(view, R.id.tv_setting_about, "field 'tvSettingAbout'", ZhTextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "field 'tvSettingLogout' and method 'onClick'");
    target.tvSettingLogout = Utils.castView(view, R.id.tv_setting_logout, "field 'tvSettingLogout'", ZhTextView.class);
    logoutView = view;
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
    SettingActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSettingScanCode = null;
    target.sbSettingEarpiece = null;
    target.sbSettingDownload = null;
    target.tvSettingCache = null;
    target.rlSettingCache = null;
    target.tvSettingRecommend = null;
    target.tvSettingScore = null;
    target.tvSettingVersion = null;
    target.tvSettingAbout = null;
    target.tvSettingLogout = null;

    // The listeners capture target, so clearing them here drops the views' link to the activity.
    cacheView.setOnClickListener(null);
    cacheView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}

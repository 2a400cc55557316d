/*
 * Wires MagazineMainActivity's annotated view fields to views found by id inside a source view,
 * and sends clicks on the follow button to the activity's onClick() through a debouncing listener.
 * unbind() clears every bound field and removes the click listener, and it can succeed only once
 * per binding.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.headerlayout.EasyHeaderLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;

public class MagazineMainActivity_ViewBinding implements Unbinder {
  private MagazineMainActivity target;

  private View viewBtnFollow;

  @UiThread
  public MagazineMainActivity_ViewBinding(MagazineMainActivity target) {
    // Uses the window's decor view as the source, so ids are looked up anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagazineMainActivity_ViewBinding(final MagazineMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source, and the description string
    // names the field in that error.
    target.bgViewHeader = Utils.findRequiredView(source, R.id.bg_view_header, "field 'bgViewHeader'");
    target.ivMagazineMainHeader = Utils.findRequiredViewAsType(source, R.id.iv_magazine_main_header, "field 'ivMagazineMainHeader'", SimpleDraweeView.class);
    target.tvMainBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_magazine_main_bar_title, "field 'tvMainBarTitle'", BhTextView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_magazine_main_title, "field 'tvMainTitle'", BhTextView.class);
    target.tvMagazineMainSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_magazine_main_subtitle, "field 'tvMagazineMainSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_magazine_main_follow, "field 'btnMagazineFollow' and method 'onClick'");
    target.btnMagazineFollow = Utils.castView(view, R.id.btn_magazine_main_follow, "field 'btnMagazineFollow'", TextView.class);
    // The follow button is kept here so unbind() can detach its click listener.
    viewBtnFollow = view;
    // The debouncing listener filters out rapid repeated taps before they reach onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewHeaderMagazineMain = Utils.findRequiredViewAsType(source, R.id.view_header_magazine_main, "field 'viewHeaderMagazineMain'", RelativeLayout.class);
    target.rlMagazineList = Utils.findRequiredViewAsType(source, R.id.rl_magazine_list, "field 'rlMagazineList'", RecyclerView.class);
    target.ehlMagazine = Utils.findRequiredViewAsType(source, R.id.ehl_magazine, "field 'ehlMagazine'", EasyHeaderLayout.class);
    target.bgTopBar = Utils.findRequiredView(source, R.id.bg_top_bar, "field 'bgTopBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MagazineMainActivity target = this.target;
    // A second unbind() throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgViewHeader = null;
    target.ivMagazineMainHeader = null;
    target.tvMainBarTitle = null;
    target.tvMainTitle = null;
    target.tvMagazineMainSubtitle = null;
    target.btnMagazineFollow = null;
    target.viewHeaderMagazineMain = null;
    target.rlMagazineList = null;
    target.ehlMagazine = null;
    target.bgTopBar = null;

    // The listener is removed so the button no longer reaches the activity after unbinding.
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
  }
}

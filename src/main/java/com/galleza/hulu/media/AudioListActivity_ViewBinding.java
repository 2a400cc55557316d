/*
 * Connects AudioListActivity's eleven view fields to views found by id, and clears them again. The
 * one-argument constructor uses the window's decor view as the search root and delegates to the
 * two-argument one. That constructor looks up each view and casts it to its field type where that
 * type is narrower than View. unbind nulls every field and can run only once.
 */
package com.galleza.hulu.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.headerlayout.EasyHeaderLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;

public class AudioListActivity_ViewBinding implements Unbinder {
  private AudioListActivity target;

  @UiThread
  public AudioListActivity_ViewBinding(AudioListActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioListActivity_ViewBinding(AudioListActivity target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, which is enough for the two fields declared as View;
    // the other fields use findRequiredViewAsType, which also checks the class. The description
    // string names the field in the error raised when a view is missing.
    target.bgViewHeader = Utils.findRequiredView(source, R.id.bg_view_header, "field 'bgViewHeader'");
    target.ivMagazineMainHeader = Utils.findRequiredViewAsType(source, R.id.iv_magazine_main_header, "field 'ivMagazineMainHeader'", SimpleDraweeView.class);
    target.tvMainBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_magazine_main_bar_title, "field 'tvMainBarTitle'", BhTextView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_magazine_main_title, "field 'tvMainTitle'", BhTextView.class);
    target.tvMagazineMainSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_magazine_main_subtitle, "field 'tvMagazineMainSubtitle'", TextView.class);
    target.btnMagazineFollow = Utils.findRequiredViewAsType(source, R.id.btn_magazine_main_follow, "field 'btnMagazineFollow'", TextView.class);
    target.viewHeaderMagazineMain = Utils.findRequiredViewAsType(source, R.id.view_header_magazine_main, "field 'viewHeaderMagazineMain'", RelativeLayout.class);
    target.rvAudioList = Utils.findRequiredViewAsType(source, R.id.rv_audio_list, "field 'rvAudioList'", RecyclerView.class);
    target.ehlMagazine = Utils.findRequiredViewAsType(source, R.id.ehl_magazine, "field 'ehlMagazine'", EasyHeaderLayout.class);
    target.bgTopBar = Utils.findRequiredView(source, R.id.bg_top_bar, "field 'bgTopBar'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgViewHeader = null;
    target.ivMagazineMainHeader = null;
    target.tvMainBarTitle = null;
    target.tvMainTitle = null;
    target.tvMagazineMainSubtitle = null;
    target.btnMagazineFollow = null;
    target.viewHeaderMagazineMain = null;
    target.rvAudioList = null;
    target.ehlMagazine = null;
    target.bgTopBar = null;
    target.rootLayout = null;
  }
}

/*
 * Binds the views of the AudioPlayerActivity layout to that activity's fields and sends clicks on
 * nine controls to its onClick, then undoes all of it in unbind. The constructor looks up each
 * view by id under a root view, stores it on the target and, for clickable views, also keeps the
 * view here so its listener can be removed later. Lookups fail at once if a view is missing or has
 * the wrong type. unbind is meant to run once after construction, and a second call throws.
 */
package com.galleza.hulu.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;

public class AudioPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. A null value marks the bindings as cleared, and unbind
   * checks for that.
   */
  private AudioPlayerActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener after the matching
   * activity field has been set to null.
   */
  private View viewPlayerRew;

  private View viewPlayerPrev;

  private View viewPlayerPause;

  private View viewPlayerPlay;

  private View viewPlayerNext;

  private View viewPlayerFfwd;

  private View viewPlayerCatalog;

  private View viewPlayerContent;

  private View viewPlayerCache;

  @UiThread
  public AudioPlayerActivity_ViewBinding(AudioPlayerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window. The
    // layout must already be set on the window, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayerActivity_ViewBinding(final AudioPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The description string names the field in that error.
    target.ivPlayerBg = Utils.findRequiredViewAsType(source, R.id.iv_player_bg, "field 'ivPlayerBg'", SimpleDraweeView.class);
    target.ivPlayerCover = Utils.findRequiredViewAsType(source, R.id.iv_player_cover, "field 'ivPlayerCover'", SimpleDraweeView.class);
    target.tvPlayerTitle = Utils.findRequiredViewAsType(source, R.id.tv_player_title, "field 'tvPlayerTitle'", TextView.class);
    // Clickable views are first found as plain Views and then type-checked with castView, so the
    // same instance serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_player_rew, "field 'btnPlayerRew' and method 'onClick'");
    target.btnPlayerRew = Utils.castView(view, R.id.btn_player_rew, "field 'btnPlayerRew'", ImageButton.class);
    viewPlayerRew = view;
    // DebouncingOnClickListener forwards to doClick and ignores repeat clicks that arrive before
    // it re-enables, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable control shares target.onClick, which must tell them apart by the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_player_prev, "field 'btnPlayerPrev' and method 'onClick'");
    target.btnPlayerPrev = Utils.castView(view, R.id.btn_player_prev, "field 'btnPlayerPrev'", ImageButton.class);
    viewPlayerPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_player_pause, "field 'btnPlayerPause' and method 'onClick'");
    target.btnPlayerPause = Utils.castView(view, R.id.btn_player_pause, "field 'btnPlayerPause'", ImageButton.class);
    viewPlayerPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_player_play, "field 'btnPlayerPlay' and method 'onClick'");
    target.btnPlayerPlay = Utils.castView(view, R.id.btn_player_play, "field 'btnPlayerPlay'", ImageButton.class);
    viewPlayerPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_player_next, "field 'btnPlayerNext' and method 'onClick'");
    target.btnPlayerNext = Utils.castView(view, R.id.btn_player_next, "field 'btnPlayerNext'", ImageButton.class);
    viewPlayerNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_player_ffwd, "field 'btnPlayerFfwd' and method 'onClick'");
    target.btnPlayerFfwd = Utils.castView(view, R.id.btn_player_ffwd, "field 'btnPlayerFfwd'", ImageButton.class);
    viewPlayerFfwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The seek bar, progress bar and time labels are only stored on the activity and get no
    // listener here. unbind therefore only sets their fields to null.
    target.vPlayerSeekbar = Utils.findRequiredViewAsType(source, R.id.v_player_seekbar, "field 'vPlayerSeekbar'", AppCompatSeekBar.class);
    target.vPlayerProgressbar = Utils.findRequiredViewAsType(source, R.id.v_player_progressbar, "field 'vPlayerProgressbar'", ProgressBar.class);
    target.tvPlayerPosition = Utils.findRequiredViewAsType(source, R.id.tv_player_position, "field 'tvPlayerPosition'", TextView.class);
    target.tvPlayerDuration = Utils.findRequiredViewAsType(source, R.id.tv_player_duration, "field 'tvPlayerDuration'", TextView.class);
    // The catalog, content and cache labels are clickable TextViews wired the same way as the
    // buttons above.
    view = Utils.findRequiredView(source, R.id.tv_player_catalog, "field 'tvPlayerCatalog' and method 'onClick'");
    target.tvPlayerCatalog = Utils.castView(view, R.id.tv_player_catalog, "field 'tvPlayerCatalog'", TextView.class);
    viewPlayerCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_player_content, "field 'tvPlayerContent' and method 'onClick'");
    target.tvPlayerContent = Utils.castView(view, R.id.tv_player_content, "field 'tvPlayerContent'", TextView.class);
    viewPlayerContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_player_cache, "field 'tvPlayerCache' and method 'onClick'");
    target.tvPlayerCache = Utils.castView(view, R.id.tv_player_cache, "field 'tvPlayerCache'", TextView.class);
    viewPlayerCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerActivity target = this.target;
    // target is read and cleared first, so a repeated call fails with IllegalStateException before
    // it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads any of these fields gets null.
    target.ivPlayerBg = null;
    target.ivPlayerCover = null;
    target.tvPlayerTitle = null;
    target.btnPlayerRew = null;
    target.btnPlayerPrev = null;
    target.btnPlayerPause = null;
    target.btnPlayerPlay = null;
    target.btnPlayerNext = null;
    target.btnPlayerFfwd = null;
    target.vPlayerSeekbar = null;
    target.vPlayerProgressbar = null;
    target.tvPlayerPosition = null;
    target.tvPlayerDuration = null;
    target.tvPlayerCatalog = null;
    target.tvPlayerContent = null;
    target.tvPlayerCache = null;

    // Listeners are removed through the views kept here, because the activity fields are already
    // null. Removing them also drops each anonymous listener's reference to the activity.
    viewPlayerRew.setOnClickListener(null);
    viewPlayerRew = null;
    viewPlayerPrev.setOnClickListener(null);
    viewPlayerPrev = null;
    viewPlayerPause.setOnClickListener(null);
    viewPlayerPause = null;
    viewPlayerPlay.setOnClickListener(null);
    viewPlayerPlay = null;
    viewPlayerNext.setOnClickListener(null);
    viewPlayerNext = null;
    viewPlayerFfwd.setOnClickListener(null);
    viewPlayerFfwd = null;
    viewPlayerCatalog.setOnClickListener(null);
    viewPlayerCatalog = null;
    viewPlayerContent.setOnClickListener(null);
    viewPlayerContent = null;
    viewPlayerCache.setOnClickListener(null);
    viewPlayerCache = null;
  }
}

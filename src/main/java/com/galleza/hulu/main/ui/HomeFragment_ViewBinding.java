/*
 * Connects a HomeFragment to its layout. The constructor fills the title, music bar, swipe-refresh
 * and recycler fields by id, and routes clicks on the music bar and its close button to the
 * fragment's onClick. unbind nulls those fields and detaches both listeners.
 */
package com.galleza.hulu.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These are kept only so unbind can remove the click listeners from the two clickable views.
   */
  private View musicView;
  private View closeView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tvHomeMusicTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_music_title, "field 'tvHomeMusicTitle'", ZhTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_home_music, "field 'rlHomeMusic' and method 'onClick'");
    // The music bar is looked up once as a plain view and then cast, because the same view also
    // needs the click listener.
    target.rlHomeMusic = Utils.castView(view, R.id.rl_home_music, "field 'rlHomeMusic'", RelativeLayout.class);
    musicView = view;
    // The debouncing listener filters out taps that arrive in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_main_home, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvMainHome = Utils.findRequiredViewAsType(source, R.id.rv_main_home, "field 'rvMainHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_music_close, "method 'onClick'");
    closeView = view;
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
    HomeFragment target = this.target;
    // Like the constructor, this must run at most once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeMusicTitle = null;
    target.rlHomeMusic = null;
    target.swipeRefreshLayout = null;
    target.rvMainHome = null;

    musicView.setOnClickListener(null);
    musicView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

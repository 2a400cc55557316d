/*
 * Fills StoresActivity's three @BindView fields, the toolbar title, the list and the refresh
 * layout, from its layout, and clears them again. The one-argument constructor searches the
 * activity window's decor view, and the other searches any given root. Each lookup throws if the
 * id is missing or has the wrong type, and the message names the field.
 */
package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class StoresActivity_ViewBinding implements Unbinder {
  private StoresActivity target;

  @UiThread
  public StoresActivity_ViewBinding(StoresActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoresActivity_ViewBinding(StoresActivity target, View source) {
    this.target = target;

    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", ZhTextView.class);
    target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    target.srlStores = Utils.findRequiredViewAsType(source, R.id.srl_stores, "field 'srlStores'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoresActivity target = this.target;
    // unbind nulls every bound field and the stored target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.rvStores = null;
    target.srlStores = null;
  }
}

/*
 * Binds the six views that ResourceActivity reads into its fields, and clears them again on
 * unbind. The constructor looks up each id under a root view, checks the view's type and stores it
 * on the activity. unbind drops the activity reference first and then nulls each field, so it can
 * succeed only once per binding.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;

public class ResourceActivity_ViewBinding implements Unbinder {
  private ResourceActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  @UiThread
  public ResourceActivity_ViewBinding(ResourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceActivity_ViewBinding(ResourceActivity target, View source) {
    this.target = target;

    target.rvResourceContent = Utils
        .findRequiredViewAsType(source, R.id.rv_resource_content, "field 'rvResourceContent'",
            RecyclerView.class);
    target.srlResource = Utils
        .findRequiredViewAsType(source, R.id.srl_resource, "field 'srlResource'",
            MySwipeRefreshLayout.class);
    target.tvResourceStoreBuy = Utils
        .findRequiredViewAsType(source, R.id.tv_resource_store_buy, "field 'tvResourceStoreBuy'",
            BhTextView.class);
    target.btnResourceStoreBuy = Utils
        .findRequiredViewAsType(source, R.id.btn_resource_store_buy, "field 'btnResourceStoreBuy'",
            RoundButton.class);
    target.rlResourceBuy = Utils
        .findRequiredViewAsType(source, R.id.rl_resource_buy, "field 'rlResourceBuy'",
            RelativeLayout.class);
    target.btnResourceStoreOperate = Utils
        .findRequiredViewAsType(source, R.id.btn_resource_store_operate,
            "field 'btnResourceStoreOperate'",
            ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and clearing this.target before any field is touched makes a
    // second call throw instead of running twice.
    ResourceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the activity from holding these views after unbinding.
    target.rvResourceContent = null;
    target.srlResource = null;
    target.tvResourceStoreBuy = null;
    target.btnResourceStoreBuy = null;
    target.rlResourceBuy = null;
    target.btnResourceStoreOperate = null;
  }
}

/*
 * Connects PraiseArticleFragment's swipeRefreshLayout and rvStoreResource fields to the views with
 * ids swiperefreshlayout and recyclerview, and clears both fields in unbind.
 */
package com.galleza.hulu.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class PraiseArticleFragment_ViewBinding implements Unbinder {
  private PraiseArticleFragment target;

  @UiThread
  public PraiseArticleFragment_ViewBinding(PraiseArticleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.rvStoreResource = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvStoreResource'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseArticleFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvStoreResource = null;
  }
}

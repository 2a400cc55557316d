/*
 * Butter Knife binding for HotHistoryFragment. The constructor looks up the hot label view and the
 * history RecyclerView in the inflated root and assigns them to the fragment's package-visible
 * fields, throwing if either is missing or of the wrong type.
 */
package com.galleza.hulu.search.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.search.view.HotLabelView;

public class HotHistoryFragment_ViewBinding implements Unbinder {
  private HotHistoryFragment target;

  @UiThread
  public HotHistoryFragment_ViewBinding(HotHistoryFragment target, View source) {
    this.target = target;

    target.searchHotLabelView = Utils.findRequiredViewAsType(source, R.id.search_hot_label_view, "field 'searchHotLabelView'", HotLabelView.class);
    target.rvSearchHotHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_hot_history, "field 'rvSearchHotHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotHistoryFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHotLabelView = null;
    target.rvSearchHotHistory = null;
  }
}

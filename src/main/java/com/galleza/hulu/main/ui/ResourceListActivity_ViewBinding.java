/*
 * Binds the activity's five required views by id, from either an explicit root view or the
 * window's decor view, and unbind nulls them again. Together with the activity's own fields, it
 * supplies the toolbar, title, list, refresh layout and root layout that initViews and loadPage
 * rely on.
 */
package com.galleza.hulu.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class ResourceListActivity_ViewBinding implements Unbinder {
  private ResourceListActivity target;

  @UiThread
  public ResourceListActivity_ViewBinding(ResourceListActivity target) {
    // Searches the whole window, so the content view must already be set, or the lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceListActivity_ViewBinding(ResourceListActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, if the id is missing or the view has
    // another type.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", HLToolBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", MySwipeRefreshLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.toolBar = null;
    target.recyclerview = null;
    target.swiperefreshlayout = null;
    target.clRoot = null;
  }
}

/*
 * Implements ButterKnife's Unbinder for MyFolderActivity by filling and later clearing its three
 * view fields. The constructor looks up the title TextView, the RecyclerView and the refresh
 * layout by id as required, typed views, so a layout missing any of them makes the lookup fail.
 * unbind may run only once.
 */
package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class MyFolderActivity_ViewBinding implements Unbinder {
  private MyFolderActivity target;

  @UiThread
  public MyFolderActivity_ViewBinding(MyFolderActivity target) {
    // Binds against the activity's decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFolderActivity_ViewBinding(MyFolderActivity target, View source) {
    this.target = target;

    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled up front, a repeated unbind hits the IllegalStateException above.
    this.target = null;

    target.toolBarTitle = null;
    target.recyclerview = null;
    target.swiperefreshlayout = null;
  }
}

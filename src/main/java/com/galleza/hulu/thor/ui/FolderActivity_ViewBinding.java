/*
 * Binds FolderActivity's list field and refresh layout field to views, and clears them again. The
 * one-argument constructor searches the activity window's decor view, so it must run after the
 * content view is set; the two-argument form takes any root. A lookup throws when a view is
 * missing or has the wrong type, and unbind works once, then throws.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;

public class FolderActivity_ViewBinding implements Unbinder {
  private FolderActivity target;

  @UiThread
  public FolderActivity_ViewBinding(FolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FolderActivity_ViewBinding(FolderActivity target, View source) {
    this.target = target;

    target.rvFolderContent = Utils.findRequiredViewAsType(source, R.id.rv_folder_content, "field 'rvFolderContent'", RecyclerView.class);
    target.srlFolder = Utils.findRequiredViewAsType(source, R.id.srl_folder, "field 'srlFolder'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFolderContent = null;
    target.srlFolder = null;
  }
}

/*
 * Connects StoreCoverActivity's annotated fields to views in its layout and routes clicks on five
 * of them to onViewClicked, and unbind undoes all of it. Each view is found by id under the source
 * view. The five clickable views are also kept in fields here, so their listeners can be removed
 * later. Binding needs the layout to be set first, and unbind must run only once.
 */
package com.galleza.hulu.store.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.BhTextView;

public class StoreCoverActivity_ViewBinding implements Unbinder {
  private StoreCoverActivity target;

  private View skipView;
  private View storeHeaderView;
  private View storeCoverView;
  private View coverSelectView;
  private View coverNextView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public StoreCoverActivity_ViewBinding(StoreCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing view or one of the wrong type fails at once with an error
   * naming the field, instead of leaving a null for later.
   */
  @UiThread
  public StoreCoverActivity_ViewBinding(final StoreCoverActivity target, View source) {
    this.target = target;

    View view;
    target.tobBarTitle = Utils.findRequiredViewAsType(source, R.id.tob_bar_title, "field 'tobBarTitle'", BhTextView.class);
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", BhTextView.class);
    skipView = view;
    // All five debouncing listeners pass the clicked view to the single onViewClicked, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The image views get listeners as well, though onViewClicked has no case for their ids.
    view = Utils.findRequiredView(source, R.id.iv_store_cover, "field 'ivStoreCover' and method 'onViewClicked'");
    target.ivStoreCover = Utils.castView(view, R.id.iv_store_cover, "field 'ivStoreCover'", SimpleDraweeView.class);
    storeCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_store_header, "field 'ivStoreHeader' and method 'onViewClicked'");
    target.ivStoreHeader = Utils.castView(view, R.id.iv_store_header, "field 'ivStoreHeader'", SimpleDraweeView.class);
    storeHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", BhTextView.class);
    target.tvStoreCoverReminder = Utils.findRequiredViewAsType(source, R.id.tv_store_cover_reminder, "field 'tvStoreCoverReminder'", BhTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_store_cover_select, "field 'btnStoreCoverSelect' and method 'onViewClicked'");
    target.btnStoreCoverSelect = Utils.castView(view, R.id.btn_store_cover_select, "field 'btnStoreCoverSelect'", RoundButton.class);
    coverSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store_cover_next, "field 'btnStoreCoverNext' and method 'onViewClicked'");
    target.btnStoreCoverNext = Utils.castView(view, R.id.btn_store_cover_next, "field 'btnStoreCoverNext'", RoundButton.class);
    coverNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rootStoreCategory = Utils.findRequiredViewAsType(source, R.id.root_store_category, "field 'rootStoreCategory'", CoordinatorLayout.class);
  }

  /**
   * Clears every bound field and detaches the five listeners, so the views no longer refer back to
   * the activity; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoreCoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tobBarTitle = null;
    target.skip = null;
    target.ivStoreCover = null;
    target.ivStoreHeader = null;
    target.tvStoreName = null;
    target.tvStoreCoverReminder = null;
    target.btnStoreCoverSelect = null;
    target.btnStoreCoverNext = null;
    target.rootStoreCategory = null;

    skipView.setOnClickListener(null);
    skipView = null;
    storeCoverView.setOnClickListener(null);
    storeCoverView = null;
    storeHeaderView.setOnClickListener(null);
    storeHeaderView = null;
    coverSelectView.setOnClickListener(null);
    coverSelectView = null;
    coverNextView.setOnClickListener(null);
    coverNextView = null;
  }
}

/*
 * Connects StoreUpdateActivity's annotated view fields and its click handler to views in the
 * activity's layout. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the activity. It also attaches debounced click listeners to the save
 * button, the header image and the close button, all forwarding to onViewClicked. unbind reverses
 * this by clearing the activity's view fields and removing the three listeners, and it may run
 * only once.
 */
package com.galleza.hulu.store.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.editText.LineEditText;
import com.galleza.hulu.lib.view.imageview.SimpleDraweeIconView;
import com.galleza.hulu.lib.view.textview.BhTextView;

public class StoreUpdateActivity_ViewBinding implements Unbinder {
  private StoreUpdateActivity target;

  private View viewSave;

  private View viewHeader;

  /**
   * These references let unbind remove the listeners later. The close button has no field on the
   * activity, so this is its only reference.
   */
  private View viewClose;

  @UiThread
  public StoreUpdateActivity_ViewBinding(StoreUpdateActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreUpdateActivity_ViewBinding(final StoreUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", BhTextView.class);
    viewSave = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update_store_header, "field 'ivUpdateStoreHeader' and method 'onViewClicked'");
    target.ivUpdateStoreHeader = Utils.castView(view, R.id.iv_update_store_header, "field 'ivUpdateStoreHeader'", SimpleDraweeIconView.class);
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etUpdateStoreName = Utils.findRequiredViewAsType(source, R.id.et_update_store_name, "field 'etUpdateStoreName'", LineEditText.class);
    target.etUpdateStoreIntro = Utils.findRequiredViewAsType(source, R.id.et_update_store_intro, "field 'etUpdateStoreIntro'", LineEditText.class);
    target.etUpdateStoreDescribe = Utils.findRequiredViewAsType(source, R.id.et_update_store_describe, "field 'etUpdateStoreDescribe'", EditText.class);
    target.etUpdateStoreSite = Utils.findRequiredViewAsType(source, R.id.et_update_store_site, "field 'etUpdateStoreSite'", LineEditText.class);
    target.etUpdateStoreEmail = Utils.findRequiredViewAsType(source, R.id.et_update_store_email, "field 'etUpdateStoreEmail'", LineEditText.class);
    target.etUpdateStorePhone = Utils.findRequiredViewAsType(source, R.id.et_update_store_phone, "field 'etUpdateStorePhone'", EditText.class);
    target.rootStoreUpdate = Utils.findRequiredViewAsType(source, R.id.root_store_update, "field 'rootStoreUpdate'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreUpdateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save = null;
    target.ivUpdateStoreHeader = null;
    target.etUpdateStoreName = null;
    target.etUpdateStoreIntro = null;
    target.etUpdateStoreDescribe = null;
    target.etUpdateStoreSite = null;
    target.etUpdateStoreEmail = null;
    target.etUpdateStorePhone = null;
    target.rootStoreUpdate = null;

    // Clearing the listeners stops the views from holding references back to the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}

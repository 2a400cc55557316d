/*
 * Connects StoreNameActivity's annotated fields to the views in its layout, and sends clicks on
 * the next button and the close view to the activity's onClick. unbind reverses this. It clears
 * the fields and listeners, and it refuses to run twice.
 */
package com.galleza.hulu.store.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;

public class StoreNameActivity_ViewBinding implements Unbinder {
  private StoreNameActivity target;

  /**
   * Views that got click listeners are kept, so unbind can remove those listeners.
   */
  private View viewBtnStoreNameNext;

  private View viewClose;

  @UiThread
  public StoreNameActivity_ViewBinding(StoreNameActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreNameActivity_ViewBinding(final StoreNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The quoted text names the
    // field in that error.
    target.rootStoreName = Utils.findRequiredView(source, R.id.root_store_name, "field 'rootStoreName'");
    target.ivStoreNameCover = Utils.findRequiredViewAsType(source, R.id.iv_store_name_cover, "field 'ivStoreNameCover'", SimpleDraweeView.class);
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_store_name_next, "field 'btnStoreNameNext' and method 'onClick'");
    target.btnStoreNameNext = Utils.castView(view, R.id.btn_store_name_next, "field 'btnStoreNameNext'", RoundButton.class);
    viewBtnStoreNameNext = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llStoreName = Utils.findRequiredViewAsType(source, R.id.ll_store_name, "field 'llStoreName'", LinearLayout.class);
    // The close view is only used for clicks, so no field receives it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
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
    StoreNameActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootStoreName = null;
    target.ivStoreNameCover = null;
    target.etStoreName = null;
    target.btnStoreNameNext = null;
    target.llStoreName = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    viewBtnStoreNameNext.setOnClickListener(null);
    viewBtnStoreNameNext = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}

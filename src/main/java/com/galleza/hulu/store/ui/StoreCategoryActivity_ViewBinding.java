/*
 * Binds StoreCategoryActivity's root, cover, category row and label fields, and sends clicks on
 * the category row, the close control and the next button to its onClick method. The three
 * clickable views are held in fields so that unbind can remove their listeners after clearing the
 * target's fields.
 */
package com.galleza.hulu.store.ui;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;

public class StoreCategoryActivity_ViewBinding implements Unbinder {
  private StoreCategoryActivity target;

  private View view2131296534;

  private View view2131297671;

  private View view2131296443;

  @UiThread
  public StoreCategoryActivity_ViewBinding(StoreCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCategoryActivity_ViewBinding(final StoreCategoryActivity target, View source) {
    this.target = target;

    View view;
    // The root needs no cast because its field is a plain View.
    target.rootStoreCategory = Utils.findRequiredView(source, R.id.root_store_category, "field 'rootStoreCategory'");
    target.ivStoreCategoryCover = Utils.findRequiredViewAsType(source, R.id.iv_store_category_cover, "field 'ivStoreCategoryCover'", SimpleDraweeView.class);
    // The category row is both a field and a click source, so one lookup fills the field and the
    // listener holder.
    view = Utils.findRequiredView(source, R.id.v_store_category, "field 'vStoreCategory' and method 'onClick'");
    target.vStoreCategory = view;
    view2131297671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStoreCategory = Utils.findRequiredViewAsType(source, R.id.tv_store_category, "field 'tvStoreCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_store_category_next, "method 'onClick'");
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCategoryActivity target = this.target;
    // Throws on a second call because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootStoreCategory = null;
    target.ivStoreCategoryCover = null;
    target.vStoreCategory = null;
    target.tvStoreCategory = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    view2131297671.setOnClickListener(null);
    view2131297671 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
  }
}

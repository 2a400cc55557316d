/*
 * Binds the views of ResourceStockActivity to its fields and routes clicks on the submit button
 * and the close control to onViewClicked, then undoes all of it on unbind. The one-argument
 * constructor searches the window's decor view, while the two-argument one takes any root. Both
 * clickable views are kept in fields so unbind can detach their listeners.
 */
package com.galleza.hulu.store.ui;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.yi2580.roundview.EnabledTextView;

public class ResourceStockActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private ResourceStockActivity target;

  private View view2131296534;

  private View view2131297589;

  @UiThread
  public ResourceStockActivity_ViewBinding(ResourceStockActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceStockActivity_ViewBinding(final ResourceStockActivity target, View source) {
    this.target = target;

    View view;
    // Each Required lookup rejects a missing view rather than leaving the field null, and the
    // class argument also checks the view's type.
    target.ivMainCover = Utils.findRequiredViewAsType(source, R.id.iv_main_cover, "field 'ivMainCover'", SimpleDraweeView.class);
    target.ivMainMediaHeader = Utils.findRequiredViewAsType(source, R.id.iv_main_media_header, "field 'ivMainMediaHeader'", SimpleDraweeView.class);
    target.tvMainMediaName = Utils.findRequiredViewAsType(source, R.id.tv_main_media_name, "field 'tvMainMediaName'", TextView.class);
    target.tvMainMediaIntro = Utils.findRequiredViewAsType(source, R.id.tv_main_media_intro, "field 'tvMainMediaIntro'", TextView.class);
    target.tvMainResourcesTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_resources_title, "field 'tvMainResourcesTitle'", TextView.class);
    target.tvMainResourceDescribe = Utils.findRequiredViewAsType(source, R.id.tv_main_resource_describe, "field 'tvMainResourceDescribe'", TextView.class);
    target.tvStockPriceLow = Utils.findRequiredViewAsType(source, R.id.tv_stock_price_low, "field 'tvStockPriceLow'", TextView.class);
    target.tvStockPriceScope = Utils.findRequiredViewAsType(source, R.id.tv_stock_price_scope, "field 'tvStockPriceScope'", TextView.class);
    target.tvStockSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_stock_sell_price, "field 'tvStockSellPrice'", BhTextView.class);
    target.tvStockIncome = Utils.findRequiredViewAsType(source, R.id.tv_stock_income, "field 'tvStockIncome'", TextView.class);
    // The submit view is looked up once and serves as both a field and a click source, so it is
    // cast separately and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_stock_submit, "field 'tvStockSubmit' and method 'onViewClicked'");
    target.tvStockSubmit = Utils.castView(view, R.id.tv_stock_submit, "field 'tvStockSubmit'", EnabledTextView.class);
    view2131297589 = view;
    // Butter Knife's debouncing listener drops a click that arrives in the same frame as another,
    // so a fast double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootResourceStock = Utils.findRequiredViewAsType(source, R.id.root_resource_stock, "field 'rootResourceStock'", CoordinatorLayout.class);
    // The close control has no field, only a listener, so it is remembered solely for unbinding.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceStockActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainCover = null;
    target.ivMainMediaHeader = null;
    target.tvMainMediaName = null;
    target.tvMainMediaIntro = null;
    target.tvMainResourcesTitle = null;
    target.tvMainResourceDescribe = null;
    target.tvStockPriceLow = null;
    target.tvStockPriceScope = null;
    target.tvStockSellPrice = null;
    target.tvStockIncome = null;
    target.tvStockSubmit = null;
    target.rootResourceStock = null;

    // Detaching the listeners drops the views' references back to the activity.
    view2131297589.setOnClickListener(null);
    view2131297589 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}

/*
 * Finds the tool bar, tab bar, pager and root layout of the resource screen by id and stores them
 * in the activity's fields; unbind() nulls them again. No view gets a listener here, so unbind has
 * nothing to detach. A second call to unbind throws.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;
import com.galleza.hulu.common.view.HLToolBar;

public class BuyResourceActivity_ViewBinding implements Unbinder {
  private BuyResourceActivity target;

  @UiThread
  public BuyResourceActivity_ViewBinding(BuyResourceActivity target) {
    // Uses the window's decor view as root, so call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyResourceActivity_ViewBinding(BuyResourceActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // class.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", HLToolBar.class);
    target.tlOrderList = Utils.findRequiredViewAsType(source, R.id.tl_order_list, "field 'tlOrderList'", SlidingTabLayout.class);
    target.vpOrderList = Utils.findRequiredViewAsType(source, R.id.vp_order_list, "field 'vpOrderList'", ViewPager.class);
    target.rootResourceStock = Utils.findRequiredViewAsType(source, R.id.root_resource_stock, "field 'rootResourceStock'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyResourceActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tlOrderList = null;
    target.vpOrderList = null;
    target.rootResourceStock = null;
  }
}

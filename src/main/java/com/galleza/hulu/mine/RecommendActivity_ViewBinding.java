/*
 * Wires RecommendActivity's four ZhTextView rows: each is looked up in the root view, stored in
 * its activity field and given a click listener that forwards to the activity's onClick. The views
 * are also kept here so unbind can remove those listeners after nulling the activity fields.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * Held only so unbind can detach the click listener; only the activity fields are nulled through
   * target.
   */
  private View addressBookView;

  private View wechatView;

  private View wechatCircleView;

  private View qqView;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Searching the decor view needs the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a ZhTextView, so a layout change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.tv_recommend_address_book, "field 'tvRecommendAddressBook' and method 'onClick'");
    target.tvRecommendAddressBook = Utils.castView(view, R.id.tv_recommend_address_book, "field 'tvRecommendAddressBook'", ZhTextView.class);
    addressBookView = view;
    // The DebouncingOnClickListener wrapper filters rapid repeated clicks before they reach
    // target.onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_wechat, "field 'tvRecommendWechat' and method 'onClick'");
    target.tvRecommendWechat = Utils.castView(view, R.id.tv_recommend_wechat, "field 'tvRecommendWechat'", ZhTextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_wechat_circle, "field 'tvRecommendWechatCircle' and method 'onClick'");
    target.tvRecommendWechatCircle = Utils.castView(view, R.id.tv_recommend_wechat_circle, "field 'tvRecommendWechatCircle'", ZhTextView.class);
    wechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_qq, "field 'tvRecommendQq' and method 'onClick'");
    target.tvRecommendQq = Utils.castView(view, R.id.tv_recommend_qq, "field 'tvRecommendQq'", ZhTextView.class);
    qqView = view;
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
    RecommendActivity target = this.target;
    // Guards against a second unbind; a null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommendAddressBook = null;
    target.tvRecommendWechat = null;
    target.tvRecommendWechatCircle = null;
    target.tvRecommendQq = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    addressBookView.setOnClickListener(null);
    addressBookView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatCircleView.setOnClickListener(null);
    wechatCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}

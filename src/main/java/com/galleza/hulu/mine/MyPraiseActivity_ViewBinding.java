/*
 * Binds the two views of MyPraiseActivity, a SlidingTabLayout and a ViewPager, from a root view
 * into the activity's fields, and clears them again on unbind.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;

public class MyPraiseActivity_ViewBinding implements Unbinder {
  private MyPraiseActivity target;

  @UiThread
  public MyPraiseActivity_ViewBinding(MyPraiseActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPraiseActivity_ViewBinding(MyPraiseActivity target, View source) {
    this.target = target;

    target.tlMyPraise = Utils.findRequiredViewAsType(source, R.id.tl_my_praise, "field 'tlMyPraise'", SlidingTabLayout.class);
    target.vpMyPraise = Utils.findRequiredViewAsType(source, R.id.vp_my_praise, "field 'vpMyPraise'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPraiseActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlMyPraise = null;
    target.vpMyPraise = null;
  }
}

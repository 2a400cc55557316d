/*
 * Looks up the fragment's two required views in the given root and assigns them to its
 * package-visible fields; unbind nulls them again. Each findRequiredViewAsType call throws if the
 * id is missing or the view has another type.
 */
package com.galleza.hulu.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    target.vpMsgContent = Utils.findRequiredViewAsType(source, R.id.vp_msg_content, "field 'vpMsgContent'", ViewPager.class);
    target.flMsgHint = Utils.findRequiredViewAsType(source, R.id.fl_msg_hint, "field 'flMsgHint'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMsgContent = null;
    target.flMsgHint = null;
  }
}

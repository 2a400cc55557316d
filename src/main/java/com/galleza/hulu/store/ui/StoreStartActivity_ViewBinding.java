/*
 * Binds StoreStartActivity's two view fields and gives three views debounced click listeners that
 * all forward to target.onClick. The clickable views are kept in fields so that unbind can detach
 * their listeners, null the activity fields and drop the target. Like other binders, it can be
 * unbound only once.
 */
package com.galleza.hulu.store.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class StoreStartActivity_ViewBinding implements Unbinder {
  private StoreStartActivity target;

  private View viewStoreStartRules;
  private View viewClose;
  private View viewStoreStart;

  @UiThread
  public StoreStartActivity_ViewBinding(StoreStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreStartActivity_ViewBinding(final StoreStartActivity target, View source) {
    this.target = target;

    View view;
    // The rules text is both a bound field and a click source, so it is looked up once and then
    // cast to ZhTextView.
    view = Utils.findRequiredView(source, R.id.tv_store_start_rules, "field 'tvStoreStartRules' and method 'onClick'");
    target.tvStoreStartRules = Utils.castView(view, R.id.tv_store_start_rules, "field 'tvStoreStartRules'", ZhTextView.class);
    viewStoreStartRules = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cover image is bound as a field only; it gets no listener.
    target.ivStoreStartCover = Utils.findRequiredViewAsType(source, R.id.iv_store_start_cover, "field 'ivStoreStartCover'", SimpleDraweeView.class);
    // The close and start views are click-only, so they are held only in this binder and never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store_start, "method 'onClick'");
    viewStoreStart = view;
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
    StoreStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreStartRules = null;
    target.ivStoreStartCover = null;

    // Detaches each listener, because the anonymous listeners capture the activity as target.
    viewStoreStartRules.setOnClickListener(null);
    viewStoreStartRules = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewStoreStart.setOnClickListener(null);
    viewStoreStart = null;
  }
}

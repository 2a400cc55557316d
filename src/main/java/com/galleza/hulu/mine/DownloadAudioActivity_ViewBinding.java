/*
 * Assigns DownloadAudioActivity's recycler view and summary text view from its layout, and clears
 * them in unbind; a lookup fails if a required view is missing or has another type.
 */
package com.galleza.hulu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class DownloadAudioActivity_ViewBinding implements Unbinder {
  private DownloadAudioActivity target;

  @UiThread
  public DownloadAudioActivity_ViewBinding(DownloadAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadAudioActivity_ViewBinding(DownloadAudioActivity target, View source) {
    this.target = target;

    target.rvDownload = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'rvDownload'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_download_number_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAudioActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDownload = null;
    target.tvHint = null;
  }
}

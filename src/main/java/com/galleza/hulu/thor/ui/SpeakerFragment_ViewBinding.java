/*
 * Binds the fragment's single RecyclerView from the given root view and nulls it again on unbind.
 * unbind clears its own target first, so a second call throws.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class SpeakerFragment_ViewBinding implements Unbinder {
  private SpeakerFragment target;

  @UiThread
  public SpeakerFragment_ViewBinding(SpeakerFragment target, View source) {
    this.target = target;

    target.conversationRvView = Utils
        .findRequiredViewAsType(source, R.id.conversation_rv_view, "field 'conversationRvView'",
            RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.conversationRvView = null;
  }
}

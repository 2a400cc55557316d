/*
 * Looks up the IM connection-state view by id and stores it in the LetterFragment, and clears it
 * on unbind. A missing id throws during construction, and a second unbind throws because the
 * target is already null.
 */
package com.galleza.hulu.main.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class LetterFragment_ViewBinding implements Unbinder {
    private LetterFragment target;

    @UiThread
    public LetterFragment_ViewBinding(LetterFragment target, View source) {
        this.target = target;
        target.imClientStateView = Utils.findRequiredView(source, R.id.im_client_state_view, "field 'imClientStateView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imClientStateView = null;
    }
}

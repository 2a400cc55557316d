/*
 * Binds the fragment's RecyclerView field to its layout by id and clears it again on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.galleza.hulu.thor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class CourseCatalogFragment_ViewBinding implements Unbinder {
    private CourseCatalogFragment target;

    @UiThread
    public CourseCatalogFragment_ViewBinding(CourseCatalogFragment target, View source) {
        this.target = target;

        // source is the fragment's root view; a missing view, or one that is not a RecyclerView,
        // fails with the quoted field name.
        target.conversationRvView = Utils.findRequiredViewAsType(source, R.id.conversation_rv_view, "field 'conversationRvView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCatalogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversationRvView = null;
    }
}

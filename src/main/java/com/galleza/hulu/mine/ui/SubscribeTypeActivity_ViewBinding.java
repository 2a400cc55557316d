package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

/**
 * Connects the two rows of SubscribeTypeActivity to its onClick method. Each row is found by id
 * under a root view and given a click listener that forwards the clicked view. The row views are
 * kept so unbind can detach the listeners. The one-argument constructor uses the window's decor
 * view as the root.
 */
public class SubscribeTypeActivity_ViewBinding implements Unbinder {
    private SubscribeTypeActivity target;

    /**
     * Both row references are kept only so unbind can remove the listeners set here.
     */
    private View articleView;
    private View magazineView;

    @UiThread
    public SubscribeTypeActivity_ViewBinding(SubscribeTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeTypeActivity_ViewBinding(final SubscribeTypeActivity target, View source) {
        this.target = target;

        View view;
        // The description names the method, so a missing row id is reported as a failed binding
        // for onClick.
        view = Utils.findRequiredView(source, R.id.item_subscribe_article, "method 'onClick'");
        this.articleView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession before it
        // forwards to doClick, so a double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_subscribe_magazine, "method 'onClick'");
        this.magazineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only one unbind is allowed. A repeat call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes that hold the final target reference.
        articleView.setOnClickListener(null);
        articleView = null;
        magazineView.setOnClickListener(null);
        magazineView = null;
    }
}

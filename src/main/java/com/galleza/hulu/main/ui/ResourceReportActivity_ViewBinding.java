/*
 * Binds the views of ResourceReportActivity and routes taps on submit and close to its
 * onViewClicked handler, then undoes all of it in unbind. The constructor looks each view up by id
 * under the given root, casts it to the field's type and assigns it to the activity, so it must
 * run after the layout has been set. unbind clears every assigned field and both listeners, and it
 * may be called only once.
 */
package com.galleza.hulu.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.yi2580.roundview.EnabledTextView;

public class ResourceReportActivity_ViewBinding implements Unbinder {
    private ResourceReportActivity target;

    private View submitView;
    private View closeView;

    @UiThread
    public ResourceReportActivity_ViewBinding(ResourceReportActivity target) {
        // With no explicit root, views are searched under the window's decor view, which contains
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResourceReportActivity_ViewBinding(final ResourceReportActivity target, View source) {
        this.target = target;

        target.tobBarTitle = Utils.findRequiredViewAsType(source, R.id.tob_bar_title, "field 'tobBarTitle'", BhTextView.class);
        // submit is both a bound field and a click target, so the view is found once and then
        // cast, and the reference is kept so its listener can be removed in unbind.
        submitView = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(submitView, R.id.submit, "field 'submit'", EnabledTextView.class);
        // DebouncingOnClickListener ignores further taps that arrive before the current one has
        // been dispatched, so a quick double tap reaches onViewClicked once.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rvResourceReport = Utils.findRequiredViewAsType(source, R.id.rv_resource_report, "field 'rvResourceReport'", RecyclerView.class);
        target.srlResourceReport = Utils.findRequiredViewAsType(source, R.id.srl_resource_report, "field 'srlResourceReport'", MySwipeRefreshLayout.class);
        target.rootFolderUpdate = Utils.findRequiredViewAsType(source, R.id.root_folder_update, "field 'rootFolderUpdate'", CoordinatorLayout.class);

        closeView = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ResourceReportActivity target = this.target;
        // Nulling target first makes a second unbind fail at once with this exception instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tobBarTitle = null;
        target.submit = null;
        target.rvResourceReport = null;
        target.srlResourceReport = null;
        target.rootFolderUpdate = null;

        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

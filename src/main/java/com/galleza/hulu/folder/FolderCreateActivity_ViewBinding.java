/*
 * Connects FolderCreateActivity's view fields and click handler to its layout, and undoes that in
 * unbind. The constructor finds three required views by id and puts debounced listeners on close
 * and save, both of which call onViewClicked. unbind clears the fields and listeners, and it can
 * succeed only once.
 */
package com.galleza.hulu.folder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;

public class FolderCreateActivity_ViewBinding implements Unbinder {
    private FolderCreateActivity target;

    private View viewClose;
    private View viewSave;

    @UiThread
    public FolderCreateActivity_ViewBinding(FolderCreateActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set, or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FolderCreateActivity_ViewBinding(final FolderCreateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.etFolderCreateName = Utils.findRequiredViewAsType(source, R.id.et_folder_create_name, "field 'etFolderCreateName'", EditText.class);
        target.etFolderCreateIntro = Utils.findRequiredViewAsType(source, R.id.et_folder_create_intro, "field 'etFolderCreateIntro'", EditText.class);
        target.rootFolderCreate = Utils.findRequiredViewAsType(source, R.id.root_folder_create, "field 'rootFolderCreate'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        // Kept so that unbind can remove its listener later.
        viewClose = view;
        // The debouncing listener drops quick repeat clicks, so a double tap on save does not send
        // two create requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderCreateActivity target = this.target;
        // A second unbind call throws instead of silently working on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFolderCreateName = null;
        target.etFolderCreateIntro = null;
        target.rootFolderCreate = null;

        // Removing the listeners drops the anonymous classes that still refer to the activity.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}

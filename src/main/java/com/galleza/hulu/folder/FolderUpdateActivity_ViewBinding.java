/*
 * Connects FolderUpdateActivity's four view fields and three click targets to its layout, and
 * undoes that in unbind. The cover, close and save views get debounced listeners that all call
 * onClick, which chooses what to do by view id. The snackbar_action id is not bound here and
 * reaches onClick only through the snackbar in loadFolder.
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
import com.galleza.hulu.lib.view.imageview.SimpleDraweeIconView;

public class FolderUpdateActivity_ViewBinding implements Unbinder {
    private FolderUpdateActivity target;

    private View viewCover;
    private View viewClose;
    private View viewSave;

    @UiThread
    public FolderUpdateActivity_ViewBinding(FolderUpdateActivity target) {
        // Uses the decor view as the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FolderUpdateActivity_ViewBinding(final FolderUpdateActivity target, View source) {
        this.target = target;

        View view;
        // The cover view is both a field and a click target, so it is found once and then
        // type-checked with castView.
        view = Utils.findRequiredView(source, R.id.iv_folder_update_cover, "field 'ivFolderUpdateCover' and method 'onClick'");
        target.ivFolderUpdateCover = Utils.castView(view, R.id.iv_folder_update_cover, "field 'ivFolderUpdateCover'", SimpleDraweeIconView.class);
        viewCover = view;
        // Debouncing keeps quick repeat taps from opening the image selector twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.etFolderUpdateName = Utils.findRequiredViewAsType(source, R.id.et_folder_update_name, "field 'etFolderUpdateName'", EditText.class);
        target.etFolderUpdateIntro = Utils.findRequiredViewAsType(source, R.id.et_folder_update_intro, "field 'etFolderUpdateIntro'", EditText.class);
        target.rootFolderUpdate = Utils.findRequiredViewAsType(source, R.id.root_folder_update, "field 'rootFolderUpdate'", CoordinatorLayout.class);
        // Close and save are only click targets, so the activity gets no fields for them.
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderUpdateActivity target = this.target;
        // A second unbind call throws instead of running again on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFolderUpdateCover = null;
        target.etFolderUpdateName = null;
        target.etFolderUpdateIntro = null;
        target.rootFolderUpdate = null;

        // Removing each listener drops the anonymous classes that still refer to the activity.
        viewCover.setOnClickListener(null);
        viewCover = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}

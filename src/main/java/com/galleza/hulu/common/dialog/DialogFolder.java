package com.galleza.hulu.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ag;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.d;
import com.galleza.hulu.R;
import com.galleza.hulu.common.api.FolderApi;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.folder.FolderUpdateActivity;
import com.galleza.hulu.main.ui.ResourceReportActivity;
import com.galleza.hulu.thor.ui.FolderActivity;
import com.galleza.hulu.util.ToastUtil;

/**
 * Options for a folder: its owner gets edit and delete, anyone else gets report. Cancel is wired
 * in both layouts.
 */
public class DialogFolder extends BaseNiceDialog
        implements View.OnClickListener {

    private FragmentActivity    activity;
    private String              folderId;
    private boolean             isOwner;

    public static DialogFolder newInstance(String userId,String folderId) {
        DialogFolder dialog = new DialogFolder();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        bundle.putString("folderId",folderId);
        dialog.g(bundle);
        return dialog;
    }

    @Override
    public void a(Context context) {
        super.a(context);

        activity = t();
    }

    @Override
    public void b(@ag Bundle savedInstanceState) {
        String userId = n().getString("userId");
        folderId = n().getString("folderId");

        // userId is dereferenced, so a null userId throws when a user is logged in; logged-out
        // users are never owners.
        if (UserManager.getInstance().isLoggedIn()&&
                userId.equals(UserManager.getInstance().getUser().getUserId())) {
            isOwner = true;
        }

        // isOwner must be known before super.b, because the base dialog picks its layout from aB.
        super.b(savedInstanceState);
    }

    @Override
    public int aB() {
        if (isOwner) {
            return R.layout.dialog_folder_self;
        }
        // Non-owners get the shared report layout, whose ids match the report and cancel handlers
        // below.
        return R.layout.dialog_resource_report;
    }

    @Override
    public void a(d viewHolder, BaseNiceDialog dialog) {
        if (isOwner) {
            viewHolder.a(R.id.tv_dialog_folder_edit,this);
            viewHolder.a(R.id.tv_dialog_folder_delete,this);
        } else {
            viewHolder.a(R.id.tv_dialog_resource_report,this);
        }
        viewHolder.a(R.id.tv_dialog_resource_cancel,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_folder_delete:
                a();

                // The request starts after dismissal; its callback uses the activity field, not
                // the dialog's views.
                deleteFolder(folderId);
                break;
            case R.id.tv_dialog_folder_edit:
                a();
                // Checked again because the edit id only exists in the owner layout.
                if (isOwner) {
                    FolderUpdateActivity.start(activity,folderId);
                }
                break;
            case R.id.tv_dialog_resource_cancel:
                a();
                break;
            case R.id.tv_dialog_resource_report:
                a();
                ResourceReportActivity.start(activity,1);
                break;
            default:
                break;
        }
    }

    public void deleteFolder(final String folderId) {
        FolderApi.deleteFolder(folderId,new RequestCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.showNewShort("已删除");
                // Only a FolderActivity host is told about the deletion; other hosts just see the
                // toast.
                if (activity instanceof FolderActivity) {
                    ((FolderActivity) activity).onFolderDelete(folderId);
                }
            }

            @Override
            public void onError(ErrorMessage error) {
                if (error != null) {
                    ToastUtil.showNewShort(error.getMessage());
                }
            }
        });
    }
}

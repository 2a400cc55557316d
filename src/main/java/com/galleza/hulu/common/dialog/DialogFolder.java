/*
 * Shows a folder menu that depends on ownership: the owner gets edit and delete, anyone else gets
 * report, and both get cancel. onCreate decides ownership from the user id in the arguments before
 * the layout is chosen. intLayoutId and convertView both branch on that flag. Delete calls
 * FolderBusiness and, on success, tells a hosting FolderActivity so it can drop the folder.
 */
package com.galleza.hulu.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.business.FolderBusiness;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.folder.FolderUpdateActivity;
import com.galleza.hulu.main.ui.ResourceReportActivity;
import com.galleza.hulu.thor.ui.FolderActivity;
import com.galleza.hulu.util.ToastUtil;

public class DialogFolder extends BaseNiceDialog
        implements View.OnClickListener {

    private FragmentActivity    activity;
    private String              folderId;
    /**
     * True only when a user is logged in and the folder's user id equals theirs. It is false
     * otherwise, including when nobody is logged in.
     */
    private boolean             isOwner;

    public static DialogFolder newInstance(String userId,String folderId) {
        DialogFolder dialog = new DialogFolder();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        bundle.putString("folderId",folderId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        String userId = getArguments().getString("userId");
        folderId = getArguments().getString("folderId");

        // userId must be non-null whenever a user is logged in, because equals is called on it.
        // When nobody is logged in it is never read.
        if (UserManager.getInstance().isLoggedIn()&&
                userId.equals(UserManager.getInstance().getUser().getUserId())) {
            isOwner = true;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public int intLayoutId() {
        if (isOwner) {
            return R.layout.dialog_folder_self;
        }
        // Non-owners get the generic resource report layout, whose report and cancel ids are the
        // ones convertView binds.
        return R.layout.dialog_resource_report;
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog dialog) {
        if (isOwner) {
            viewHolder.setOnClickListener(R.id.tv_dialog_folder_edit,this);
            viewHolder.setOnClickListener(R.id.tv_dialog_folder_delete,this);
        } else {
            viewHolder.setOnClickListener(R.id.tv_dialog_resource_report,this);
        }
        // The cancel id is bound in both branches, so both layouts must contain it.
        viewHolder.setOnClickListener(R.id.tv_dialog_resource_cancel,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_folder_delete:
                dismiss();

                // The request is sent after dismiss(). Its callback uses the activity field rather
                // than the fragment, so the toast and the list update still have a target once the
                // dialog is closed.
                deleteFolder(folderId);
                break;
            case R.id.tv_dialog_folder_edit:
                dismiss();
                if (isOwner) {
                    FolderUpdateActivity.start(activity,folderId);
                }
                break;
            case R.id.tv_dialog_resource_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_resource_report:
                dismiss();
                ResourceReportActivity.start(activity,1);
                break;
            default:
                break;
        }
    }

    public void deleteFolder(final String folderId) {
        FolderBusiness.deleteFolder(folderId,new RequestCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.showNewShort("已删除");
                // Only a FolderActivity host is told about the deletion. On other screens the
                // deletion just shows a toast.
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

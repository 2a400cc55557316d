/*
 * Shows a menu for an article inside a folder. The folder's owner can move it to another folder,
 * add it to another folder or delete it, anyone else can only report it, and both can cancel.
 * Ownership is settled in onCreate from the arguments and drives both intLayoutId and convertView.
 * Move and add hand off to DialogFolderList, in its move and add modes respectively. Delete calls
 * ArticleApi and then notifies a hosting FolderActivity.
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
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.ArticleApi;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.main.ui.ResourceReportActivity;
import com.galleza.hulu.thor.ui.FolderActivity;
import com.galleza.hulu.util.ToastUtil;

public class DialogFolderArticle extends BaseNiceDialog
        implements View.OnClickListener {

    private FragmentActivity    activity;
    /**
     * itemId is stored under the "id" argument key. It is passed as the first argument to the
     * delete request and to the move list.
     */
    private String              folderId,itemId,articleId,coverImage;
    private boolean             unusedFlag;
    private boolean             isOwner;

    public static DialogFolderArticle newInstance(String userId,String folderId,
                                                  String itemId,String articleId,String coverImage) {
        DialogFolderArticle dialog = new DialogFolderArticle();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        bundle.putString("folderId",folderId);
        bundle.putString("id",itemId);
        bundle.putString("articleId",articleId);
        bundle.putString("coverImage",coverImage);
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
        itemId = getArguments().getString("id");
        articleId = getArguments().getString("articleId");
        coverImage = getArguments().getString("coverImage");

        // Uses the same ownership rule as DialogFolder: a user is logged in and the user id
        // matches. userId must be non-null whenever someone is logged in.
        if (UserManager.getInstance().isLoggedIn()&&
                userId.equals(UserManager.getInstance().getUser().getUserId())) {
            isOwner = true;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public int intLayoutId() {
        if (isOwner) {
            return R.layout.dialog_article_self;
        }
        return R.layout.dialog_resource_report;
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog dialog) {
        if (isOwner) {
            viewHolder.setOnClickListener(R.id.tv_dialog_article_remove,this);
            viewHolder.setOnClickListener(R.id.tv_dialog_article_add,this);
            viewHolder.setOnClickListener(R.id.tv_dialog_article_delete,this);
        } else {
            viewHolder.setOnClickListener(R.id.tv_dialog_resource_report,this);
        }
        viewHolder.setOnClickListener(R.id.tv_dialog_resource_cancel,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_article_add:
                dismiss();

                // The two-argument factory leaves the source folder empty, which makes
                // DialogFolderList add the article to the chosen folder instead of moving it. The
                // activity's manager is used because this dialog has just been dismissed.
                DialogFolderList.newInstance(articleId,coverImage)
                        .setShowBottom(true)
                        .show(activity.getSupportFragmentManager());
                break;
            case R.id.tv_dialog_article_delete:
                dismiss();

                removeArticle(itemId,folderId,articleId,coverImage);
                break;
            case R.id.tv_dialog_article_remove:
                dismiss();

                // Passing the current folder as the source switches DialogFolderList to moving the
                // entry. On success, it asks FolderActivity to remove the entry from this folder.
                DialogFolderList.newInstance(folderId,itemId,articleId,coverImage)
                        .setShowBottom(true)
                        .show(activity.getSupportFragmentManager());
                break;
            case R.id.tv_dialog_resource_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_resource_report:
                dismiss();
                // Reports the article with type 0, the same value the feed article menu uses.
                ResourceReportActivity.start(activity,0);
                break;

            default:
                break;
        }
    }

    public void removeArticle(String id, final String folderId, final String articleId, String coverImage) {
        ArticleApi.deleteArticle(id,folderId,articleId,coverImage,new RequestCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.showNewShort("已删除");
                // The folder and article ids are captured as final parameters, so the hosting
                // FolderActivity learns which entry to drop even though the dialog is gone.
                if (activity instanceof FolderActivity) {
                    ((FolderActivity)activity).onArticleRemove(folderId,articleId);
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

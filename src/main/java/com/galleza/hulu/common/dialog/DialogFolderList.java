/*
 * Shows a folder picker that either adds an article to a chosen folder or moves it there from
 * another folder. The mode depends only on whether sourceFolderId is empty: the two-argument
 * factory leaves it empty for adding, and the four-argument one names the folder to move from.
 * convertView builds the list with a create-folder row at the top, fetches the folders, and makes
 * a tap on a row record that row's id in FolderAdapter. Confirm then reads that id and sends the
 * matching request. The create-folder row and both buttons all route through onClick.
 */
package com.galleza.hulu.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.api.ArticleApi;
import com.galleza.hulu.common.business.FolderBusiness;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.dialog.adapter.FolderAdapter;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.folder.FolderCreateActivity;
import com.galleza.hulu.thor.ui.FolderActivity;
import com.galleza.hulu.util.ToastUtil;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

import java.util.List;

public class DialogFolderList extends BaseNiceDialog
        implements View.OnClickListener {

    private RecyclerView                recyclerView;
    private FolderAdapter               adapter;
    private FragmentActivity            activity;
    private List<SimpleResource>        resources;
    /**
     * These are filled from the arguments in onCreate. An empty sourceFolderId selects add mode,
     * and itemId is sent only when moving.
     */
    private String                      sourceFolderId,itemId,articleId,coverImage;

    public static DialogFolderList newInstance(String articleId,String coverImage) {
        // Empty strings, not null, mark add mode, and TextUtils.isEmpty in onClick treats both the
        // same way.
        return newInstance("","",articleId,coverImage);
    }

    public static DialogFolderList newInstance(String sourceFolderId,String itemId,
                                               String articleId,String coverImage) {
        DialogFolderList dialog = new DialogFolderList();
        Bundle bundle = new Bundle();
        bundle.putString("sourceFolderId",sourceFolderId);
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
        // Unlike the other dialogs, arguments are read after super.onCreate; nothing read here is needed
        // to pick the layout.
        super.onCreate(savedInstanceState);

        sourceFolderId = getArguments().getString("sourceFolderId");
        itemId = getArguments().getString("id");
        articleId = getArguments().getString("articleId");
        coverImage = getArguments().getString("coverImage");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_folder_list;
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog dialog) {
        viewHolder.setOnClickListener(R.id.tv_folder_list_cancel,this);
        viewHolder.setOnClickListener(R.id.tv_folder_list_confirm,this);

        recyclerView = viewHolder.getView(R.id.rv_folder_list);
        adapter = new FolderAdapter(resources);
        // The create-folder row is a header rather than a data item, so it stays above the folders
        // even when setNewData replaces them.
        adapter.addHeaderView(buildCreateFolderItem(activity));
        // Asks the adapter to keep showing the header alongside its empty view.
        adapter.setHeaderAndEmpty(true);
        adapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's resource id becomes the adapter's selection, and confirm reads
                // it back through getSelectedId.
                SimpleResource resource = (SimpleResource) adapter.getItem(position);

                DialogFolderList.this.adapter.setSelectedId(resource.getResourceId());
            }
        });

        // Folders are fetched each time the view is built, and on success they replace the
        // adapter's data.
        loadFolders();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_folder_list_cancel:
                dismiss();
                break;
            case R.id.tv_folder_list_confirm:
                String selectedId = adapter.getSelectedId();

                // If no row has been picked, the tap shows a toast and returns before dismiss(),
                // so the picker stays open.
                if (TextUtils.isEmpty(selectedId)) {
                    ToastUtil.showNewShort("请选择加入的合辑");
                    return;
                }

                if (TextUtils.isEmpty(sourceFolderId)) {
                    collectArticle(selectedId,articleId,coverImage);
                } else {
                    moveArticle(sourceFolderId,selectedId,itemId,articleId,coverImage);
                }
                // The dialog is dismissed right after the request is sent. The callbacks use only
                // the activity field and toasts, so they do not need this view.
                dismiss();
                break;
            case R.id.v_dialog_folder_add:
                // Reached from the create-folder header row, whose id is set in
                // buildCreateFolderItem. The article id and cover are handed to the new-folder
                // screen.
                FolderCreateActivity.start(activity,articleId,coverImage);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        return super.show(manager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void collectArticle(String selectedId,String articleId,String coverImage) {
        ArticleApi.addArticle(selectedId,articleId,coverImage,new RequestCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // Shows the message returned by the request as the success text.
                ToastUtil.showNewShort(msg);
            }

            @Override
            public void onError(ErrorMessage error) {
                // If the error is missing or its message is empty, a generic failure toast is
                // shown instead.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    ToastUtil.showNewShort(error.getMessage());
                } else {
                    ToastUtil.showNewShort("收藏失败");
                }
            }
        });
    }

    private void moveArticle(String sourceFolderId,String targetFolderId,String itemId,
                             String articleId,String coverImage) {
        ArticleApi.moveArticle(sourceFolderId,targetFolderId,itemId,articleId,coverImage,
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtil.showNewShort(msg);

                        // On success, the hosting FolderActivity, if there is one, drops the entry
                        // from the folder it was moved out of. The target folder's display is not
                        // touched here.
                        if (activity instanceof FolderActivity) {
                            ((FolderActivity)activity).onArticleRemove(sourceFolderId,articleId);
                        }
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        // Every move failure shows the same toast, whatever message the error
                        // carries.
                        ToastUtil.showNewShort("文章移动失败");
                    }
                });
    }

    private void loadFolders() {
        FolderBusiness.loadFolders(new RequestCallback<List<SimpleResource>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<SimpleResource> data) {
                // setNewData replaces the list, so reloading does not duplicate folders.
                adapter.setNewData(data);
            }

            @Override
            public void onError(ErrorMessage error) {
                // On failure, the list keeps whatever it showed before.
                ToastUtil.showNewShort("合辑列表加载失败，请重试！");
            }
        });
    }

    private View buildCreateFolderItem(Context context) {
        // The row is inflated with a null parent, so the root layout params from its layout file
        // are dropped. The params set below give it full width and a height of 50dp.
        HLViewHolder itemHolder = new HLViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_dialog_folders,null));
        // INVISIBLE rather than GONE keeps the space taken by the selection marker.
        itemHolder.setDraweeResource(R.id.iv_dialog_folder_cover,R.mipmap.ic_dialog_folder_item_add)
                .setViewVisibility(R.id.iv_dialog_folder_select,View.INVISIBLE)
                .setText(R.id.tv_dialog_folder_name,"创建新的合辑");
        View item = itemHolder.itemView;
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Style.dp2px(50)));
        // This id is what onClick matches to open the create-folder screen.
        item.setId(R.id.v_dialog_folder_add);
        item.setOnClickListener(this);
        return item;
    }
}

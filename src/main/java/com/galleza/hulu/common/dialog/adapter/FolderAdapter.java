/*
 * Same single-choice behaviour as the category list, applied to folders that also show a cover
 * image: setSelectedId toggles the chosen id and redraws, convert highlights the matching row, and
 * callers read back the raw id.
 */
package com.galleza.hulu.common.dialog.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.resource.SimpleResource;

import java.util.List;

/**
 * 文件夹适配器
 */
public class FolderAdapter extends BaseQuickAdapter<SimpleResource, HLViewHolder> {

    /**
     * Null until the first choice and an empty string after toggling off.
     */
    private String selectedId;

    public FolderAdapter(List<SimpleResource> data) {
        super(R.layout.item_dialog_folders, data);
    }

    @Override
    protected void convert(final HLViewHolder helper, final SimpleResource folder) {
        //是否是选中状态
        boolean isSelected = folder.getResourceId().equals(selectedId);
        helper.itemView.setBackgroundColor(Color.parseColor(isSelected ? "#F7F7F7" : "#FFFFFF"));
        helper.setImageUri(R.id.iv_dialog_folder_cover, folder.getCoverImage())
                .setViewVisibility(R.id.iv_dialog_folder_select, isSelected ? View.VISIBLE : View.INVISIBLE)
                .setText(R.id.tv_dialog_folder_name, folder.getResourceName());
    }

    /**
     * Passing the same id twice clears the choice; every row is rebound.
     */
    public void setSelectedId(String id) {
        //取消
        if (id.equals(selectedId)) {
            selectedId = "";
        } else {
            selectedId = id;
        }
        notifyDataSetChanged();
    }

    /**
     * May return null or an empty string, and both mean that no folder is chosen.
     */
    public String getSelectedId() {
        return selectedId;
    }
}

/*
 * Single-choice list of categories. setSelectedId records or toggles the chosen resource id and
 * redraws all rows. convert highlights the row whose id matches, and getSelected finds the chosen
 * category again in the data.
 */
package com.galleza.hulu.common.dialog.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.store.Category;

import java.util.List;

/**
 * 分类适配器
 */
public class CategoryAdapter extends BaseQuickAdapter<Category, HLViewHolder> {

    /**
     * Null before any choice and an empty string after a choice is toggled off; both match no row.
     */
    private String selectedId;

    public CategoryAdapter(List<Category> data) {
        super(R.layout.item_dialog_radio_group, data);
    }

    @Override
    protected void convert(final HLViewHolder helper, final Category category) {
        //是否是选中状态
        boolean isSelected = category.getResourceId().equals(selectedId);
        // A selected row gets a light grey background and a visible marker; INVISIBLE keeps the
        // marker's space, so the name does not shift.
        helper.itemView.setBackgroundColor(Color.parseColor(isSelected ? "#F7F7F7" : "#FFFFFF"));
        helper.setViewVisibility(R.id.iv_dialog_radio_group_select, isSelected ? View.VISIBLE : View.INVISIBLE)
                .setText(R.id.tv_dialog_radio_group_name, category.getResourceName());
    }

    /**
     * Passing the id that is already selected clears the choice. id must not be null, since equals
     * is called on it. All rows are rebound because both the old and the new row change.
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

    public Category getSelected() {
        // Returns null when nothing is chosen or when the chosen id is no longer in the data.
        if (TextUtils.isEmpty(selectedId)) return null;
        if (getData() == null || getData().size() == 0) return null;
        for (Category category : getData()) {
            if (category.getResourceId().equals(selectedId)) return category;
        }
        return null;
    }
}

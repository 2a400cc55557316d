/*
 * Binds a list of Category items to the item_select_label row, showing each category's resource
 * name and registering the label for the base adapter's child-click callback.
 */
package com.galleza.hulu.login.banner;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.store.Category;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

public class CategoryAdapter extends BaseListAdapter {

    public CategoryAdapter(@Nullable List<Category> data) {
        super(R.layout.item_select_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Assumes the holder is a CommonViewHolder and every item is a Category; any other type
        // throws ClassCastException.
        convertItem((CommonViewHolder) helper, (Category) item);
    }

    protected void convertItem(CommonViewHolder helper, Category item) {
        helper.setText(R.id.tv_item_select_label, item.getResourceName())
                .addOnClickListener(R.id.tv_item_select_label);
    }

}

/*
 * Binds history articles into rows of the item_history_article layout, each showing the article
 * title and the name of its resource.
 */
package com.galleza.hulu.main.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseListAdapter {
    public HistoryAdapter(List data) {
        super(R.layout.item_history_article, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        convertHistory((CommonViewHolder) holder, (SimpleArticle) o);
    }

    protected void convertHistory(CommonViewHolder holder, SimpleArticle history) {
        // The calls chain because setText returns the holder, so both texts are set on the same
        // row.
        holder.setText(R.id.tv_item_history_title, history.getTitle())
                .setText(R.id.tv_item_history_resource_name, history.getResourceName());
    }
}

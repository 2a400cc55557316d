/*
 * Shows saved search-history entries, one name per row, with a delete icon on each row. The
 * library calls convert per row, and convert passes the row to the overridable bindHistory.
 */
package com.galleza.hulu.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.label.SearchLabelItem;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchLabelItem, BaseViewHolder> {
    public SearchHistoryAdapter(List<SearchLabelItem> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchLabelItem searchLabelItem) {
        bindHistory(baseViewHolder, searchLabelItem);
    }


    protected  void bindHistory(BaseViewHolder viewHolder, SearchLabelItem item) {
        // Registering the delete icon with addOnClickListener sends its taps to the adapter's
        // child-click listener, so the host screen can tell a delete tap apart from a tap on the
        // row itself.
        viewHolder.setText(R.id.tv_search_history_name, item.getName())
                .addOnClickListener(R.id.iv_search_history_delete);
    }
}

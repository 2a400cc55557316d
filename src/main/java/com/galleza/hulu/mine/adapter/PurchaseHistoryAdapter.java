/*
 * Binds PurchaseHistory entries to the item_purchase_history layout: the name, a creation time
 * formatted by DateUtils.formatTime, and the price. Rows register no click targets.
 */
package com.galleza.hulu.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.pay.PurchaseHistory;
import com.galleza.hulu.lib.utils.DateUtils;

import java.util.List;

public class PurchaseHistoryAdapter extends BaseQuickAdapter<PurchaseHistory, BaseViewHolder> {

    public PurchaseHistoryAdapter(List<PurchaseHistory> data) {
        super(R.layout.item_purchase_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseHistory item) {
        bindHistory(helper, item);
    }

    protected void bindHistory(BaseViewHolder holder, PurchaseHistory history) {
        holder.setText(R.id.tv_purchase_history_name, history.getName())
                .setText(R.id.tv_purchase_history_time, DateUtils.formatTime(history.getCreatedAt()))
                .setText(R.id.tv_purchase_history_price, history.getPrice());
    }
}

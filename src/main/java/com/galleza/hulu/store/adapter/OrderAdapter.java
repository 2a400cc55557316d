/*
 * Binds store orders to the order row: cover, resource name, buyer name, creation date as
 * yyyy-MM-dd, and order number, price and income, each after a fixed label.
 */
package com.galleza.hulu.store.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.resource.mamage.ResourceOrder;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;
import com.galleza.hulu.lib.utils.DateUtils;

import java.util.List;

public class OrderAdapter extends BaseListAdapter {
    public OrderAdapter(List data) {
        super(R.layout.item_store_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item must be a ResourceOrder and the holder a CommonViewHolder, or the casts throw.
        bindOrder((CommonViewHolder) helper, (ResourceOrder) item);
    }

    protected void bindOrder(CommonViewHolder viewHolder, ResourceOrder order){
        // getConsumer must be non-null for every order, since its username is read without a
        // check.
        viewHolder
                .setImageUrl(R.id.iv_srote_order_cover, order.getCoverImage())
                .setText(R.id.tv_srote_order_title, order.getResourceName())
                .setText(R.id.tv_item_atore_order_consumer_name, order.getConsumer().getUsername())
                .setText(R.id.tv_item_atore_order_time, DateUtils.formatDate(order.getCreatedAt(), "yyyy-MM-dd"))
                .setText(R.id.tv_item_atore_order_number, "订单号："+order.getOrderId())
                .setText(R.id.tv_srote_order_price, "售价：" + order.getPrice())
                .setText(R.id.tv_srote_order_income, "利润："+order.getIncome());
    }
}

/*
 * Binds the store's own resources to rows whose text, colors and operate button follow the on-sale
 * flag, and registers click callbacks on the operate and share buttons.
 */
package com.galleza.hulu.store.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.resource.mamage.ResourceStock;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

public class StockAdapter extends BaseListAdapter {

    public StockAdapter(List data) {
        super(R.layout.item_store_resource, data);
    }

    /**
     * Cached color values, where 0 means they are not loaded yet.
     */
    int titleColor;
    int infoColor;
    int mutedColor;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStock((CommonViewHolder) helper, (ResourceStock) item);
    }

    protected void bindStock(CommonViewHolder viewHolder, ResourceStock resourceStock){
        // A titleColor of 0 marks the cache as empty, and all three colors are loaded together
        // from the adapter's context the first time a row binds.
        if(titleColor == 0){
            titleColor = mContext.getResources().getColor(R.color.text_black);
            infoColor = mContext.getResources().getColor(R.color.text_gray);
            mutedColor = mContext.getResources().getColor(R.color.text_gray_shallow);
        }
        TextView titleView = viewHolder.getView(R.id.tv_srote_resource_title);
        TextView infoView = viewHolder.getView(R.id.tv_srote_resource_info);

        titleView.setText(resourceStock.getResourceName());
        infoView.setText("售价：" + resourceStock.getPrice()
                + "   利润：" + resourceStock.getIncome()
                + "   已售：" + resourceStock.getSalesCount());

        // A getOnSale value of 1 means the item is on sale and gets the normal title and info
        // colors; any other value, such as 0, mutes both lines.
        titleView.setTextColor(resourceStock.getOnSale() == 1 ? titleColor : mutedColor);
        infoView.setTextColor(resourceStock.getOnSale() == 1 ? infoColor : mutedColor);

        TextView operateView = viewHolder.getView(R.id.btn_srote_resource_operate);
        // The button offers the opposite action and is selected only while the item is on sale.
        operateView.setText(resourceStock.getOnSale() == 1 ? "下架" : "上架");
        operateView.setSelected(resourceStock.getOnSale() == 1);

        // Registering these child ids lets the adapter's child-click listener receive taps on the
        // two buttons.
        viewHolder.setImageUrl(R.id.iv_srote_resource_cover, resourceStock.getCoverImage())
                .setText(R.id.tv_srote_resource_state, resourceStock.getOnSale() == 1 ? "状态：在售" : "状态：已下架")
                .addOnClickListener(R.id.btn_srote_resource_operate)
                .addOnClickListener(R.id.btn_srote_resource_share);// 添加上下架按钮
    }

}

/*
 * Binds PayBuyRecord rows to the item_pay_buy_record layout in one of two arrangements, chosen by
 * the mode fixed at construction. convert casts the holder to CommonViewHolder, and bindRecord
 * fills in the title, the optional subtitle and the price.
 */
package com.galleza.hulu.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.pay.PayBuyRecord;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.DateUtils;

import java.util.List;

public class PayBuyRecordAdapter extends BaseListAdapter<PayBuyRecord, BaseViewHolder> {

    /**
     * Set once in the constructor. Only the value 1 is special; every other value gets the
     * name-and-date arrangement.
     */
    private int mode;

    public PayBuyRecordAdapter(List<PayBuyRecord> data, int mode) {
        super(R.layout.item_pay_buy_record, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBuyRecord item) {
        bindRecord((CommonViewHolder) helper, item);
    }

    protected void bindRecord(CommonViewHolder holder, PayBuyRecord record) {
        TextView tvTitle = holder.getView(R.id.tv_item_pay_buy_title);
        // mode 1: the date is the title and the subtitle is hidden
        if (mode == 1) {
            ButtonUtils.setFakeBold(tvTitle, false);
            // Both branches format getCreatedAt with the same yyyy-MM-dd pattern, so only where
            // the date appears differs between modes.
            tvTitle.setText(DateUtils.formatDate(record.getCreatedAt(), "yyyy-MM-dd"));

            holder.setVisible(R.id.tv_item_pay_buy_subtitle, false);
        } else {
            ButtonUtils.setFakeBold(tvTitle, true);
            tvTitle.setText(record.getName());

            holder.setText(R.id.tv_item_pay_buy_subtitle, DateUtils.formatDate(record.getCreatedAt(), "yyyy-MM-dd"))
                    .setVisible(R.id.tv_item_pay_buy_subtitle, true);
        }
        // The price is shown as the raw String.valueOf result, with no ParseUtils.formatPrice
        // formatting.
        holder.setText(R.id.tv_item_pay_buy_price, String.valueOf(record.getPrice()));
    }
}

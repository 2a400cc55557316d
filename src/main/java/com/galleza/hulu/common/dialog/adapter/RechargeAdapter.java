/*
 * Binds recharge options: a row whose PayModel has no name is hidden, and any other row shows its
 * price formatted twice, once plain and once with a yuan sign.
 */
package com.galleza.hulu.common.dialog.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.lib.utils.PriceFormatter;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<PayModel, BaseViewHolder> {

    public RechargeAdapter(List<PayModel> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayModel item) {
        if (TextUtils.isEmpty(item.getName())) {
            // The row is hidden rather than removed, so the data list and its positions stay
            // unchanged.
            holder.setVisible(R.id.ll_recharge, false);
        } else {
            holder.setVisible(R.id.ll_recharge, true);
            // Both fields use the same price and formatting, so they always show the same amount.
            holder.setText(R.id.tv_recharge_hlc, PriceFormatter.formatAmount(String.valueOf(item.getPrice()), false))
                    .setText(R.id.tv_recharge_cny, "￥" + PriceFormatter.formatAmount(String.valueOf(item.getPrice()), false));
        }
    }

}

/*
 * Binds each PayModel row to the item_account_balance layout. convert hands each item to
 * bindPayModel, which shows the formatted price, registers the recharge button click and hides the
 * divider line on rows that share the last item's type.
 */
package com.galleza.hulu.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.lib.utils.ParseUtils;

import java.util.List;

public class AccountBalanceAdapter extends BaseQuickAdapter<PayModel, BaseViewHolder> {

    public AccountBalanceAdapter(List<PayModel> mDatas) {
        super(R.layout.item_account_balance, mDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayModel item) {
        bindPayModel(helper, item);
    }

    protected void bindPayModel(BaseViewHolder holder, PayModel model) {
        // Matching is by type, not by position, so every row with the same type as the final item
        // hides its line, not only the last row.
        PayModel lastModel = mData.get(mData.size() - 1);
        if (model.getType() == lastModel.getType()) {
            holder.setVisible(R.id.tv_account_balance_line, false);
        } else {
            holder.setVisible(R.id.tv_account_balance_line, true);
        }
        holder.setText(R.id.tv_account_balance_price, ParseUtils.formatPrice(model.getPrice()))
                .addOnClickListener(R.id.tv_account_balance_recharge);
    }
}

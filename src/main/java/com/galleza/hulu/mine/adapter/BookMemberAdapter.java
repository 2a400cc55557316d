/*
 * Binds each PayModel membership plan to the item_book_member layout, with name, description,
 * formatted price and a pay button whose label depends on the member flag. setMember only changes
 * the flag that the next bind reads, so rows already on screen keep their old label until they are
 * rebound.
 */
package com.galleza.hulu.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.lib.utils.ParseUtils;

import java.util.List;

public class BookMemberAdapter extends BaseQuickAdapter<PayModel, BaseViewHolder> {

    /**
     * False by default, so the button shows the sign-up label until setMember(true) is called.
     */
    private boolean member;

    public BookMemberAdapter(List<PayModel> data) {
        super(R.layout.item_book_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayModel item) {
        bindPayModel(helper, item);
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    protected void bindPayModel(BaseViewHolder holder, PayModel model) {

        holder.setText(R.id.tv_book_member_name, model.getName())
                .setText(R.id.tv_book_member_desc, model.getDes())
                .setText(R.id.tv_book_member_price, ParseUtils.formatPrice(model.getPrice()))
                .setText(R.id.rb_book_member_pay, member ? "会员续费" : "开通会员")
                .addOnClickListener(R.id.rb_book_member_pay);
    }
}

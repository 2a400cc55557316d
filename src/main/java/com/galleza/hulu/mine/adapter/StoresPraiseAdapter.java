/*
 * Shows publishers in the item_stores_praise layout with only the display image, store name and
 * intro. Unlike StoresAdapter, it has no follow button, no ownership check and no click targets.
 */
package com.galleza.hulu.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimplePublisher;

import java.util.List;

public class StoresPraiseAdapter extends BaseQuickAdapter<SimplePublisher, HLViewHolder> {

    public StoresPraiseAdapter(List<SimplePublisher> data) {
        super(R.layout.item_stores_praise, data);
    }

    @Override
    protected void convert(HLViewHolder helper, SimplePublisher item) {
        bindPublisher(helper, item);
    }

    protected void bindPublisher(HLViewHolder holder, SimplePublisher publisher) {
        // Uses the same view ids as StoresAdapter, so this layout must also define
        // iv_stores_header, tv_stores_name and tv_stores_intro.
        holder.setImageUri(R.id.iv_stores_header, publisher.getDisplayImage())
                .setText(R.id.tv_stores_name, publisher.getStoreName())
                .setText(R.id.tv_stores_intro, publisher.getIntro());
    }
}

/*
 * Binds group entries into cards of a horizontal list, each showing a cover image, a name and an
 * intro, with the card registered for child clicks.
 */
package com.galleza.hulu.main.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;
import com.galleza.hulu.main.entity.HomeItemGroup;

import java.util.List;

public class GroupAdapter extends BaseListAdapter {
    /**
     * Computed once per adapter from the phone width; for example, a width of 1080 gives (int)
     * 852.12 = 852 pixels per card.
     */
    private int itemWidth = (int) (HuluApp.getPhoneWidth() * 0.789f);

    public GroupAdapter(List data) {
        super(R.layout.item_home_group, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        convertGroup((CommonViewHolder) holder, (HomeItemGroup) o);
    }

    protected void convertGroup(CommonViewHolder holder, HomeItemGroup group) {
        holder.setImageUrl(R.id.iv_item_home_group, group.getCoverImage());
        holder.setText(R.id.tv_item_home_title, group.getResourceName());
        holder.setText(R.id.tv_item_home_group, group.getIntro());
        // Overwrites the width in the item's existing layout params on every bind, so recycled
        // cards keep the same width.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        holder.addOnClickListener(R.id.item_home_group);
    }

}

/*
 * Binds MagazineResource items to the item_magazine_linear row layout. It loads the cover from its
 * URL and fills in the title, note and resource name, and it registers no click targets.
 */
package com.galleza.hulu.mine.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.resource.MagazineResource;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

public class MagazineLinearAdapter extends BaseListAdapter<MagazineResource, BaseViewHolder> {

    public MagazineLinearAdapter(List<MagazineResource> data) {
        super(R.layout.item_magazine_linear, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagazineResource item) {
        // The cast works only if the list adapter base creates CommonViewHolder instances; any
        // other holder type throws ClassCastException here.
        bindMagazine((CommonViewHolder) helper, item);
    }

    protected void bindMagazine(CommonViewHolder holder, MagazineResource resource) {

        holder.setImageUrl(R.id.iv_item_magazine_cover, resource.getCoverImage());

        holder.setText(R.id.tv_item_magazine_title, resource.getTitle())
                .setText(R.id.tv_item_magazine_note, resource.getNote())
                .setText(R.id.tv_item_magazine_subtitle, resource.getResourceName());
    }

}

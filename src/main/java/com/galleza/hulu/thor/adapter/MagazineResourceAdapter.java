/*
 * Binds each MagazineResource into a list item that shows its cover and name, plus a favourite
 * button whose selected state mirrors the resource's favourite flag.
 */
package com.galleza.hulu.thor.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.resource.MagazineResource;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;
import com.galleza.hulu.lib.utils.ButtonUtils;

import java.util.List;

/**
 * 期刊adapter
 */

public class MagazineResourceAdapter extends BaseListAdapter<MagazineResource,CommonViewHolder> {


    public MagazineResourceAdapter(List<MagazineResource> data) {
        super(R.layout.item_magazine, data);
    }



    @Override
    protected void convert(CommonViewHolder helper, MagazineResource item) {
        bindMagazine(helper, item);
    }

    protected void bindMagazine(CommonViewHolder holder, MagazineResource data) {

        // Cover and title are looked up through itemView.findViewById on every bind, while the
        // favourite button uses holder.getView.
        SimpleDraweeView coverImageView = (SimpleDraweeView)holder.itemView.findViewById(R.id.iv_item_magazine_cover);
        ButtonUtils.setImageUrl(coverImageView,data.getCoverImage());
        TextView titleView = (TextView)holder.itemView.findViewById(R.id.tv_item_magazine_subtitle);
        titleView.setText(data.getResourceName());
        View likeView = holder.getView(R.id.btn_favorite);
        // Only a flag of exactly 1 shows as favourited; any other value shows as unselected.
        likeView.setSelected(data.getIsFavorite()==1);
        // Taps on the favourite button are reported through the adapter's child-click listener
        // instead of the item click.
        holder.addOnClickListener(R.id.btn_favorite);
    }
}

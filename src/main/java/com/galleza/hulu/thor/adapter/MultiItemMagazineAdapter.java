/*
 * Renders a magazine archive list that mixes year header rows with magazine issue cells in one
 * RecyclerView. The constructor maps each item type to its layout, and bindItem switches on the
 * holder's view type to cast the entity and fill the matching layout.
 */
package com.galleza.hulu.thor.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.main.entity.HomeItemMagazine;
import com.galleza.hulu.thor.entity.MagazineYearModule;

import java.util.List;

public class MultiItemMagazineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,HLViewHolder> {

    public MultiItemMagazineAdapter(List<MultiItemEntity> data) {
        super(data);

        // -100: year header, 1: magazine item
        addItemType(-100, R.layout.magazine_year);
        addItemType(1, R.layout.home_item_magazine);
    }

    @Override
    protected void convert(HLViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }


    protected void bindItem(HLViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case -100:
                // The cast relies on every entity of type -100 being a MagazineYearModule, and the
                // year layout's root view is itself the TextView.
                MagazineYearModule yearModule = (MagazineYearModule) item;
                ((TextView)holder.itemView).setText(yearModule.getYear());
                break;
            case 1:
                HomeItemMagazine magazine = (HomeItemMagazine) item;
                holder.setImageUri(R.id.iv_home_item_cover, magazine.getCoverImage());
                holder.setText(R.id.tv_home_item_title, (magazine.getYear()+"年第"+magazine.getIssue()+"期"));
                // The issue cell reuses the home layout but shows year and issue as its title and
                // hides the subtitle.
                holder.getView(R.id.tv_home_item_subtitle).setVisibility(View.GONE);
                holder.addOnClickListener(R.id.item_magazine_home);
                break;
        }
    }
}

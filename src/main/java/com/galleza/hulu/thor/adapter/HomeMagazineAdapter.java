/*
 * Binds HomeItemMagazine entries into home-screen magazine cells with a cover image, the resource
 * name as title and a subtitle built from year and issue.
 */
package com.galleza.hulu.thor.adapter;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;
import com.galleza.hulu.main.entity.HomeItemMagazine;

import java.util.List;

public class HomeMagazineAdapter extends BaseListAdapter<HomeItemMagazine,CommonViewHolder> {


    public HomeMagazineAdapter(List<HomeItemMagazine> data) {
        super(R.layout.home_item_magazine, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, HomeItemMagazine item) {
        bindHomeMagazine(helper, item);
    }

    protected void bindHomeMagazine(CommonViewHolder holder, HomeItemMagazine magazine) {
        holder.setImageUrl(R.id.iv_home_item_cover, magazine.getCoverImage());
        holder.setText(R.id.tv_home_item_title, magazine.getResourceName());
        // The subtitle joins year, a fixed text, issue and a fixed suffix, so issue 3 appears as
        // the year followed by 年第3期.
        holder.setText(R.id.tv_home_item_subtitle, (magazine.getYear()+"年第"+magazine.getIssue()+"期"));
    }

}

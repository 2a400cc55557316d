/*
 * Shows magazine search results as a cover image with a title. It overrides view-holder creation
 * so the library builds CommonViewHolder rows, whose setImageWithSize loads the cover at a
 * requested size.
 */
package com.galleza.hulu.search.adapter;

import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

public class SearchMagazineAdapter extends BaseQuickAdapter<SimpleResource, CommonViewHolder> {

    public SearchMagazineAdapter(List<SimpleResource> data) {
        super(R.layout.item_search_magazine, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, SimpleResource item) {
        bindMagazine(helper, item);
    }

    /**
     * Without this override the library would build its default holder type, and convert would not
     * get the CommonViewHolder it declares. Subclasses can change the holder by overriding
     * createViewHolder.
     */
    @Override
    protected CommonViewHolder createBaseViewHolder(View view) {
        return createViewHolder(view);
    }

    protected void bindMagazine(CommonViewHolder viewHolder, SimpleResource simpleResource) {
        viewHolder.setImageWithSize(R.id.sdv_search_resource_cover, simpleResource.getCoverImage(), 210, 274);
        // Html.fromHtml renders markup in the resource name, for example highlight tags from the
        // search service, instead of showing the tags as text.
        viewHolder.setText(R.id.tv_search_resource_title, Html.fromHtml(simpleResource.getResourceName()));
    }

    protected CommonViewHolder createViewHolder(View view) {
        return new CommonViewHolder(view);
    }
}

/*
 * Adapter for resource items that picks a layout from each item's type and fills in the fields
 * shared by all layouts and those specific to one. The constructor registers the pairs of type and
 * layout. bindResource first sets the cover and name common to every layout, then switches on the
 * holder's view type for the rest. Types 4, 8 and 1 share one course layout and one binding
 * branch.
 */
package com.galleza.hulu.store.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.lib.utils.PriceFormatter;
import com.galleza.hulu.tangram.view.SimpleTagRelativeLayout;

import java.util.List;

public class ResourceAdapter extends BaseMultiItemQuickAdapter<ResourceItem, HLViewHolder> implements ResourceType{

    public ResourceAdapter(List data) {
        super(data);
        // Type 6 uses the cover card and type 3 the folder card; these keys are the ones the
        // switch in bindResource tests.
        addItemType(6, R.layout.item_tangram_list_cover);
        addItemType(4, R.layout.item_tangram_mall_course);
        addItemType(8, R.layout.item_tangram_mall_course);
        addItemType(1, R.layout.item_tangram_mall_course);
        addItemType(3, R.layout.item_tangram_choicest_folder);

    }

    @Override
    protected void convert(HLViewHolder helper, ResourceItem item) {
        bindResource((HLViewHolder)helper, (ResourceItem)item);
    }

    protected void bindResource(HLViewHolder viewHolder, ResourceItem resourceItem){

        viewHolder
                .setImageUri(R.id.iv_main_cover, resourceItem.getCoverImage())
                .setText(R.id.tv_main_resources_title, resourceItem.getResourceName());

        SimpleArticle article;
        // The first article supplies the update time and title fields. With no articles, an empty
        // SimpleArticle stands in so those getters still have an object to call.
        if(resourceItem.getArticles() != null && resourceItem.getArticles().size() > 0){
            article = (SimpleArticle) resourceItem.getArticles().get(0);
        }else{
            article = new SimpleArticle();
        }

        // Reading the type from the holder ties the branch to the layout that was actually
        // inflated.
        int viewType = viewHolder.getItemViewType();

        switch (viewType){
            case 3:
                // Folder cards read the author, which must be non-null because it is used without
                // a check.
                SimpleUser author = resourceItem.getAuthor();
                viewHolder.setImageUri(R.id.iv_main_media_header, author.getDisplayImage())
                        .setText(R.id.tv_main_media_name, author.getUsername())
                        .setText(R.id.tv_main_media_intro, author.getIntro())
                        .setText(R.id.tv_main_resource_describe,resourceItem.getSubTitle())
                        .setText(R.id.rb_main_resource_time, article.getUpdateTime())
                        .setText(R.id.tv_main_resource_article, article.getTitle());
                break;
            case 6:
                viewHolder.setText(R.id.tv_main_cover_price, PriceFormatter.formatAmount(resourceItem.getPrice()))
                        .setText(R.id.tv_main_resources_intro, resourceItem.getIntro());
                break;
            // Cases 4 and 8 have no break, so they fall through to the course binding in case 1.
            case 4:


            case 8:


            case 1:
                // Course cards read the publisher, which must be non-null. The course layout's
                // root must be a SimpleTagRelativeLayout for the cast that shows the new and hot
                // tags.
                SimplePublisher simplePublisher = resourceItem.getPublisher();
                ((SimpleTagRelativeLayout)viewHolder.itemView).showTag(resourceItem.getIsNew(), resourceItem.getIsHot());

                viewHolder.setImageUri(R.id.iv_main_media_header, simplePublisher.getDisplayImage())
                        .setText(R.id.tv_main_media_name, simplePublisher.getStoreName())
                        .setText(R.id.tv_main_media_intro, simplePublisher.getIntro())
                        .setText(R.id.tv_main_resource_describe,resourceItem.getSubTitle())
                        .setText(R.id.tv_main_course_price, PriceFormatter.formatAmount(resourceItem.getPrice()))
                        .setText(R.id.rb_main_resource_time, article.getUpdateTime())
                        .setText(R.id.tv_main_resource_article, article.getTitle());
                break;
        }
    }

}

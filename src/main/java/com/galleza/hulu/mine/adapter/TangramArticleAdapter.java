/*
 * Binds SimpleArticle cards to the item_tangram_article layout: the publisher's avatar and store
 * name, the cover, title, summary and like state, plus five action icons registered as child click
 * targets. When an article has no publisher, bindArticle substitutes an empty SimplePublisher, so
 * publisher fields are read from a default object instead of from null.
 */
package com.galleza.hulu.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.resource.article.SimpleArticle;

import java.util.List;

public class TangramArticleAdapter extends BaseQuickAdapter<SimpleArticle, HLViewHolder> {

    public TangramArticleAdapter(List<SimpleArticle> mDatas) {
        super(R.layout.item_tangram_article, mDatas);
    }

    @Override
    protected void convert(HLViewHolder helper, SimpleArticle item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(HLViewHolder holder, SimpleArticle article) {
        SimplePublisher publisher = article.getPublisher();
        // Without this fallback, a missing publisher would throw NullPointerException at
        // getDisplayImage. The empty object's getters supply whatever defaults SimplePublisher
        // holds.
        if (publisher == null) {
            publisher = new SimplePublisher();
        }
        holder.setImageUri(R.id.iv_main_article_header, publisher.getDisplayImage())
                .setImageUri(R.id.iv_main_article_cover, article.getCoverImage())
                .setSelectedFlag(R.id.iv_main_article_praise, article.getIsLike())
                .setText(R.id.tv_main_article_name, publisher.getStoreName())
                .setText(R.id.tv_main_resources_title, article.getTitle())
                .setText(R.id.tv_main_article_intro, article.getSummary())
                .addOnClickListener(R.id.iv_main_article_more)
                .addOnClickListener(R.id.iv_main_article_praise)
                .addOnClickListener(R.id.iv_main_article_message)
                .addOnClickListener(R.id.iv_main_article_share)
                .addOnClickListener(R.id.iv_main_article_collect);
    }
}

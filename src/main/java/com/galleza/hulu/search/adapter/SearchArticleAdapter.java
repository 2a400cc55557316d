/*
 * Binds search-result articles to rows of the item_search_article layout through the quick-adapter
 * library. The library calls convert for each visible row, and convert hands the work to the
 * overridable bindArticle.
 */
package com.galleza.hulu.search.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.resource.article.SimpleArticle;

import java.util.List;

public class SearchArticleAdapter extends BaseQuickAdapter<SimpleArticle, BaseViewHolder> {
    public SearchArticleAdapter(List<SimpleArticle> data) {
        super(R.layout.item_search_article, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SimpleArticle simpleArticle) {
        bindArticle(baseViewHolder, simpleArticle);
    }

    /**
     * The title goes through Html.fromHtml, so markup in it is rendered rather than shown as text.
     * The author line is hidden when the author is null or empty. The divider is set visible on
     * every row, so a recycled row whose divider was hidden elsewhere shows it again.
     */
    protected void bindArticle(BaseViewHolder viewHolder, SimpleArticle simpleArticle) {
        viewHolder.setText(R.id.tv_item_article_title, Html.fromHtml(simpleArticle.getTitle()))
                .setText(R.id.tv_item_article_from, simpleArticle.getAuthor())
                .setText(R.id.tv_item_article_text, simpleArticle.getSummary())
                .setVisible(R.id.tv_item_article_from, !TextUtils.isEmpty(simpleArticle.getAuthor()))
                .setVisible(R.id.v_item_article_line, true);
    }
}

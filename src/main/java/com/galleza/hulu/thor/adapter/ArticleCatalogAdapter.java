/*
 * Binds each SimpleArticle into a catalog row that shows an optional index number, the title and a
 * free badge, and registers row taps with the adapter's child-click mechanism.
 */
package com.galleza.hulu.thor.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.resource.article.SimpleArticle;

import java.util.List;

public class ArticleCatalogAdapter extends BaseQuickAdapter<SimpleArticle,HLViewHolder> {


    public ArticleCatalogAdapter(List<SimpleArticle> data) {
        super(R.layout.item_magazine_catalog, data);
    }

    @Override
    protected void convert(HLViewHolder helper, SimpleArticle item) {
        bindCatalog(helper, item);
    }

    protected void bindCatalog(HLViewHolder holder, SimpleArticle article) {
        TextView numberView = (TextView) holder.getView(R.id.tv_item_catalog_number);
        // An index of 0 or below hides the number entirely instead of showing "0.".
        if (article.getIndex() <= 0) {
            numberView.setVisibility(View.GONE);
        } else {
            numberView.setVisibility(View.VISIBLE);
            // For example, index 3 is rendered as "3.".
            numberView.setText(String.valueOf(article.getIndex() + "."));
        }
        holder.setText(R.id.tv_item_catalog_title, article.getTitle());
        TextView freeView = (TextView) holder.getView(R.id.tv_item_catalog_free);
        // The free badge appears only for free articles (flag 1) while UserManager reports no
        // valid user; a valid user never sees it.
        if (article.getIsFree() == 1 && !UserManager.getInstance().isValid()) {
            freeView.setVisibility(View.VISIBLE);
        } else {
            freeView.setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.item_catalog);
    }
}

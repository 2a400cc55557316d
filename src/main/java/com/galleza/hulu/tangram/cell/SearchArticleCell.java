/*
 * Binds an article search result: the "result" param is parsed into a SimpleArticle. Its title and
 * summary go through Html.fromHtml, so tags in them are turned into styled spans, while the author
 * is shown as plain text. A tap opens the cached article through ResourceNavigator.openArticle.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.tangram.listener.ClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.SearchArticleView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class SearchArticleCell extends BaseCell implements ClickListener {

    private static final String TAG = "SearchArticleCell";

    private Context context;
    private SimpleArticle article;

    @Override
    public void bindView(@NonNull View view) {
        fillView((SearchArticleView) view);
    }

    public void fillView(@NonNull SearchArticleView itemView) {

        itemView.setCustomClickListener(this);
        context = itemView.getContext();
        try{
            Object object = optParam("result");
            Gson gson = HuluApp.getContext().getGson();
            article = gson.fromJson(object.toString(), SimpleArticle.class);
            // The title and summary are run through Html.fromHtml, but the author is set as plain
            // text.
            itemView.titleText.setText(Html.fromHtml(article.getTitle()));
            itemView.authorText.setText(article.getAuthor());
            itemView.contentText.setText(Html.fromHtml(article.getSummary()));
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick2(View view) {
        ResourceNavigator.openArticle(context, article);
    }

}

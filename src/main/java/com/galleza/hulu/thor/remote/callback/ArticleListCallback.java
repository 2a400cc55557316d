/*
 * Callback for paged article lists: results arrive through onListLoaded with the total count,
 * while the inherited onSuccess does nothing.
 */
package com.galleza.hulu.thor.remote.callback;

import com.galleza.hulu.common.Callback;
import com.galleza.hulu.entity.resource.article.SimpleArticle;

import java.util.List;

public abstract class ArticleListCallback implements Callback<List<SimpleArticle>> {

    public abstract void onListLoaded(List<SimpleArticle> resourceEntity, int total);

    @Override
    public void onSuccess(List<SimpleArticle> body) {

    }

}

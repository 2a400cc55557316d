/*
 * Binds one article card in a Tangram list. bindView casts the view to ArticleView, deserializes
 * the cell's "result" JSON into a SimpleArticle with the app's Gson, and fills the publisher,
 * title, summary, cover and praise views. The cell registers itself as the view's click listener
 * and, through onMoreClick, as the article-flow dialog's listener, so taps reach ResourceNavigator
 * with the stored article and context. Like taps go through updateLike, which changes likeStatus
 * only after the server confirms and writes the new value back into the cell's raw JSON. The
 * fields set in bindArticle are what every handler reads, so handlers rely on a prior bind.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.business.MyLikeBusiness;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.dialog.DialogArticleFlow;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.tangram.listener.ArticleClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.ArticleView;
import com.galleza.hulu.util.ToastUtil;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCell extends BaseCell implements DialogArticleFlow.ArticleFlowListener,
        ArticleClickListener {
    private static final String TAG = "ArticleCell";
    /**
     * Set on each bind from the "result" param; stays null if deserialization throws before
     * assignment, which the null checks in most handlers guard against.
     */
    private SimpleArticle article;
    /**
     * 1 means liked; any other value counts as not liked, both for the praise view's selected
     * state and for choosing like or unlike in updateLike.
     */
    private int likeStatus;
    /**
     * Context of the bound view, kept so the click handlers can start navigation.
     */
    private Context context;

    @Override
    public void bindView(@NonNull View view) {
        bindArticle((ArticleView) view);
    }

    public void bindArticle(@NonNull ArticleView view) {
        context = view.getContext();
        view.setCustomClickListener(this);
        // Any failure while parsing or filling views, such as a null publisher, is only logged;
        // fields assigned before the failing line keep their new values, so article may be set
        // while likeStatus still holds its previous value.
        try {
            Object obj = optParam("result");
            article = HuluApp.getContext().getGson().fromJson(obj.toString(), SimpleArticle.class);
            view.headerView.setImageURI(article.getPublisher().getDisplayImage());
            view.nameView.setText(article.getPublisher().getStoreName());
            view.titleView.setText(article.getTitle());
            view.introView.setText(article.getSummary());
            view.coverView.setImageURI(article.getCoverImage());
            // The server's like flag seeds likeStatus, which updateLike later flips locally after
            // each confirmed request.
            likeStatus = article.getIsLike();
            view.praiseView.setSelected(likeStatus == 1);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onClick2(View view) {
        ResourceNavigator.openArticle(context, article);
    }

    @Override
    public void onHeaderClick(View view) {
        if (article != null && article.getPublisher() != null) {
            ResourceNavigator.openStoreMain(context, article.getPublisher().getStoreId());
        }
    }

    @Override
    public void onMoreClick(View view) {
        if (article != null) {
            ResourceNavigator.showArticleFlow(context, article.getResourceId(),
                    article.getResourceType(), article.getArticleId(), this);
        }
    }

    @Override
    public void onPraiseClick(View view) {
        if (article != null) {
            updateLike(view, article.getResourceId(), article.getResourceType(), article.getArticleId());
        }
    }

    @Override
    public void onMessageClick(View view) {
        if (article != null && article.getCreator() != null) {
            ResourceNavigator.openChat(context, article.getCreator());
        }
    }

    @Override
    public void onShareClick(View view) {
        ResourceNavigator.shareArticle(context, article);
    }

    @Override
    public void onCollectClick(View view) {
        if (article != null) {
            ResourceNavigator.openFolderList(context, article.getArticleId(), article.getCoverImage());
        }
    }

    /**
     * Sends unlike when likeStatus is 1 and like otherwise. The view is disabled from onStart
     * until success or error, so it takes no new taps while a request is pending, and state
     * changes only in onSuccess, so a failed request leaves both the selected state and likeStatus
     * as they were.
     */
    private void updateLike(final View view, String resourceId, int resourceType, String articleId) {
        if (likeStatus == 1) {
            MyLikeBusiness.unlikeResource(3, resourceId, resourceType, articleId, new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String result) {
                    view.setSelected(false);
                    view.setEnabled(true);
                    likeStatus = 0;
                    // Writes the new flag into the cell's stored "result" JSON, the entry
                    // bindArticle reads through optParam, so a later rebind shows the updated like
                    // state instead of the value first loaded; a JSON failure here only prints the
                    // stack trace.
                    try {
                        JSONObject object = extras.getJSONObject("result");
                        object.put("isLike", likeStatus);
                        extras.put("result", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorMessage message) {
                    view.setEnabled(true);
                    // A null error message shows no toast, but the view is still re-enabled above.
                    if (message != null) {
                        ToastUtil.showNewShort(message.getMessage());
                    }
                }
            });
        } else {
            MyLikeBusiness.likeResource(3, resourceId, resourceType, articleId, new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String result) {
                    view.setSelected(true);
                    view.setEnabled(true);
                    likeStatus = 1;
                    try {
                        JSONObject object = extras.getJSONObject("result");
                        object.put("isLike", likeStatus);
                        extras.put("result", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorMessage message) {
                    view.setEnabled(true);
                    if (message != null) {
                        ToastUtil.showNewShort(message.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Called by the article-flow dialog opened in onMoreClick with this cell as listener; the cell
     * removes itself from its parent card only when the id matches its own article, so callbacks
     * about other articles change nothing.
     */
    @Override
    public void onNotInterested(String articleId) {
        if (article != null && article.getArticleId().equals(articleId)) {
            parent.removeCell(this);
        }
    }
}

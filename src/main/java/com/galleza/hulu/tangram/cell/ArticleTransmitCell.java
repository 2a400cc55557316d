/*
 * Binds a card for a forwarded article in a Tangram list. bindView casts the view to
 * ArticleTransmitView, deserializes the cell's "result" JSON into a TransmitArticle with the app's
 * Gson, and fills publisher, title, summary, cover, like state and the source name and icon. Taps
 * on the view come back to this cell as ArticleClickListener and are passed to ResourceNavigator
 * along with the stored article and context; the more-menu dialog calls back through
 * onNotInterested. Liking and unliking run through updateLike, which toggles likeStatus only after
 * the server replies with success and copies the result into the cell's raw JSON so a rebind reads
 * it. The article, likeStatus and context fields come from bindArticle and are read by the
 * handlers, so those depend on a prior bind.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.business.MyLikeBusiness;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.dialog.DialogArticleFlow;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.article.TransmitArticle;
import com.galleza.hulu.tangram.listener.ArticleClickListener;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.tangram.view.ArticleTransmitView;
import com.galleza.hulu.util.ToastUtil;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleTransmitCell extends BaseCell implements DialogArticleFlow.ArticleFlowListener,
        ArticleClickListener {
    private static final String TAG = "ArticleTransmitCell";
    /**
     * Parsed again on every bind; remains null when parsing throws first, which most handlers
     * check before using it.
     */
    private TransmitArticle article;
    /**
     * 1 means the user likes the article; every other value is handled as not liked by the praise
     * view and by updateLike.
     */
    private int likeStatus;
    /**
     * Context of the bound view, used by all navigation calls from the click handlers.
     */
    private Context context;

    @Override
    public void bindView(@NonNull View view) {
        bindArticle((ArticleTransmitView) view);
    }

    /**
     * Adds nothing to the BaseCell parsing; the cell reads its data later at bind time through
     * optParam.
     */
    @Override
    public void parseWith(JSONObject data) {
        super.parseWith(data);
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }

    /**
     * Source name and icon views are the only bind steps that differ from the plain article cell.
     */
    public void bindArticle(@NonNull ArticleTransmitView view) {
        context = view.getContext();
        view.setCustomClickListener(this);
        // Any exception, for example a null publisher, is logged and ends binding early; views and
        // fields set before that point keep their new values while later ones keep their old ones.
        try {
            Object obj = optParam("result");
            article = HuluApp.getContext().getGson().fromJson(obj.toString(), TransmitArticle.class);
            view.headerView.setImageURI(article.getPublisher().getDisplayImage());
            view.nameView.setText(article.getPublisher().getStoreName());
            view.titleView.setText(article.getTitle());
            view.introView.setText(article.getSummary());
            view.coverView.setImageURI(article.getCoverImage());
            view.sourceNameView.setText(article.getSourceName());
            view.sourceHeaderView.setImageURI(article.getSourceIcon());
            // Seeds likeStatus from the server's isLike value so the first praise tap picks the
            // right request.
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
     * Picks unlike when likeStatus is 1 and like for any other value. onStart disables the view so
     * it ignores taps until the reply; success sets selected state, likeStatus and the stored JSON
     * together, and error only re-enables the view and shows the server message, leaving the
     * previous state in place.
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
                    // Mirrors the new flag into the "result" JSON that bindArticle deserializes,
                    // so rebinding this cell later does not restore the like state first loaded; a
                    // JSONException is only printed.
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
                    // No toast when the error message is null; the view was already re-enabled.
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
     * Called from the article-flow dialog that onMoreClick opens with this cell as listener;
     * removal from the parent card happens only when the reported id equals this article's id.
     */
    @Override
    public void onNotInterested(String articleId) {
        if (article != null && article.getArticleId().equals(articleId)) {
            parent.removeCell(this);
        }
    }
}

/*
 * Sends like and unlike requests for users, stores, folders, articles and article favorites. The
 * LikeType code both indexes the endpoint name tables and selects how the target ids are sent.
 * likeResource sends them as named request parameters, while unlikeResource appends them as path
 * segments. Both report a fixed success string to the callback rather than the server's reply.
 */
package com.galleza.hulu.common.business;

import android.support.annotation.IntDef;

import com.network.request.RequestBuilder;
import com.network.request.HttpRequest;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyLikeBusiness {
    @IntDef({TYPE_USER, TYPE_STORE, TYPE_FOLDER, TYPE_ARTICLE, TYPE_ARTICLE_FAVORITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LikeType {
    }

    /**
     * Each constant is also the index into LIKE_URLS and UNLIKE_URLS, so the values must stay 0 to
     * 4 in this order.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_STORE = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_ARTICLE_FAVORITE = 4;

    /**
     * The order must match the TYPE_ constants; for example TYPE_FOLDER (2) selects "folderLike"
     * and "folderUnLike". Any type outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static String[] LIKE_URLS = new String[]{"userLike", "storeLike", "folderLike", "articleLike", "articleFavorite"};
    private static String[] UNLIKE_URLS = new String[]{"userUnLike", "storeUnLike", "folderUnLike", "articleUnLike", "articleUnFavorite"};

    /**
     * 点赞
     */
    public static void like(@LikeType int type, String targetId, final RequestCallback<String> callback) {
        // Fills resourceType with -1 and articleId with an empty string. Those values are only
        // sent for the two article types, so call likeResource directly for them.
        likeResource(type, targetId, -1, "", callback);
    }

    public static void likeResource(@LikeType int type, String likeId, int resourceType, String articleId, final RequestCallback<String> callback) {
        HttpRequest request = RequestBuilder.getInstance().api(LIKE_URLS[type]);

        // For TYPE_STORE with likeId "42", the request goes to "storeLike" with storeId=42; the
        // article types send resourceId, articleId and resourceType together.
        switch (type) {
            case TYPE_USER:
                request.param("userId", likeId);
                break;
            case TYPE_STORE:
                request.param("storeId", likeId);
                break;
            case TYPE_FOLDER:
                request.param("folderId", likeId);
                break;
            case TYPE_ARTICLE:
                request.param("resourceId", likeId).param("articleId", articleId).param("resourceType", resourceType);
                break;
            case TYPE_ARTICLE_FAVORITE:
                request.param("resourceId", likeId).param("articleId", articleId).param("resourceType", resourceType);
                break;
        }

        if (callback != null)
            callback.onStart();

        request.callback(new MessageResponseCallback() {
            @Override
            public void onMessage(String result) {
                if (callback != null)
                    callback.onSuccess("点赞成功");
            }

            @Override
            public void onError(ErrorMessage error) {
                if (callback != null)
                    callback.onError(error);
            }
        }).execute();
    }

    /**
     * 取消点赞
     */
    public static void unlike(@LikeType int type, String targetId, final RequestCallback<String> callback) {
        // Like like(), this passes -1 and an empty articleId, which only the article types put
        // into the path.
        unlikeResource(type, targetId, -1, "", callback);
    }

    public static void unlikeResource(@LikeType int type, String targetId, int resourceType, String articleId, final RequestCallback<String> callback) {

        HttpRequest request = RequestBuilder.getInstance().api(UNLIKE_URLS[type]);

        switch (type) {
            case TYPE_USER:
            case TYPE_STORE:
            case TYPE_FOLDER:
                request.path(targetId);
                break;
            case TYPE_ARTICLE:
                // Segments are appended in the order articleId, targetId, resourceType; for
                // example articleId "a9", targetId "r1" and resourceType 2 give a9, r1, 2.
                request.path(articleId).path(targetId).path(String.valueOf(resourceType));
                break;
            case TYPE_ARTICLE_FAVORITE:
                request.path(articleId).path(targetId).path(String.valueOf(resourceType));
                break;
        }

        if (callback != null)
            callback.onStart();

        request.callback(new MessageResponseCallback() {
            @Override
            public void onMessage(String result) {
                if (callback != null)
                    callback.onSuccess("点赞取消");
            }

            @Override
            public void onError(ErrorMessage error) {
                if (callback != null)
                    callback.onError(error);
            }
        }).execute();
    }


    /**
     * 将点赞数更新到本地用户信息里
     */
    private static void updateLikesCount(int count) {
        // Adds count to the stored likes total, so a negative count decrements it, then persists
        // the user through saveUser.
        UserManager.getInstance().getUser().setLikesCount(UserManager.getInstance().getUser().getLikesCount() + count);
        UserManager.getInstance().saveUser();
    }
}

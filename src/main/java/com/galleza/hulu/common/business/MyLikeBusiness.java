package com.galleza.hulu.common.business;

import android.support.annotation.IntDef;

import com.a.a.d;
import com.a.a.e;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.StringCallback;
import com.galleza.hulu.entity.common.ErrorMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Like and unlike requests; each LikeType value is an index into LIKE_URLS and UNLIKE_URLS, so the
 * constants must stay 0 to 4 and the arrays in the same order.
 */
public class MyLikeBusiness {
    @IntDef({TYPE_USER, TYPE_STORE, TYPE_FOLDER, TYPE_ARTICLE, TYPE_ARTICLE_FAVORITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LikeType {
    }

    public static final int TYPE_USER = 0;
    public static final int TYPE_STORE = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_ARTICLE_FAVORITE = 4;

    private static String[] LIKE_URLS = new String[]{"userLike", "storeLike", "folderLike", "articleLike", "articleFavorite"};
    private static String[] UNLIKE_URLS = new String[]{"userUnLike", "storeUnLike", "folderUnLike", "articleUnLike", "articleUnFavorite"};

    /**
     * 点赞
     */
    public static void like(@LikeType int type, String targetId, final BusinessCallback<String> callback) {
        // Plain likes send resourceType -1 and an empty articleId; only the article types use
        // them.
        likeResource(type, targetId, -1, "", callback);
    }

    public static void likeResource(@LikeType int type, String likeId, int resourceType, String articleId, final BusinessCallback<String> callback) {
        // A type outside 0 to 4 throws ArrayIndexOutOfBoundsException here, before onStart is
        // called.
        e request = d.a().a(LIKE_URLS[type]);

        switch (type) {
            case TYPE_USER:
                request.a("userId", likeId);
                break;
            case TYPE_STORE:
                request.a("storeId", likeId);
                break;
            case TYPE_FOLDER:
                request.a("folderId", likeId);
                break;
            case TYPE_ARTICLE:
                // Article likes and favorites send the same three named parameters and differ only
                // in endpoint.
                request.a("resourceId", likeId).a("articleId", articleId).a("resourceType", resourceType);
                break;
            case TYPE_ARTICLE_FAVORITE:
                request.a("resourceId", likeId).a("articleId", articleId).a("resourceType", resourceType);
                break;
        }

        if (callback != null)
            callback.onStart();

        request.a(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null)
                    callback.onSuccess("点赞成功");
            }

            @Override
            public void onFailure(ErrorMessage error) {
                if (callback != null)
                    callback.onFailure(error);
            }
        }).b();
    }

    /**
     * 取消点赞
     */
    public static void unlike(@LikeType int type, String targetId, final BusinessCallback<String> callback) {
        unlikeResource(type, targetId, -1, "", callback);
    }

    public static void unlikeResource(@LikeType int type, String targetId, int resourceType, String articleId, final BusinessCallback<String> callback) {

        // Unlike passes positional arguments instead of named ones, so their order (articleId,
        // targetId, resourceType) must not change.
        e request = d.a().a(UNLIKE_URLS[type]);

        switch (type) {
            case TYPE_USER:
            case TYPE_STORE:
            case TYPE_FOLDER:
                request.a(targetId);
                break;
            case TYPE_ARTICLE:
                request.a(articleId).a(targetId).a(String.valueOf(resourceType));
                break;
            case TYPE_ARTICLE_FAVORITE:
                request.a(articleId).a(targetId).a(String.valueOf(resourceType));
                break;
        }

        if (callback != null)
            callback.onStart();

        request.a(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null)
                    callback.onSuccess("点赞取消");
            }

            @Override
            public void onFailure(ErrorMessage error) {
                if (callback != null)
                    callback.onFailure(error);
            }
        }).b();
    }


    /**
     * 将点赞数更新到本地用户信息里
     */
    private static void updateLikesCount(int count) {
        // Adds count to the stored likes count (negative to decrease) and saves the user; this
        // throws if no user is logged in.
        UserManager.getInstance().getUser().setLikesCount(UserManager.getInstance().getUser().getLikesCount() + count);
        UserManager.getInstance().saveUser();
    }
}

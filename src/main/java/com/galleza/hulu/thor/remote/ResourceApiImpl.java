/*
 * Implements ResourceApi with the shared RequestBuilder. Each method names an endpoint, adds its
 * parameters, wraps the caller's callback in a response callback that parses the body, and
 * executes the request. Errors reach a non-null callback as the ErrorMessage's code and message,
 * while a null callback drops any result. Article lists are requested in pages of PAGE_SIZE.
 */
package com.galleza.hulu.thor.remote;

import com.network.request.RequestBuilder;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.thor.remote.callback.ArticleListCallback;
import com.galleza.hulu.thor.remote.callback.ResourceEntityCallback;
import com.galleza.hulu.thor.remote.callback.ResourceInfoCallback;

import java.util.List;

/**
 * 内容类模块相关API
 */
public class ResourceApiImpl implements ResourceApi {

    /**
     * Sent as "take", so each loadArticles call asks for ten articles beginning at the given start
     * offset.
     */
    private final static int PAGE_SIZE = 10;


    /**
     * 加载指定信息的内容聚合数据
     * @param resourceId
     * @param callback
     */
    @Override
    public void loadEntity(String resourceId, int resourceType, final ResourceEntityCallback callback) {

        // Both the id and the type go as query parameters of the "detail" API rather than as path
        // segments.
        RequestBuilder.getInstance().api("detail").param("resourceId", resourceId).param("resourceType", resourceType).callback(new BeanResponseCallback<ResourceEntity>(ResourceEntity.class) {
            @Override
            public void onBean(ResourceEntity entity) {
                if (callback != null){
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                if (callback != null){
                    callback.onError(errorMessage.code, errorMessage.message);
                }
            }
        }).execute();
    }

    /**
     * 加载书籍/栏目信息
     * @param folderId
     * @param callback
     */
    @Override
    public void loadFolder(final String folderId, final ResourceInfoCallback callback) {
        // The body is parsed as a ResourceEntity and handed to a ResourceInfoCallback. This
        // compiles only because a ResourceEntity can be passed where a ResourceInfo is expected.
        RequestBuilder.getInstance().api("folder").path(folderId).callback(new BeanResponseCallback<ResourceEntity>(ResourceEntity.class) {
            @Override
            public void onBean(ResourceEntity info) {
                if (callback != null){
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                if (callback != null){
                    callback.onError(errorMessage.code, errorMessage.message);
                }
            }
        }).execute();
    }

    /**
     * 加载文章列表
     *
     * @param folderId
     * @param callback
     */
    @Override
    public void loadArticles(String folderId,final int start, final ArticleListCallback callback) {

        RequestBuilder.getInstance().api("articles")
                .param("folderId", folderId)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<SimpleArticle>(SimpleArticle.class){
            @Override
            public void onError(ErrorMessage errorMessage) {
                if (callback != null){
                    callback.onError(errorMessage.code, errorMessage.message);
                }
            }

            @Override
            public void onListReceived(List<SimpleArticle> items, int total) {
                if (callback != null){
                    callback.onListLoaded(items, total);
                }
            }
        }).execute();
    }
}

package com.galleza.hulu.thor.remote;

import com.galleza.hulu.thor.remote.callback.ArticleListCallback;
import com.galleza.hulu.thor.remote.callback.ResourceEntityCallback;
import com.galleza.hulu.thor.remote.callback.ResourceInfoCallback;

/**
 * 内容类模块相关API
 */
public interface ResourceApi {


    /**
     * 加载指定信息的内容聚合数据
     * @param resourceId
     * @param resourceType
     * @param callback
     */
    void loadEntity(String resourceId, int resourceType, ResourceEntityCallback callback);

    /**
     * 加载书籍/栏目信息
     * @param folderId
     */
    void loadFolder(String folderId, ResourceInfoCallback callback);

    /**
     * 加载文章列表
     * @param folderId
     * @param callback
     */
    void loadArticles(String folderId, int start, ArticleListCallback callback);
}

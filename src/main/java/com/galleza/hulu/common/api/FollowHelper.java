/*
 * Follows and unfollows stores and users. Each method builds a request with a single id parameter
 * under its own api name and sends it through ArticleApi.send. The callback therefore gets onStart
 * first, then either the server's message or an ErrorMessage.
 */
package com.galleza.hulu.common.api;

import com.network.request.RequestBuilder;

/**
 * Follow and unfollow stores and users.
 */
public class FollowHelper {

    /**
     * The store is sent as "storeId", and unfollowStore differs only in its api name. The user
     * methods below follow the same pattern with "userId".
     */
    public static void followStore(String storeId, RequestCallback<String> callback) {
        ArticleApi.send(RequestBuilder.getInstance().api("followStore").param("storeId", storeId), callback);
    }

    public static void unfollowStore(String storeId, RequestCallback<String> callback) {
        ArticleApi.send(RequestBuilder.getInstance().api("unfollowStore").param("storeId", storeId), callback);
    }

    public static void followUser(String userId, RequestCallback<String> callback) {
        ArticleApi.send(RequestBuilder.getInstance().api("followUser").param("userId", userId), callback);
    }

    public static void unfollowUser(String userId, RequestCallback<String> callback) {
        ArticleApi.send(RequestBuilder.getInstance().api("unfollowUser").param("userId", userId), callback);
    }
}

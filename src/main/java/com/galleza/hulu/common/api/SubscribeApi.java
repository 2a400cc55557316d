/*
 * Offers six paired actions on a resource: follow, subscribe and favorite, plus their undos. They
 * differ only in the api name and share one private send, which passes resourceId and resourceType
 * through ArticleApi.send. The callback therefore gets onStart and then the message or an
 * ErrorMessage.
 */
package com.galleza.hulu.common.api;

import com.network.request.RequestBuilder;

/**
 * Follow (subscribe to) magazines and folders, and keep resources as favorites.
 */
public class SubscribeApi {

    public static void follow(String resourceId, int resourceType, RequestCallback<String> callback) {
        send("follow", resourceId, resourceType, callback);
    }

    public static void unfollow(String resourceId, int resourceType, RequestCallback<String> callback) {
        send("unfollow", resourceId, resourceType, callback);
    }

    public static void subscribe(String resourceId, int resourceType, RequestCallback<String> callback) {
        send("subscribe", resourceId, resourceType, callback);
    }

    public static void unsubscribe(String resourceId, int resourceType, RequestCallback<String> callback) {
        send("unsubscribe", resourceId, resourceType, callback);
    }

    public static void addFavorite(String resourceId, int resourceType, RequestCallback<String> callback) {
        send("addFavorite", resourceId, resourceType, callback);
    }

    public static void removeFavorite(String resourceId, int resourceType, RequestCallback<String> callback) {
        send("removeFavorite", resourceId, resourceType, callback);
    }

    /**
     * key is the api name given to RequestBuilder, and every action sends the same two parameters:
     * resourceId as a string and resourceType as an int. Adding an action therefore needs only a
     * new public method with its own key.
     */
    private static void send(String key, String resourceId, int resourceType, RequestCallback<String> callback) {
        ArticleApi.send(RequestBuilder.getInstance().api(key)
                .param("resourceId", resourceId)
                .param("resourceType", resourceType), callback);
    }
}

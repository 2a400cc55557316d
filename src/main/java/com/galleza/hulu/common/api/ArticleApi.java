/*
 * Sends requests about articles in the user's folders, each built with RequestBuilder under an api
 * name and given to send. FollowHelper and SubscribeApi route their requests through send as well.
 * send calls onStart, then executes the request with a MessageResponseCallback that forwards the
 * server's message or error to the RequestCallback.
 */
package com.galleza.hulu.common.api;

import com.network.request.HttpRequest;
import com.network.request.RequestBuilder;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;

/**
 * Articles in the user's folders (合辑): add, move, remove.
 */
public class ArticleApi {

    public static void addArticle(String folderId, String articleId, String coverImage,
                                  RequestCallback<String> callback) {
        send(RequestBuilder.getInstance().api("addArticle")
                .param("folderId", folderId)
                .param("articleId", articleId)
                .param("coverImage", coverImage), callback);
    }

    /**
     * The entry is identified by itemId together with its folder and article; coverImage is sent
     * along as well.
     */
    public static void deleteArticle(String itemId, String folderId, String articleId, String coverImage,
                                     RequestCallback<String> callback) {
        send(RequestBuilder.getInstance().api("deleteArticle")
                .param("itemId", itemId)
                .param("folderId", folderId)
                .param("articleId", articleId)
                .param("coverImage", coverImage), callback);
    }

    /**
     * Moves an entry from srcFolderId to dstFolderId in one request; there is no separate
     * delete-and-add.
     */
    public static void moveArticle(String srcFolderId, String dstFolderId, String itemId, String articleId,
                                   String coverImage, RequestCallback<String> callback) {
        send(RequestBuilder.getInstance().api("moveArticle")
                .param("srcFolderId", srcFolderId)
                .param("dstFolderId", dstFolderId)
                .param("itemId", itemId)
                .param("articleId", articleId)
                .param("coverImage", coverImage), callback);
    }

    /**
     * Sends a request whose answer is a message; the message goes to onSuccess.
     */
    static void send(HttpRequest request, final RequestCallback<String> callback) {
        // onStart runs on the caller's thread before the request is executed, so a loading state
        // can be shown before any result arrives.
        callback.onStart();
        request.callback(new MessageResponseCallback() {
            @Override
            public void onMessage(String message) {
                // onSuccess receives the server's message text as it came, with no further
                // parsing.
                callback.onSuccess(message);
            }

            @Override
            public void onError(ErrorMessage error) {
                // Errors go straight through as the ErrorMessage built by MessageResponseCallback.
                callback.onError(error);
            }
        }).execute();
    }
}

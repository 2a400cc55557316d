// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), written for this app: the LeanCloud
// service cannot be reached from here, so conversations and their messages are kept in memory in this
// process; a message sent in a conversation can be queried back, nothing arrives from other devices.
// AVIMClient: one signed-in chat user (by client id); opens and closes at once and creates or finds
// conversations in the in-memory store.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> CLIENTS = new HashMap<String, AVIMClient>();

    private final String clientId;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            CLIENTS.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(AVIMClientCallback callback) {
        if (callback != null) {
            callback.done(this, null);
        }
    }

    public void close(AVIMClientCallback callback) {
        if (callback != null) {
            callback.done(this, null);
        }
    }

    public AVIMConversation getConversation(String conversationId) {
        return new AVIMConversation(this, AVIMConversation.Store.get(conversationId));
    }

    /**
     * This client joins the members. A unique conversation is the existing one with the same
     * members, if any.
     */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isUnique, AVIMConversationCreatedCallback callback) {
        AVIMConversation.Store store = AVIMConversation.Store.create(clientId, members, name, attributes, isUnique);
        callback.done(new AVIMConversation(this, store), null);
    }
}

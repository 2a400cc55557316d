// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// the chat client of the signed-in user: opens and closes it, finds the single conversation with
// another user, and holds the conversation store.
package com.avoscloud.leanchatlib.core;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.conversation.ConversationStore;
import com.avoscloud.leanchatlib.event.ClientStateEvent;
import com.avoscloud.leanchatlib.model.ConversationType;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChatManager {
    private static ChatManager instance;

    private AVIMClient client;
    private String selfId;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public void init(Context context) {
    }

    public void openClient(Context context, final String clientId, final AVIMClientCallback callback) {
        AVIMClient.getInstance(clientId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    client = avimClient;
                    selfId = clientId;
                    EventBus.getDefault().post(new ClientStateEvent(true));
                }
                if (callback != null) {
                    callback.done(avimClient, e);
                }
            }
        });
    }

    public void closeClient(final AVIMClientCallback callback) {
        if (client == null) {
            if (callback != null) {
                callback.done(null, null);
            }
            return;
        }
        client.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                client = null;
                selfId = null;
                EventBus.getDefault().post(new ClientStateEvent(false));
                if (callback != null) {
                    callback.done(avimClient, e);
                }
            }
        });
    }

    /** The single conversation between the signed-in user and userId, made when there is none. */
    public void fetchConversationWithUserId(String userId, AVIMConversationCreatedCallback callback) {
        if (client == null) {
            callback.done(null, new AVIMException(-1, "chat client is not open"));
            return;
        }
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put(ConversationType.TYPE_KEY, ConversationType.Single.getValue());
        client.createConversation(Arrays.asList(userId), "", attributes, true, callback);
    }

    public String getSelfId() {
        return selfId;
    }

    public ConversationStore getConversationStore() {
        return ConversationStore.getInstance();
    }

    public boolean isConnected() {
        return client != null;
    }
}

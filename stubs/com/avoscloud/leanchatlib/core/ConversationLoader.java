// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// the signed-in user's conversations from the store, each with its conversation object.
package com.avoscloud.leanchatlib.core;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avoscloud.leanchatlib.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

public class ConversationLoader {
    private static ConversationLoader instance;

    public static synchronized ConversationLoader getInstance() {
        if (instance == null) {
            instance = new ConversationLoader();
        }
        return instance;
    }

    public void findConversations(ConversationItem.ConversationQueryCallback callback) {
        String selfId = ChatManager.getInstance().getSelfId();
        if (selfId == null) {
            callback.done(new ArrayList<ConversationItem>(), null);
            return;
        }
        List<ConversationItem> items = ChatManager.getInstance().getConversationStore().getConversations();
        AVIMClient client = AVIMClient.getInstance(selfId);
        for (ConversationItem item : items) {
            item.setConversation(client.getConversation(item.getConversationId()));
        }
        callback.done(items, null);
    }
}

// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// the conversations each signed-in user has taken part in on this device, with unread counts and
// update times, kept in memory like the conversations themselves.
package com.avoscloud.leanchatlib.conversation;

import com.avoscloud.leanchatlib.core.ChatManager;
import com.avoscloud.leanchatlib.model.ConversationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationStore {
    private static ConversationStore instance;

    private static class Entry {
        int unreadCount;
        long updateTime;
    }

    private final Map<String, LinkedHashMap<String, Entry>> byUser = new HashMap<String, LinkedHashMap<String, Entry>>();

    public static synchronized ConversationStore getInstance() {
        if (instance == null) {
            instance = new ConversationStore();
        }
        return instance;
    }

    private LinkedHashMap<String, Entry> entries() {
        String selfId = ChatManager.getInstance().getSelfId();
        LinkedHashMap<String, Entry> entries = byUser.get(selfId);
        if (entries == null) {
            entries = new LinkedHashMap<String, Entry>();
            byUser.put(selfId, entries);
        }
        return entries;
    }

    /** Adds the conversation, or marks it as updated now. */
    public synchronized void insertConversation(String conversationId) {
        Entry entry = entries().get(conversationId);
        if (entry == null) {
            entry = new Entry();
            entries().put(conversationId, entry);
        }
        entry.updateTime = System.currentTimeMillis();
    }

    public synchronized void deleteConversation(String conversationId) {
        entries().remove(conversationId);
    }

    public synchronized void clearUnread(String conversationId) {
        Entry entry = entries().get(conversationId);
        if (entry != null) {
            entry.unreadCount = 0;
        }
    }

    public synchronized List<ConversationItem> getConversations() {
        List<ConversationItem> items = new ArrayList<ConversationItem>();
        for (Map.Entry<String, Entry> e : entries().entrySet()) {
            items.add(new ConversationItem(e.getKey(), e.getValue().unreadCount, e.getValue().updateTime));
        }
        return items;
    }
}

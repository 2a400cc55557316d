// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), written for this app: the LeanCloud
// service cannot be reached from here, so conversations and their messages are kept in memory in this
// process; a message sent in a conversation can be queried back, nothing arrives from other devices.
// AVIMConversation: a conversation seen by one client; the members, attributes and messages are
// shared by every client of this process through the store.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AVIMConversation {
    private static final int DEFAULT_LIMIT = 20;

    static class Store {
        private static final Map<String, Store> ALL = new HashMap<String, Store>();

        final String id;
        final List<String> members = new ArrayList<String>();
        final Map<String, Object> attributes = new HashMap<String, Object>();
        final List<AVIMMessage> messages = new ArrayList<AVIMMessage>();
        String name;

        private Store(String id) {
            this.id = id;
        }

        static synchronized Store get(String id) {
            Store store = ALL.get(id);
            if (store == null) {
                store = new Store(id);
                ALL.put(id, store);
            }
            return store;
        }

        static synchronized Store create(String clientId, List<String> members, String name,
                                         Map<String, Object> attributes, boolean isUnique) {
            Set<String> memberSet = new LinkedHashSet<String>(members);
            memberSet.add(clientId);
            if (isUnique) {
                for (Store store : ALL.values()) {
                    if (new LinkedHashSet<String>(store.members).equals(memberSet)) {
                        return store;
                    }
                }
            }
            Store store = get(newId());
            store.members.addAll(memberSet);
            store.name = name;
            if (attributes != null) {
                store.attributes.putAll(attributes);
            }
            return store;
        }
    }

    private final AVIMClient client;
    private final Store store;

    AVIMConversation(AVIMClient client, Store store) {
        this.client = client;
        this.store = store;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    public String getConversationId() {
        return store.id;
    }

    public String getName() {
        return store.name;
    }

    public List<String> getMembers() {
        synchronized (Store.class) {
            return new ArrayList<String>(store.members);
        }
    }

    public Object getAttribute(String key) {
        synchronized (Store.class) {
            return store.attributes.get(key);
        }
    }

    /**
     * The LeanCloud SDK sends the message to the server and reports the outcome later through the
     * callback. This stub instead stores the message and calls the callback on the calling thread
     * before returning, always with a null error.
     */
    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        synchronized (Store.class) {
            message.conversationId = store.id;
            message.from = client.getClientId();
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending;
            if (message.messageId == null) {
                message.messageId = newId();
            }
            store.messages.remove(message);
            message.timestamp = System.currentTimeMillis();
            store.messages.add(message);
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
        }
        if (callback != null) {
            callback.done(null);
        }
    }

    /** The latest messages, oldest first. */
    public void queryMessages(AVIMMessagesQueryCallback callback) {
        queryMessages(DEFAULT_LIMIT, callback);
    }

    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        List<AVIMMessage> result;
        synchronized (Store.class) {
            result = lastOf(store.messages, limit);
        }
        callback.done(result, null);
    }

    /** The messages sent before the given one, oldest first, at most limit of them. */
    public void queryMessages(String messageId, long timestamp, int limit, AVIMMessagesQueryCallback callback) {
        List<AVIMMessage> result;
        synchronized (Store.class) {
            List<AVIMMessage> older = new ArrayList<AVIMMessage>();
            for (AVIMMessage message : store.messages) {
                if (message.timestamp > timestamp
                        || (message.timestamp == timestamp && message.messageId.equals(messageId))) {
                    break;
                }
                older.add(message);
            }
            result = lastOf(older, limit);
        }
        callback.done(result, null);
    }

    public void getLastMessage(AVIMSingleMessageQueryCallback callback) {
        AVIMMessage last;
        synchronized (Store.class) {
            last = store.messages.isEmpty() ? null : store.messages.get(store.messages.size() - 1);
        }
        callback.done(last, null);
    }

    private static List<AVIMMessage> lastOf(List<AVIMMessage> messages, int limit) {
        int from = Math.max(0, messages.size() - Math.max(0, limit));
        return new ArrayList<AVIMMessage>(messages.subList(from, messages.size()));
    }
}

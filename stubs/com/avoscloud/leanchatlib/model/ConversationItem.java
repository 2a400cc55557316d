// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// one row of the conversation list: the conversation, its unread count, last update and last message.
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public class ConversationItem {
    private final String conversationId;
    private final int unreadCount;
    private final long updateTime;
    private AVIMConversation conversation;
    private AVIMMessage lastMessage;

    public ConversationItem(String conversationId, int unreadCount, long updateTime) {
        this.conversationId = conversationId;
        this.unreadCount = unreadCount;
        this.updateTime = updateTime;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public AVIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public AVIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(AVIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public static abstract class ConversationQueryCallback {
        public abstract void done(List<ConversationItem> conversationItems, AVException e);
    }
}

// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// what a conversation is (single or group), who the other member is, and how it is named.
package com.avoscloud.leanchatlib.conversation;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.avoscloud.leanchatlib.utils.ProfileCache;

import java.util.List;

public class ConversationUtils {

    public static ConversationType getConversationType(AVIMConversation conversation) {
        Object type = conversation.getAttribute(ConversationType.TYPE_KEY);
        if (type instanceof Number && ((Number) type).intValue() == ConversationType.Group.getValue()) {
            return ConversationType.Group;
        }
        return ConversationType.Single;
    }

    /** The member of a single conversation who is not the signed-in user. */
    public static String getPeerId(AVIMConversation conversation) {
        String selfId = ChatManager.getInstance().getSelfId();
        for (String member : conversation.getMembers()) {
            if (!member.equals(selfId)) {
                return member;
            }
        }
        return null;
    }

    /** The other user's name for a single conversation, the conversation's name for a group. */
    public static String getConversationName(AVIMConversation conversation) {
        if (getConversationType(conversation) == ConversationType.Single) {
            return ProfileCache.getInstance().getUserName(getPeerId(conversation));
        }
        return conversation.getName();
    }

    /** The name, with the member count for a group. */
    public static String getTitle(AVIMConversation conversation) {
        String name = getConversationName(conversation);
        if (getConversationType(conversation) == ConversationType.Group) {
            List<String> members = conversation.getMembers();
            return name + "(" + members.size() + ")";
        }
        return name;
    }
}

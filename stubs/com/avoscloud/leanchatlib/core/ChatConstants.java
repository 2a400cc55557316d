// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// the Intent extra keys and notification types shared by the chat screens and receivers.
package com.avoscloud.leanchatlib.core;

public class ChatConstants {
    public static final String MEMBER_ID = "com.avoscloud.leanchatlib.member_id";
    public static final String CONVERSATION_ID = "com.avoscloud.leanchatlib.conversation_id";

    public static final String NOTIFICATION_TYPE = "com.avoscloud.leanchatlib.notification_type";
    public static final String NOTIFICATION_SINGLE_CHAT = "single_chat";
    public static final String NOTIFICATION_GROUP_CHAT = "group_chat";
    public static final String NOTIFICATION_SYSTEM = "system";
}

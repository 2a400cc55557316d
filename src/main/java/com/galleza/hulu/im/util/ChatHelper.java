package com.galleza.hulu.im.util;

import android.content.Context;

/**
 * Opens the private chat with a user.
 */
public class ChatHelper {

    /**
     * Connects to the IM service if needed, then opens the single conversation with the user in
     * the chat screen.
     */
    public static void startChat(Context context, String userId) {
        // Connecting and the conversation lookup both happen in MessageSender. This method only
        // forwards the id.
        MessageSender.openChatById(context, userId);
    }
}

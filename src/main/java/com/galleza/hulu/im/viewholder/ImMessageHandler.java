package com.galleza.hulu.im.viewholder;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.avoscloud.leanchatlib.core.ConversationEvents;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives every typed message that arrives (registered for AVIMTypedMessage in ImLoginManager):
 * the conversation is recorded for the signed-in user, the open chat screen gets the message
 * (ImTypeMessageEvent) and the conversation list reloads (ConversationChangedEvent).
 */
public class ImMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
    /**
     * No notification is shown for an arriving message, so the context is not kept.
     */
    public ImMessageHandler(Context context) {
    }

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        // A message for a client other than the signed-in one is not shown.
        if (message == null || conversation == null
                || !client.getClientId().equals(ChatManager.getInstance().getSelfId())) {
            return;
        }
        // The conversation is stored before the events go out. The list reloaded on
        // ConversationChangedEvent then already includes it.
        ChatManager.getInstance().getConversationStore().insertConversation(conversation.getConversationId());
        // The event carries both the message and its conversation, so a receiver can tell which
        // chat the message belongs to.
        ImTypeMessageEvent event = new ImTypeMessageEvent();
        event.message = message;
        event.conversation = conversation;
        // The chat screen gets the message first, then the conversation list is told to reload.
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new ConversationEvents.ConversationChangedEvent());
    }
}

/*
 * Starts chats and sends queued messages to single members through ChatManager conversations.
 * startChat opens an IM session through IMClient, then fetches or creates the conversation with
 * the member, records it in the conversation store and can launch ChatRoomActivity. enqueueMessage
 * keeps a static per-member queue in pendingMessages and sends one message at a time. Each send
 * starts from the previous one's completion callback, so messages to one member go out in enqueue
 * order. A failed conversation fetch shows a toast.
 */
package com.galleza.hulu.im.util;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.galleza.hulu.entity.im.IMEntityMessage;
import com.galleza.hulu.entity.im.IMException;
import com.galleza.hulu.entity.im.IMMessage;
import com.galleza.hulu.im.manager.IMClient;
import com.galleza.hulu.im.ui.ChatRoomActivity;
import com.galleza.hulu.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSender {
    /**
     * Maps a member id to its unsent messages. An entry exists only while a send chain for that
     * member runs, and the head of each list is the message in flight.
     */
    private static Map<String, List<IMMessage>> pendingMessages = new HashMap<String, List<IMMessage>>();

    public static void startChat(final Context context, final String memberId, final boolean openActivity,
        final IMEntityMessage entityMessage, final String prefix) {
        IMClient.IMConnectCallback callback = new IMClient.IMConnectCallback() {
            @Override
            public void onResult(boolean result, IMException e) {
                // A failed session open ends here with no fetch, toast or screen.
                if (result) {
                    ChatManager.getInstance().fetchConversationWithUserId(memberId, new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation conversation, AVIMException e) {
                            if (e == null) {
                                ChatManager.getInstance().getConversationStore().insertConversation(conversation.getConversationId());
                                // The conversation is recorded even when openActivity is false, so
                                // openChat can create it without opening the screen.
                                if (openActivity) {
                                    ChatRoomActivity.start(context, conversation.getConversationId(), entityMessage,
                                        prefix);
                                }
                            } else {
                                ToastUtil.showNewShort("网络出错！请检查网络连接");
                            }
                        }
                    });
                }
            }
        };
        IMClient.getInstance().openSession(context, callback);

    }

    public static void openChat(Context context, String memberId, boolean openActivity) {
        startChat(context, memberId, openActivity, null, null);
    }

    public static void openChatById(final Context context, final String memberId) {
        startChat(context, memberId, true, null, null);
    }

    public static void enqueueMessage(final String memberId, IMMessage message) {
        List<IMMessage> queue;
        boolean toSend = false;
        // Only the call that creates the queue starts sending. Later calls for the same member
        // just append, and the running chain picks those messages up.
        if (!pendingMessages.containsKey(memberId)) {
            queue = new ArrayList<IMMessage>();
            toSend = true;
            pendingMessages.put(memberId, queue);
        } else {
            queue = pendingMessages.get(memberId);
        }
        queue.add(message);
        if (toSend) {
            AVIMConversationCallback callback = new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    // The head is removed whether or not e is set, so a failed message is dropped
                    // and the next one is tried. For example, with the queue [a, b]: a completes
                    // and is removed, then b is sent with this same callback. When b completes,
                    // the queue is empty and the entry is removed, so the next enqueue starts a
                    // new chain.
                    queue.remove(0);
                    if (queue.size() != 0) {
                        // this is the anonymous callback itself, reused for every following
                        // message in the chain.
                        sendQueuedMessage(memberId, queue.get(0), this);
                    } else {
                        pendingMessages.remove(memberId);
                    }
                }
            };
            sendQueuedMessage(memberId, queue.get(0), callback);
        }
    }

    private static void sendQueuedMessage(final String memberId, final IMMessage message,
        final AVIMConversationCallback callback) {
        ChatManager.getInstance().fetchConversationWithUserId(memberId, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation conversation, AVIMException e) {
                if (e == null) {
                    ChatManager.getInstance().getConversationStore().insertConversation(conversation.getConversationId());
                    // The callback fires when the send completes, which advances the queue.
                    conversation.sendMessage(MessageConverter.toAVIMMessage(message), callback);
                } else {
                    ToastUtil.showNewShort("网络出错！请检查网络连接");
                    // The fetch error is passed on so the queue still advances past this message.
                    callback.done(e);
                }
            }
        });
    }

}

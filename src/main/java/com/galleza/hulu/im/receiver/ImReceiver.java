package com.galleza.hulu.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avoscloud.leanchatlib.core.ChatConstants;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.galleza.hulu.im.ui.ChatRoomActivity;
import com.galleza.hulu.login.LoginNavigator;

/**
 * 用于接收聊天相关的 push 消息
 */
public class ImReceiver extends BroadcastReceiver {
    /**
     * 这个函数是在接收到 push 的时候会收到的
     *
     * @param intent  收到消息的具体消息数据均封装在了 intent 中
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // If this check fails, the login screen is started and the push data is not used.
        if (!ChatManager.getInstance().isConnected()) {
            startLogin(context);
        } else {
            // Only the single and group chat types open a chat room. A system, unknown or missing type is
            // dropped, because null never equals a constant.
            final String type = intent.getStringExtra(ChatConstants.NOTIFICATION_TYPE);
            if (ChatConstants.NOTIFICATION_SINGLE_CHAT.equals(type)) {
                openChatRoom(context, intent);
            } else if (ChatConstants.NOTIFICATION_GROUP_CHAT.equals(type)) {
                openChatRoom(context, intent);
            } else if (ChatConstants.NOTIFICATION_SYSTEM.equals(type)) {
                ignoreIntent(context, intent);
            } else {
                ignoreIntent(context, intent);
            }
        }
    }

    private void ignoreIntent(Context context, Intent intent) {

    }

    private void startLogin(Context context) {
        LoginNavigator.start(context);
    }

    private void openChatRoom(Context context, Intent intent) {
        Intent newIntent = new Intent(context, ChatRoomActivity.class);
        // NEW_TASK is required because a receiver context is not an activity.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When both are present, MEMBER_ID wins and CONVERSATION_ID is not copied.
        if (intent.hasExtra(ChatConstants.MEMBER_ID)) {
            newIntent.putExtra(ChatConstants.MEMBER_ID,
                intent.getStringExtra(ChatConstants.MEMBER_ID));
        } else {
            newIntent.putExtra(ChatConstants.CONVERSATION_ID,
                intent.getStringExtra(ChatConstants.CONVERSATION_ID));
        }
        context.startActivity(newIntent);
    }

}

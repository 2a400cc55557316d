package com.galleza.hulu.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avoscloud.leanchatlib.core.ChatConstants;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.galleza.hulu.im.ui.ChatRoomActivity;
import com.galleza.hulu.splash.ui.SplashActivity;

/**
 * 通知的点击响应逻辑
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * 这个函数是在接收到 push 的时候会收到的
     *
     * @param intent  收到消息的具体消息数据均封装在了 intent 中
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 当还没有登录的时候，直接 openSplash
        if (!ChatManager.getInstance().isConnected()) {
            openSplash(context);
        } else {
            // Only the single and group chat types open a chat room. A system, unknown or missing type does
            // nothing.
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

    private void openSplash(Context context) {
        Intent newIntent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required outside an activity context. CLEAR_TOP removes any activities above
        // an existing splash in its task.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(newIntent);
    }

    private void openChatRoom(Context context, Intent intent) {
        Intent newIntent = new Intent(context, ChatRoomActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When both are present, MEMBER_ID wins. Otherwise CONVERSATION_ID is copied, even if it is absent.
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

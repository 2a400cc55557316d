package com.galleza.hulu.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avoscloud.leanchatlib.b.b_2;
import com.avoscloud.leanchatlib.d.c;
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
        if (!b_2.a().d()) {
            startLogin(context);
        } else {
            // Only the c.r and c.q types open a chat room. A c.s, unknown or missing type is
            // dropped, because null never equals a constant.
            final String type = intent.getStringExtra(c.p);
            if (c.r.equals(type)) {
                openChatRoom(context, intent);
            } else if (c.q.equals(type)) {
                openChatRoom(context, intent);
            } else if (c.s.equals(type)) {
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
        // When both are present, c.g wins and c.h is not copied.
        if (intent.hasExtra(c.g)) {
            newIntent.putExtra(c.g,
                intent.getStringExtra(c.g));
        } else {
            newIntent.putExtra(c.h,
                intent.getStringExtra(c.h));
        }
        context.startActivity(newIntent);
    }

}

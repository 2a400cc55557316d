package com.galleza.hulu.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avoscloud.leanchatlib.b.b_2;
import com.avoscloud.leanchatlib.d.c;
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
        if (!b_2.a().d()) {
            openSplash(context);
        } else {
            // Only the c.r and c.q types open a chat room. A c.s, unknown or missing type does
            // nothing.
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
        // When both are present, c.g wins. Otherwise c.h is copied, even if it is absent.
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

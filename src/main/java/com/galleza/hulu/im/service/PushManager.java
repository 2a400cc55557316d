/*
 * Subscribes the logged-in user to push messages and sends pushes to other users. A lazily created
 * singleton keeps the Context passed to init. init registers SplashActivity as the default push
 * target and subscribes to a channel named by the current user's id. unsubscribeCurrentUser leaves
 * that channel, using the stored context, so it relies on init having run first. sendPush picks
 * installations by that same channel and sends alert and action data in the background.
 */
package com.galleza.hulu.im.service;

import android.content.Context;
import android.text.TextUtils;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.PushService;
import com.galleza.hulu.im.model.LeanchatUser;
import com.galleza.hulu.splash.ui.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    public static final String CHANNELS_KEY = "channels";
    public static final String ALERT_KEY = "alert";
    private static final String ACTION_KEY = "action";

    private static PushManager instance;

    private Context context;

    public synchronized static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        PushService.setDefaultPushCallback(context, SplashActivity.class);
        subscribeCurrentUser();
    }

    /**
     * 监听当前登录用户的广播消息
     */
    private void subscribeCurrentUser() {
        String selfId = LeanchatUser.getCurrentUserId();
        // With no logged-in user, the id is empty and no channel is subscribed.
        if (!TextUtils.isEmpty(selfId)) {
            PushService.subscribe(context, selfId, SplashActivity.class);
        }
    }

    public void unsubscribeCurrentUser() {
        String selfId = LeanchatUser.getCurrentUserId();
        if (!TextUtils.isEmpty(selfId)) {
            PushService.unsubscribe(context, selfId);
        }
    }

    public void sendPush(String targetUserId, String alert, String action) {
        AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery();
        // The channel name is the user id, which matches what subscribeCurrentUser subscribes each
        // device to.
        pushQuery.whereContains(CHANNELS_KEY, targetUserId);
        AVPush push = new AVPush();
        push.setQuery(pushQuery);
        Map<String, Object> data = new HashMap<>();
        data.put(ALERT_KEY, alert);
        data.put(ACTION_KEY, action);
        push.setData(data);
        push.sendInBackground();
    }

}

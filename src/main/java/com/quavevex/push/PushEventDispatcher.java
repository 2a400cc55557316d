package com.quavevex.push;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands the push events MessageReceiver gets (shown notifications, pass-through messages) to the
 * rest of the app as EventBus events of the push result types.
 */
public class PushEventDispatcher {

    private static PushEventDispatcher instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PushEventDispatcher getInstance() {
        if (instance == null) {
            instance = new PushEventDispatcher();
        }
        return instance;
    }

    private PushEventDispatcher() {
    }

    public void onNotificationShowed(Context context, XGPushShowedResult result) {
        Logger.d("push notification showed: " + result);
        // Posted as the push library's own object, so subscribers take an XGPushShowedResult
        // parameter.
        EventBus.getDefault().post(result);
    }

    public void onTextMessage(Context context, XGPushTextMessage message) {
        Logger.d("push text message: " + message);
        // Subscribers take an XGPushTextMessage parameter.
        EventBus.getDefault().post(message);
    }
}

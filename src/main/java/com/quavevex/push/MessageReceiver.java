/*
 * Handles push SDK callbacks. Shown notifications and pass-through text messages are passed to the
 * PushEventDispatcher singleton. Register, unregister and tag results are only logged. A
 * notification click cancels this app's notifications and logs the action type and any "key" value
 * from the custom JSON.
 */
package com.quavevex.push;

import android.app.NotificationManager;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * 通知展示
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult
            xgPushShowedResult) {
        if (context == null || xgPushShowedResult == null) {
            return;
        }
        // This receiver keeps no state; all handling of the event is done by the dispatcher.
        PushEventDispatcher.getInstance().onNotificationShowed(context, xgPushShowedResult);
    }

    /**
     * 透传消息
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        if (context == null || xgPushTextMessage == null) {
            return;
        }
        PushEventDispatcher.getInstance().onTextMessage(context, xgPushTextMessage);
    }

    /**
     * 注册
     */
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult xgPushRegisterResult) {
        if (context == null || xgPushRegisterResult == null) {
            return;
        }
        String text = "";
        // Each result callback treats error code 0 as success and logs any other value with its
        // code.
        if (errorCode == 0) {
            text = xgPushRegisterResult + "注册成功";

            String token = xgPushRegisterResult.getToken();
        } else {
            text = xgPushRegisterResult + "注册失败" + "错误码：" + errorCode;
        }
        Logger.d(text);
    }

    /**
     * 反注册
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Logger.d(text);
    }

    /**
     * 设置tag
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Logger.d(text);
    }

    /**
     * 删除tag
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Logger.d(text);

    }

    /**
     * 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
     */
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has shown, not only the one that was
        // clicked.
        nm.cancelAll();

        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action types other than 0 and 2 leave text empty, so an empty message is logged at the
        // end.
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The custom content is parsed as a JSON object. A missing or JSON-null "key" is skipped,
        // and malformed JSON only prints a stack trace, so the final log line still runs.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Logger.d("get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.d(text);
    }
}

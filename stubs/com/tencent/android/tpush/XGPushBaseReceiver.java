// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), written for this app: the XG push
// service cannot be reached from here, so no push is ever registered or delivered.
// XGPushBaseReceiver: the receiver the app extends; with no push service nothing is ever
// delivered to it.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    /**
     * Empty here, so none of the callbacks below is ever called; the XG receiver hands each push
     * broadcast to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notification);
}

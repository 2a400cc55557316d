/*
 * Asks for the overlay ("draw over other apps") permission by opening the system settings screen,
 * then reports the outcome to every caller that asked while that request was open.
 * requestPermission answers at once when the permission is already held. Otherwise the first
 * caller creates the shared pending list and a single dispatching callback and launches this
 * activity; later callers only join the list. On API 23 and up the activity opens the settings
 * screen for its own package. onActivityResult checks the permission again and calls the
 * dispatcher, which notifies each queued callback and resets the list to null.
 */
package com.quavevex.audio.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends Activity {

    /**
     * Sent with the settings intent and compared in onActivityResult, so only that result triggers
     * the callbacks.
     */
    private static final int RequestCode = 756232212;

    /**
     * Dispatcher created by the first pending request; it forwards onSuccess or onFail to every
     * entry in pendingCallbacks.
     */
    private static OverlayCallback permissionCallback;
    /**
     * Null means no request is open. A non-null list means the activity has already been launched,
     * so new callers only wait in it.
     */
    private static List<OverlayCallback> pendingCallbacks;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runtime overlay permission exists only from API 23 (M), so only there is the
        // settings screen opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The "package:" URI makes settings open this app's own entry, not the list of all apps.
        intent.setData(Uri.parse("package:" + getPackageName()));

        startActivityForResult(intent, RequestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode) {
            // The outcome comes from a fresh permission check, not from resultCode.
            if (PermissionUtil.hasPermissionOnActivityResult(this)) {
                permissionCallback.onSuccess();
            } else {
                permissionCallback.onFail();
            }
        }
        // The activity exists only to host the request, so it finishes after any result, whatever
        // the request code.
        finish();
    }


    // Queues the callback and opens the permission screen once for all pending requests
    static synchronized void requestPermission(final Context context, final OverlayCallback callback) {
        // When the permission is already granted, the callback is answered synchronously and never
        // queued.
        if (PermissionUtil.hasPermission(context)) {
            callback.onSuccess();
            return;
        }

        // Only the first caller while no request is open builds the dispatcher and starts the
        // activity; later callers skip straight to the add below.
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
            permissionCallback = new OverlayCallback() {
                @Override
                public void onSuccess() {
                    for (OverlayCallback callback : pendingCallbacks) {
                        callback.onSuccess();
                    }
                    pendingCallbacks.clear();
                    // Nulling the list makes the next requestPermission start a fresh request and
                    // launch the activity again.
                    pendingCallbacks = null;
                }

                @Override
                public void onFail() {
                    for (OverlayCallback callback : pendingCallbacks) {
                        callback.onFail();
                    }
                    pendingCallbacks.clear();
                    pendingCallbacks = null;
                }
            };

            Intent intent = new Intent(context, FloatActivity.class);
            // Starting an activity from a non-activity context, such as the music service, needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The first caller is added after startActivity returns. The activity's result arrives
        // later, so it is still in the list when the dispatcher runs.
        pendingCallbacks.add(callback);
    }

}

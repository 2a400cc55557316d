// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// chat notifications: the conversations now on screen (tags), and clearing the chat notification.
package com.avoscloud.leanchatlib.utils;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class NotificationUtils {
    public static final int REPLY_NOTIFY_ID = 1;

    private static final Set<String> notificationTagList = new HashSet<String>();

    public static synchronized void addTag(String tag) {
        notificationTagList.add(tag);
    }

    public static synchronized void removeTag(String tag) {
        notificationTagList.remove(tag);
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(REPLY_NOTIFY_ID);
        }
    }
}

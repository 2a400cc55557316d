// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// where chat files (received sounds, photos taken for sending) are kept on the device.
package com.avoscloud.leanchatlib.utils;

import android.content.Context;

import java.io.File;

public class PathUtils {
    private static File chatDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "chat");
        dir.mkdirs();
        return dir;
    }

    /** The file of a message's attachment, by message id. */
    public static String getChatFilePath(Context context, String messageId) {
        return new File(chatDir(context), messageId).getAbsolutePath();
    }

    /** A new file for a photo taken now. */
    public static String getPicturePathByCurrentTime(Context context) {
        return new File(chatDir(context), "picture_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}

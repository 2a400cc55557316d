package com.quavevex.audio.util;

import android.util.Log;

/**
 * Log helper of the audio module: tags are made from the class name and cut to the 23 characters
 * android.util.Log accepts.
 */
public class AppLog {

    private static final String LOG_PREFIX = "audio_";
    private static final int MAX_TAG_LENGTH = 23;

    public static String makeTag(Class cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        // For example, "audio_" plus "MediaPlayerPlayback" is 25 characters and is cut to
        // "audio_MediaPlayerPlayba".
        if (tag.length() > MAX_TAG_LENGTH) {
            return tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, Throwable t, String message) {
        Log.e(tag, message, t);
    }
}

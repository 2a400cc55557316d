/*
 * Tags get a "hulu_" prefix and long class names are cut to fit 23 characters. Each level method
 * funnels into log, which checks Log.isLoggable, joins the parts and appends any stack trace.
 */
package com.galleza.hulu.log;

import android.util.Log;

/**
 * Log helper of the audio screens: tags made from the class name, messages joined from their parts.
 */
public class LogUtils {

    private static final String LOG_PREFIX = "hulu_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class cls) {
        String str = cls.getSimpleName();
        // Names over 18 characters are cut to 17, e.g. AudioPlayerActivity (19) becomes
        // hulu_AudioPlayerActivi, 22 characters.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    public static void v(String tag, Object... messages) {
        log(tag, Log.VERBOSE, null, messages);
    }

    public static void d(String tag, Object... messages) {
        log(tag, Log.DEBUG, null, messages);
    }

    public static void e(String tag, Object... messages) {
        log(tag, Log.ERROR, null, messages);
    }

    public static void e(String tag, Throwable t, Object... messages) {
        log(tag, Log.ERROR, t, messages);
    }

    private static void log(String tag, int level, Throwable t, Object... messages) {
        // isLoggable defaults to INFO for a tag, so v and d print only when that tag's level has
        // been lowered.
        if (!Log.isLoggable(tag, level)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (messages != null) {
            // Parts are joined with no separator, and a null part prints as null.
            for (Object m : messages) {
                sb.append(m);
            }
        }
        if (t != null) {
            sb.append("\n").append(Log.getStackTraceString(t));
        }
        Log.println(level, tag, sb.toString());
    }
}

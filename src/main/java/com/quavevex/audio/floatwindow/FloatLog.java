package com.quavevex.audio.floatwindow;

import com.quavevex.audio.util.AppLog;

/**
 * Log helper of the float window classes.
 */
class FloatLog {

    /**
     * One tag for every message logged through this helper, made once when the class loads.
     */
    private static final String TAG = AppLog.makeTag(FloatLog.class);

    static void log(String message) {
        AppLog.log(TAG, message);
    }
}

package com.quavevex.audio.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay permission checks. From API 23 the user grants it in the system settings; below that
 * the manifest permission is enough.
 */
class PermissionUtil {

    static boolean hasPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23. Older versions grant the permission
        // from the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Checked again when FloatActivity returns from the settings screen.
     */
    static boolean hasPermissionOnActivityResult(Activity activity) {
        return hasPermission(activity);
    }
}

package com.quavevex.audio.floatwindow;

import android.content.Context;

/**
 * Overlay permission below API 23. Stock Android grants it from the manifest, so no request screen
 * is needed there and a request succeeds at once.
 */
class LegacyPermission {

    /**
     * Always false: below API 23 there is no request screen to show.
     */
    static boolean isRequired() {
        return false;
    }

    /**
     * Reports success at once. A null callback makes this do nothing.
     */
    static void request(Context context, OverlayCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

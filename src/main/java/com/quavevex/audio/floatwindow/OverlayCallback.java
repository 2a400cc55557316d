package com.quavevex.audio.floatwindow;

/**
 * Result of an overlay ("draw over other apps") permission request.
 */
public interface OverlayCallback {

    /**
     * Called once the overlay permission is granted.
     */
    void onSuccess();

    /**
     * Called when the permission is refused.
     */
    void onFail();
}

package com.quavevex.audio.provider;

/**
 * Supplies the screen the mini player opens when its cover is tapped.
 */
public interface IntentProvider {

    /**
     * Returns the class of the activity opened when the cover is tapped.
     */
    Class<?> getActivityClass();
}

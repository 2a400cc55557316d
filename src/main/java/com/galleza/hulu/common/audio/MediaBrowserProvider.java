package com.galleza.hulu.common.audio;

import android.support.v4.media.MediaBrowserCompat;

/**
 * Implemented by the Activity that holds the connection to the music service, so its fragments
 * can reach the MediaBrowserCompat.
 */
public interface MediaBrowserProvider {
    /**
     * Null until the holding Activity has started.
     */
    MediaBrowserCompat getMediaBrowser();
}

package com.galleza.hulu.media;

import com.quavevex.audio.MusicService;
import com.quavevex.audio.floatwindow.FloatWindow;
import com.quavevex.audio.metadata.MediaServiceConfig;

/**
 * The app's settings for the music service: a tap on the floating mini player's cover opens the
 * player screen. The service posts no notification and has no media button receiver or window
 * listener.
 */
public class MusicServiceConfig implements MediaServiceConfig {

    @Override
    public Class<?> getServiceClass() {
        return MusicService.class;
    }

    @Override
    public Class<?> getActivityClass() {
        return AudioPlayerActivity.class;
    }

    @Override
    public int getNotificationId() {
        // Zero stands for no notification.
        return 0;
    }

    @Override
    public FloatWindow.WindowListener getWindowListener() {
        // No window callbacks, and below, no media button receiver.
        return null;
    }

    @Override
    public Class<?> getReceiverClass() {
        return null;
    }
}

package com.galleza.hulu.common;

import com.galleza.hulu.common.progress.ProgressTicker;
import com.galleza.hulu.common.progress.ProgressUpdater;

/**
 * Drives the music menu icon (BaseActivity.addMusicMenu) of the screen in front: the spectrum
 * moves while audio plays.
 */
public class MenuHelper {

    /**
     * There is one ticker for the whole process; attach moves it to the screen in front.
     */
    private static ProgressTicker ticker;
    private static boolean playing;

    /**
     * Hands the ticker to this screen's icon and toolbar.
     */
    static void attach(ProgressUpdater updater, ProgressTicker.TickListener listener) {
        if (ticker == null) {
            ticker = new ProgressTicker(16, 100);
        }
        ticker.setUpdater(updater);
        ticker.setTickListener(listener);
        // Because the playing state is remembered, a screen opened during playback starts with a
        // moving icon.
        if (playing) {
            ticker.start();
        }
    }

    /**
     * Playback started: the icon moves.
     */
    public static void startMusic() {
        playing = true;
        // Before any screen has attached, only the flag is set.
        if (ticker != null) {
            ticker.start();
        }
    }

    /**
     * Playback stopped: the icon stands still.
     */
    public static void stopMusic() {
        playing = false;
        if (ticker != null) {
            ticker.stop();
        }
    }
}

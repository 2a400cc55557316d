/*
 * Connects each started screen to MusicService. onStart creates the MediaBrowserCompat once and
 * connects it. Once connected, the callback builds a MediaControllerCompat from the session token,
 * attaches it to the Activity and listens for playback changes. onStop unregisters that listener
 * and disconnects. Playback state drives MenuHelper's music indicator, both when the controller is
 * first set and on every change. Subclasses get onConnected after the controller is ready.
 */
package com.galleza.hulu.common.audio;

import android.content.ComponentName;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.MenuHelper;
import com.quavevex.audio.MusicService;

/**
 * A screen that talks to the music service: connects a MediaBrowserCompat while started and sets
 * this Activity's MediaControllerCompat (MediaControllerCompat.getMediaController(this)), then
 * calls onConnected().
 */
public abstract class BaseAudioActivity extends BaseActivity implements MediaBrowserProvider {

    private static final String TAG = "BaseAudioActivity";

    /**
     * Created on the first onStart and reused across later stop and start cycles.
     */
    private MediaBrowserCompat mediaBrowser;

    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    try {
                        // The session token is only available once the browser is connected, so
                        // the controller can only be built inside this callback.
                        MediaControllerCompat mediaController = new MediaControllerCompat(
                                BaseAudioActivity.this, mediaBrowser.getSessionToken());
                        MediaControllerCompat.setMediaController(BaseAudioActivity.this, mediaController);
                        mediaController.registerCallback(controllerCallback);
                        // Applies the current state at once, because controllerCallback only
                        // reports later changes.
                        updateMusicMenu(mediaController.getPlaybackState());
                        // Called only after the controller is set, so subclasses can read it with
                        // MediaControllerCompat.getMediaController here.
                        BaseAudioActivity.this.onConnected();
                    } catch (RemoteException e) {
                        // If the controller cannot be built, the menu is not updated and the
                        // subclass's onConnected is not called.
                        Log.e(TAG, "could not connect media controller", e);
                    }
                }
            };

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updateMusicMenu(state);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The same browser and connectionCallback are kept, so the callback's mediaBrowser
        // reference stays valid.
        if (mediaBrowser == null) {
            mediaBrowser = new MediaBrowserCompat(this,
                    new ComponentName(this, MusicService.class), connectionCallback, null);
        }
        // Skips connect when the browser is still connected from before.
        if (!mediaBrowser.isConnected()) {
            mediaBrowser.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so the service connection lasts only while the screen is started.
        disconnectMediaBrowser();
    }

    /**
     * Lets go of the controller and the connection to the service.
     */
    protected void disconnectMediaBrowser() {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController != null) {
            // Stops state changes from reaching this Activity after it stops; the controller
            // itself stays set on the Activity.
            mediaController.unregisterCallback(controllerCallback);
        }
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
    }

    @Override
    public MediaBrowserCompat getMediaBrowser() {
        return mediaBrowser;
    }

    /**
     * The media controller is set; subclasses register their own callbacks here.
     */
    public void onConnected() {
    }

    private void updateMusicMenu(PlaybackStateCompat state) {
        // Any state other than playing, including null, paused or buffering, shows the music
        // indicator as stopped.
        if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            MenuHelper.startMusic();
        } else {
            MenuHelper.stopMusic();
        }
    }
}

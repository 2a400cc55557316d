/*
 * Session commands and player callbacks meet in two paths. handlePlay needs a current media id,
 * then starts the service once, activates the session, plays and opens the mini player; handleStop
 * undoes each of those. Every player state change republishes the playback state, whose allowed
 * actions are recomputed from the current id's place in the list. Metadata goes to the session
 * when the media changes, and again once the player reports the real duration.
 */
package com.quavevex.audio;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.quavevex.audio.floatwindow.FloatMediaPlayerView;
import com.quavevex.audio.floatwindow.FloatView;
import com.quavevex.audio.floatwindow.OverlayFloatView;
import com.quavevex.audio.metadata.AudioMetadataManager;
import com.quavevex.audio.metadata.MediaServiceConfig;
import com.quavevex.audio.playback.MediaPlayerPlayback;
import com.quavevex.audio.playback.Playback;
import com.quavevex.audio.util.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Music service of the app: a media browser over the list AudioMetadataManager holds and a media
 * session that plays it with MediaPlayer. Screens set the list with
 * AudioMetadataManager.setMediaItems and then call playFromMediaId; next and previous move
 * through that list. The service starts itself while playing so playback outlives the screens
 * bound to it, and stops itself on stop. While it plays, a floating mini player shows over the
 * screens (the app's MediaServiceConfig, set with setConfig, names the screen its cover opens).
 */
public class MusicService extends MediaBrowserServiceCompat implements Playback.PlaybackCallback {

    private static final String TAG = AppLog.makeTag(MusicService.class);

    /** Root id; AudioMetadataManager.getBrowseItems lists the root item for it. */
    private static final String MEDIA_ROOT_ID = "__ROOT__";

    /**
     * Static, so a config set before the service exists is still read by showFloatPlayer; it stays
     * null if setConfig was never called.
     */
    private static MediaServiceConfig config;

    private MediaSessionCompat session;
    private MediaPlayerPlayback playback;
    /**
     * Records whether this service has called startService on itself, so startService and stopSelf
     * are each issued once per play session.
     */
    private boolean started;
    /** Media id whose metadata already carries the duration measured by the player. */
    private String durationMediaId;
    private FloatMediaPlayerView floatPlayer;

    public static void setConfig(MediaServiceConfig config) {
        MusicService.config = config;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "MusicService");
        setSessionToken(session.getSessionToken());
        session.setCallback(new SessionCallback());
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        playback = new MediaPlayerPlayback(this);
        playback.setCallback(this);
        // Publishes an initial state with its actions before any client connects; playback must
        // already exist because the state is read from it.
        updatePlaybackState(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed, the system does not restart the service without a
        // new start intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The callback is cleared first, so a state change reported by stop cannot touch the
        // session that is released next.
        playback.setCallback(null);
        playback.stop();
        session.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return new BrowserRoot(MEDIA_ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Every parent id is answered synchronously from AudioMetadataManager's current list.
        result.sendResult(AudioMetadataManager.getInstance().getBrowseItems(parentId, getResources()));
    }

    // Playback.PlaybackCallback

    @Override
    public void onCompletion() {
        // At the end of a track the next list item plays; after the last item, playback stops and
        // the service stops itself.
        String next = getSiblingId(1);
        if (next != null) {
            playback.setMediaId(next);
            handlePlay();
        } else {
            handleStop();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // The duration is read only in these states; publishDuration still skips values of zero or
        // less and an id it has already handled.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            publishDuration();
        }
        updatePlaybackState(null);
    }

    @Override
    public void onMediaChanged(String mediaId) {
        // Forgetting the id lets publishDuration write the measured duration for the new track; a
        // null media id clears the session metadata.
        durationMediaId = null;
        session.setMetadata(mediaId == null ? null : AudioMetadataManager.getInstance().getMetadata(mediaId));
    }

    @Override
    public void onError(String error) {
        updatePlaybackState(error);
    }

    private void handlePlay() {
        // Without a current id there is nothing to play, so nothing is started or activated.
        if (playback.getCurrentMediaId() == null) {
            return;
        }
        if (!started) {
            // Starting itself keeps the service alive after bound clients unbind, until handleStop
            // calls stopSelf.
            startService(new Intent(getApplicationContext(), MusicService.class));
            started = true;
        }
        if (!session.isActive()) {
            session.setActive(true);
        }
        playback.play();
        // showFloatPlayer returns early when the mini player exists, so repeated plays and track
        // changes keep one instance.
        showFloatPlayer();
    }

    private void handleStop() {
        playback.stop();
        session.setActive(false);
        if (floatPlayer != null) {
            // Unregistering and dropping the reference lets the next handlePlay build a fresh mini
            // player.
            floatPlayer.unregister();
            floatPlayer = null;
        }
        if (started) {
            started = false;
            stopSelf();
        }
    }

    /**
     * Creates the floating mini player when playback starts; handleStop unregisters it.
     */
    private void showFloatPlayer() {
        if (floatPlayer != null) {
            return;
        }
        try {
            // On RemoteException nothing is shown and floatPlayer stays null, so the next
            // handlePlay tries again.
            floatPlayer = new FloatMediaPlayerView(this, config);
        } catch (RemoteException e) {
            AppLog.logError(TAG, e, "could not create the float player");
            return;
        }
        FloatView floatView = new OverlayFloatView(this, floatPlayer);
        floatPlayer.setFloatView(floatView);
        floatView.show();
        floatPlayer.show();
    }

    /**
     * The player's measured duration (milliseconds) replaces the listed one in the session
     * metadata, once per media id.
     */
    private void publishDuration() {
        String mediaId = playback.getCurrentMediaId();
        long duration = playback.getDuration();
        // If id "a" already has 215000 ms published, later PLAYING or PAUSED changes return here;
        // a new id passes once onMediaChanged has cleared durationMediaId.
        if (mediaId == null || duration <= 0 || mediaId.equals(durationMediaId)) {
            return;
        }
        MediaMetadataCompat metadata = AudioMetadataManager.getInstance().getMetadata(mediaId);
        if (metadata == null) {
            return;
        }
        durationMediaId = mediaId;
        // Builder(metadata) copies the listed fields, so only the duration differs from
        // AudioMetadataManager's entry.
        session.setMetadata(new MediaMetadataCompat.Builder(metadata)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .build());
    }

    private void updatePlaybackState(String error) {
        int state = playback.getState();
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(getAvailableActions());
        if (error != null) {
            // An error forces STATE_ERROR with its message, while the position and actions still
            // come from the player.
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error);
            state = PlaybackStateCompat.STATE_ERROR;
        }
        // Speed 1.0 with an elapsed-realtime timestamp lets clients extrapolate the position while
        // playing.
        builder.setState(state, playback.getPosition(), 1.0f, SystemClock.elapsedRealtime());
        session.setPlaybackState(builder.build());
    }

    private long getAvailableActions() {
        long actions = PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_STOP
                | PlaybackStateCompat.ACTION_SEEK_TO
                | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
        // Skip actions are offered only when a neighbour exists: with three items, the first has
        // no previous and the last has no next.
        if (getSiblingId(1) != null) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        if (getSiblingId(-1) != null) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        return actions;
    }

    private static List<String> getListIds() {
        List<String> ids = new ArrayList<>();
        // The ids are rebuilt on every call, so next and previous follow whatever the manager
        // holds at that moment.
        for (MediaMetadataCompat metadata : AudioMetadataManager.getInstance().getAllMetadata()) {
            ids.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        }
        return ids;
    }

    /**
     * The id `offset` places away from the current one in the list, or null past either end or
     * when the current id is not in the list.
     */
    private String getSiblingId(int offset) {
        String current = playback.getCurrentMediaId();
        if (current == null) {
            return null;
        }
        List<String> ids = getListIds();
        int index = ids.indexOf(current);
        // With ids [a, b, c] and current c, offset 1 gives index 3, which is past the end, so the
        // result is null; offset -1 gives b.
        if (index < 0 || index + offset < 0 || index + offset >= ids.size()) {
            return null;
        }
        return ids.get(index + offset);
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            // A bare play with nothing chosen starts at the first list item; an empty list does
            // nothing.
            if (playback.getCurrentMediaId() == null) {
                List<String> ids = getListIds();
                if (ids.isEmpty()) {
                    return;
                }
                playback.setMediaId(ids.get(0));
            }
            handlePlay();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // Unknown ids are logged and ignored, and the current track is left as it was.
            if (AudioMetadataManager.getInstance().getMetadata(mediaId) == null) {
                AppLog.log(TAG, "playFromMediaId: unknown media id " + mediaId);
                return;
            }
            playback.setMediaId(mediaId);
            handlePlay();
        }

        @Override
        public void onPause() {
            // Pause only reaches the player; the session stays active, the service stays started,
            // and the mini player stays.
            playback.pause();
        }

        @Override
        public void onStop() {
            handleStop();
        }

        @Override
        public void onSeekTo(long position) {
            playback.seekTo(position);
        }

        @Override
        public void onSkipToNext() {
            // At either end a skip does nothing, whereas completion of the last track stops
            // playback.
            String next = getSiblingId(1);
            if (next != null) {
                playback.setMediaId(next);
                handlePlay();
            }
        }

        @Override
        public void onSkipToPrevious() {
            String previous = getSiblingId(-1);
            if (previous != null) {
                playback.setMediaId(previous);
                handlePlay();
            }
        }
    }
}

/*
 * Drives one MediaPlayer for the current media id and reports each state change through
 * PlaybackCallback. setMediaId or setQueueItem chooses the item and drops any player; play() then
 * builds a player, sets the source found in AudioMetadataManager and prepares it asynchronously,
 * and onPrepared seeks to pendingPosition and starts if playOnPrepared is still set.
 * pendingPosition carries the position whenever there is no prepared player, so getPosition,
 * seekTo and a later prepare agree on it. Each error path releases the player and moves to
 * STATE_ERROR.
 */
package com.quavevex.audio.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.quavevex.audio.metadata.AudioMetadataManager;
import com.quavevex.audio.metadata.MediaItemInfo;
import com.quavevex.audio.util.AppLog;

import java.io.IOException;

/**
 * Playback on android.media.MediaPlayer. The source of a media id is the MediaItemInfo.SOURCE_KEY
 * string of its metadata in AudioMetadataManager (a URL or a local file path).
 */
public class MediaPlayerPlayback implements Playback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    private static final String TAG = AppLog.makeTag(MediaPlayerPlayback.class);

    private final Context context;
    private MediaPlayer mediaPlayer;
    private PlaybackCallback callback;
    /**
     * Last state set through changeState or from outside by setState; it is not read back from the
     * MediaPlayer.
     */
    private int state = PlaybackStateCompat.STATE_NONE;
    private String currentMediaId;
    /** Media id the player holds a data source for. */
    private String preparedMediaId;
    /**
     * True only from onPrepared until the next releasePlayer; the calls that need a prepared
     * player check it first.
     */
    private boolean prepared;
    /**
     * A start waiting for preparation to end; isPlaying counts it as playing, and pause and
     * releasePlayer clear it.
     */
    private boolean playOnPrepared;
    /**
     * Position in milliseconds while no prepared player exists: returned by getPosition and
     * applied by onPrepared, refreshed by pause and onSeekComplete, and reset to 0 by stop,
     * setMediaId and onCompletion.
     */
    private long pendingPosition;
    private boolean shuffleEnabled;

    public MediaPlayerPlayback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isConnected() {
        // A local player has no connection to wait for, so it reports connected at once.
        return true;
    }

    @Override
    public boolean isPlaying() {
        // Counts a pending start as playing, so between play() and onPrepared the item already
        // reads as playing.
        return playOnPrepared || (mediaPlayer != null && prepared && mediaPlayer.isPlaying());
    }

    @Override
    public long getPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        // With no prepared player the last saved or requested position is returned, e.g. 0 after
        // setMediaId or the seekTo target made while buffering.
        return pendingPosition;
    }

    /**
     * Duration in milliseconds once the source is prepared, -1 before that.
     */
    public long getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String getCurrentMediaId() {
        return currentMediaId;
    }

    @Override
    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setShuffleEnabled(boolean isShuffleEnabled) {
        this.shuffleEnabled = isShuffleEnabled;
    }

    @Override
    public void play() {
        // No item chosen yet: play() returns without a state change or callback.
        if (currentMediaId == null) {
            return;
        }
        // Same item already loaded: a prepared player resumes where it is, and one still preparing
        // is only marked to start in onPrepared, so no second player is built.
        if (mediaPlayer != null && currentMediaId.equals(preparedMediaId)) {
            if (prepared) {
                mediaPlayer.start();
                changeState(PlaybackStateCompat.STATE_PLAYING);
            } else {
                playOnPrepared = true;
            }
            return;
        }
        // A missing metadata entry and an empty source string both end here in STATE_ERROR, and no
        // player is created.
        String source = getSource(currentMediaId);
        if (TextUtils.isEmpty(source)) {
            changeState(PlaybackStateCompat.STATE_ERROR);
            if (callback != null) {
                callback.onError("no source for " + currentMediaId);
            }
            return;
        }
        // Any player left over is released before the new one is made, so one MediaPlayer is held
        // at a time.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        // Set before prepareAsync so a repeated play() for this id takes the waiting branch above
        // instead of building another player.
        preparedMediaId = currentMediaId;
        playOnPrepared = true;
        try {
            mediaPlayer.setDataSource(source);
            // BUFFERING is reported only after setDataSource succeeded; a bad source goes to the
            // catch without it.
            changeState(PlaybackStateCompat.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            AppLog.logError(TAG, e, "could not play " + source);
            releasePlayer();
            changeState(PlaybackStateCompat.STATE_ERROR);
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    @Override
    public void pause() {
        // Cleared first so a player still preparing does not start; onPrepared then reports PAUSED
        // instead.
        playOnPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Saves where it stopped so getPosition still has it after the player is released.
            pendingPosition = mediaPlayer.getCurrentPosition();
        }
        // Reported even when nothing was playing, e.g. pause() with no player still moves the
        // state to PAUSED.
        changeState(PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * Drops the player; a later play() starts the current item from the beginning.
     */
    @Override
    public void stop() {
        // Zeroed before release so the next play() starts at the beginning, because onPrepared
        // seeks only for a position above 0.
        pendingPosition = 0;
        releasePlayer();
        changeState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public void seekTo(long position) {
        // A prepared player seeks now and onSeekComplete records the result; otherwise the target
        // waits in pendingPosition for onPrepared. The int cast limits positions to about 24.8
        // days in milliseconds.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
        } else {
            pendingPosition = position;
        }
        // The unchanged state is reported again so listeners read the new position.
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    @Override
    public void setQueueItem(MediaSessionCompat.QueueItem item) {
        setMediaId(item.getDescription().getMediaId());
    }

    /**
     * Makes the id current; a different id drops the player of the previous one, and play() loads
     * the new source.
     */
    @Override
    public void setMediaId(String mediaId) {
        // The same id again keeps the player and its position; a null id never matches, so it
        // always clears the current item.
        if (mediaId != null && mediaId.equals(currentMediaId)) {
            return;
        }
        currentMediaId = mediaId;
        pendingPosition = 0;
        // Releasing here makes the next play() load the new source, since preparedMediaId is
        // cleared.
        releasePlayer();
        if (callback != null) {
            callback.onMediaChanged(mediaId);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before the seek and start so the prepared checks elsewhere pass from now on.
        prepared = true;
        // A position of 0 needs no seek; e.g. seekTo(30000) made while buffering lands here as a
        // seek to 30000 ms.
        if (pendingPosition > 0) {
            mp.seekTo((int) pendingPosition);
        }
        if (playOnPrepared) {
            playOnPrepared = false;
            mp.start();
            changeState(PlaybackStateCompat.STATE_PLAYING);
        } else {
            // Preparation ended after pause() or without a start request: the player waits in
            // PAUSED.
            changeState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is kept; the next play of this item starts from the top, and the callback
        // decides what follows.
        pendingPosition = 0;
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLog.log(TAG, "MediaPlayer error " + what + " (" + extra + ")");
        // After releasing, returning true tells MediaPlayer the error was handled, so onCompletion
        // is not called for it.
        releasePlayer();
        changeState(PlaybackStateCompat.STATE_ERROR);
        if (callback != null) {
            callback.onError("MediaPlayer error " + what + " (" + extra + ")");
        }
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Records the position the player actually reached, which can differ from the one
        // requested.
        pendingPosition = mp.getCurrentPosition();
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    /**
     * Stores the state first, then reports it, so a listener that calls getState sees the new
     * value.
     */
    private void changeState(int newState) {
        state = newState;
        if (callback != null) {
            callback.onStateChanged(newState);
        }
    }

    /**
     * Clears the flags together with the player so a new player never inherits an old prepared
     * state; with no player only the flags change.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        preparedMediaId = null;
        playOnPrepared = false;
    }

    /**
     * Null when the manager has no metadata for the id or the metadata has no source string.
     */
    private static String getSource(String mediaId) {
        MediaMetadataCompat metadata = AudioMetadataManager.getInstance().getMetadata(mediaId);
        return metadata == null ? null : metadata.getString(MediaItemInfo.SOURCE_KEY);
    }
}

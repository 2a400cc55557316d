/*
 * Controls playback of one current item, picked by queue entry or media ID, with play, pause,
 * stop, seek and shuffle. It reports completion, state changes, media changes and errors to the
 * callback passed to setCallback.
 */
package com.quavevex.audio.playback;

import android.support.v4.media.session.MediaSessionCompat;

public interface Playback {
  public static interface PlaybackCallback {
    void onCompletion();

    void onStateChanged(int state);

    void onMediaChanged(String mediaId);

    void onError(String error);
  }
  public int getState();
  public boolean isConnected();
  public boolean isPlaying();
  public long getPosition() ;
  public void setState(int state);
  public String  getCurrentMediaId() ;
  public void setCallback(PlaybackCallback callback);
  public void setShuffleEnabled(boolean isShuffleEnabled);

  public void play();
  public void pause();
  public void stop();

  public void seekTo(long position);
  public void setQueueItem(MediaSessionCompat.QueueItem item);
  public void setMediaId(String mediaId);
}

/*
 * Floating mini player for the music service: it shows the current track's cover and a play/pause
 * button, mirrors the service's media session, and sends transport commands back to it. The
 * constructor casts the context to MusicService and builds a MediaControllerCompat from its
 * session token, then inflates the layout. show() reads the current metadata and playback state,
 * registers the controller callback and renders. From then on the callback feeds updateUi and
 * forwards events to an optional PlaybackCallback. Clicks are handled on the whole layout: each
 * child records itself in lastTouched when touched, and onClick acts on that child. setFloatState
 * switches child visibility and passes a numeric flag to the attached FloatView.
 */
package com.quavevex.audio.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavevex.audio.ImageCache;
import com.quavevex.audio.MusicService;
import com.quavevex.audio.R;
import com.quavevex.audio.metadata.MediaServiceConfig;
import com.quavevex.audio.util.AppLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FloatMediaPlayerView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = AppLog.makeTag(FloatMediaPlayerView.class);

    /**
     * Identify which child was touched last; they are stored in lastTouched, where 0 means none.
     */
    public static final int TOUCH_COVER = 1;
    public static final int TOUCH_PLAY = 2;
    public static final int TOUCH_CLOSE = 3;
    public static final int TOUCH_FOLD = 4;

    /**
     * Values of floatState; setFloatState maps each one to a set of visible children and a flag.
     */
    public static final int STATE_HIDDEN = 33;
    public static final int STATE_PARTIAL = 66;
    public static final int STATE_EXPANDED = 88;
    public static final int STATE_CLOSED = 99;

    /**
     * Kept only in source; it marks ints that hold one of the STATE_ values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FloatState {
    }

    private MediaServiceConfig playerController;
    private FloatView floatView;
    private PlaybackCallback playerCallback;

    private ImageView coverView, playView;
    private View closeView, foldView, mediaFloatView;

    /**
     * The hosting context must be a MusicService; the constructor's cast throws ClassCastException
     * otherwise.
     */
    private final MusicService musicService;
    private MediaSessionCompat.Token sessionToken;
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat mediaMetadata;

    @FloatState
    private int floatState = STATE_EXPANDED;

    private int lastState;
    /**
     * TOUCH_ constant of the child touched most recently, or 0 after onClick has consumed it.
     */
    private int lastTouched;

    /**
     * True between show() and unregister(). It decides whether refreshSession re-registers the
     * callback and whether hide and unregister do anything.
     */
    private boolean registered = false;
    /**
     * Built by updateUi only when playerController names an activity class; while it is null,
     * cover clicks do nothing.
     */
    private Intent contentIntent;
    private boolean stateSet = false;

    public interface PlaybackCallback {

        void onPlaybackStateChanged(PlaybackStateCompat state);

        void onMetadataChanged(MediaMetadataCompat metadata);

    }


    /**
     * Propagates RemoteException from refreshSession. The controller is created here, but its
     * callback is not registered until show().
     */
    public FloatMediaPlayerView(@NonNull Context context, MediaServiceConfig playerController) throws RemoteException {
        super(context);

        this.musicService = (MusicService)context;

        this.playerController = playerController;

        refreshSession();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_float_media_player, this);

        mediaFloatView = findViewById(R.id.view_media_float);

        coverView = (ImageView)findViewById(R.id.iv_float_player_cover);
        // Returning false lets normal touch handling go on, so the tap can still end up as this
        // layout's click, where onClick reads lastTouched.
        coverView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastTouched = TOUCH_COVER;
                return false;
            }
        });

        playView = (ImageView)findViewById(R.id.iv_float_player_play);
        playView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastTouched = TOUCH_PLAY;
                return false;
            }
        });

        closeView = findViewById(R.id.v_float_player_close);
        closeView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastTouched = TOUCH_CLOSE;
                return false;
            }
        });


        foldView = findViewById(R.id.view_float_player_fold);
        foldView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastTouched = TOUCH_FOLD;
                return false;
            }
        });

        // The starting visibility matches STATE_EXPANDED, the default floatState, before any
        // setFloatState call.
        mediaFloatView.setVisibility(VISIBLE);
        closeView.setVisibility(GONE);
        foldView.setVisibility(GONE);

        setOnClickListener(this);

    }

    public void setFloatView(FloatView floatView) {
        this.floatView = floatView;
    }

    public void setPlayerCallback(PlaybackCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * Maps a state to visible children and a flag for the FloatView. PARTIAL shows the player and
     * the close button, flag 30. EXPANDED shows only the player, flag 30. CLOSED shows only the
     * fold handle, flag -3. HIDDEN and unknown values change no visibility and send flag 0. The
     * flag is passed on only when a FloatView is attached.
     */
    public void setFloatState(@FloatState int floatState) {
        stateSet = true;
        this.floatState = floatState;

        int flag = 0;
        switch (floatState) {
            case STATE_HIDDEN: {
                flag = 0;
                break;
            }
            case STATE_PARTIAL: {
                foldView.setVisibility(GONE);
                mediaFloatView.setVisibility(VISIBLE);
                closeView.setVisibility(VISIBLE);
                flag = 30;
                break;
            }
            case STATE_EXPANDED:
                foldView.setVisibility(GONE);
                mediaFloatView.setVisibility(VISIBLE);
                closeView.setVisibility(GONE);
                flag = 30;
                break;
            case STATE_CLOSED: {
                foldView.setVisibility(VISIBLE);
                mediaFloatView.setVisibility(GONE);
                closeView.setVisibility(GONE);
                flag = -3;
                break;
            }
            default:
                break;
        }
        if (floatView != null) {
            floatView.setState(flag);
        }
    }


    @Override
    public void onClick(View v) {
        // lastTouched is cleared on each click, so a click with no child touched first does
        // nothing.
        int touched = lastTouched;
        lastTouched = 0;
        switch (touched) {
            case TOUCH_COVER: {
                if (contentIntent != null) {
                    // Opens the app's player activity through the service context; the intent
                    // carries NEW_TASK for that reason.
                    musicService.startActivity(contentIntent);
                }
                break;
            }
            case TOUCH_PLAY: {
                // updateUi sets EXPANDED for STATE_PLAYING and PARTIAL for anything else, so this
                // tap pauses while playing and plays otherwise.
                if (floatState == STATE_EXPANDED) {
                    transportControls.pause();
                } else if (floatState == STATE_PARTIAL) {
                    transportControls.play();
                }
                break;
            }
            case TOUCH_CLOSE: {
                // Switches to the fold handle before stopping. The STOPPED state that follows does
                // not call updateUi (see the callback), so the closed layout stays.
                setFloatState(STATE_CLOSED);
                transportControls.stop();
                break;
            }
            case TOUCH_FOLD: {
                // Tapping the fold handle restores the partial layout with the player and the
                // close button.
                setFloatState(STATE_PARTIAL);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Does nothing while already registered. It reads current values before registering so the
     * first render doesn't wait for a callback. It needs mediaController, which exists only if a
     * session token was present.
     */
    public void show() {
        if (!registered) {
            mediaMetadata = mediaController.getMetadata();
            playbackState = mediaController.getPlaybackState();
            mediaController.registerCallback(controllerCallback);
            registered = true;
            updateUi();
        }
    }

    public void hide() {
        if (registered) {
            // Uses the FloatView given to setFloatView. The controller callback stays registered,
            // so the state keeps being tracked while hidden.
            floatView.hide();
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            // Dismisses the window and stops updates; a later show() registers again and re-reads
            // the session.
            floatView.dismiss();
            mediaController.unregisterCallback(controllerCallback);
        }
    }

    /**
     * Touching the float while playback is paused collapses it to the fold handle; other states
     * are left alone. Before show() the state is null and the touch is ignored.
     */
    public void onFloatTouch(MotionEvent event) {
        if (playbackState == null) {
            return;
        }
        if (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED) {
            setFloatState(STATE_CLOSED);
        }
    }

    /**
     * Needs both metadata and a state. A cached icon bitmap is shown directly and no fetch is made
     * (artUri becomes null). An uncached icon shows the default art and starts a fetch. With no
     * icon URI the bitmap is null, which clears the cover. Any call here reapplies EXPANDED or
     * PARTIAL, so it overrides a CLOSED state.
     */
    private void updateUi() {
        if (mediaMetadata == null || playbackState == null) {
            return;
        }
        MediaDescriptionCompat description = mediaMetadata.getDescription();
        Uri artUri = null;
        Bitmap artBitmap = null;
        if (description.getIconUri() != null) {
            artUri = description.getIconUri();
            String artUrl = description.getIconUri().toString();
            artBitmap = ImageCache.getInstance().getBitmap(artUrl);
            if (artBitmap == null) {
                artBitmap = BitmapFactory.decodeResource(musicService.getResources(), R.drawable.ic_default_art);
            } else {
                artUri = null;
            }
        }

        coverView.setImageBitmap(artBitmap);
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            playView.setImageResource(R.drawable.ic_float_media_player_pause);
            setFloatState(STATE_EXPANDED);
        } else {
            playView.setImageResource(R.drawable.ic_float_media_player_play);
            setFloatState(STATE_PARTIAL);
        }

        if (artUri != null) {
            ImageCache.getInstance().fetch(artUri.toString(), new ImageCache.ImageLoadListener() {
                @Override
                public void onFetched(String url, Bitmap bitmap, Bitmap icon) {
                    // A fetched bitmap is applied only if the current track's icon URI still
                    // equals its url, so late results for an earlier track are dropped.
                    if (mediaMetadata != null && mediaMetadata.getDescription().getIconUri() != null &&
                            mediaMetadata.getDescription().getIconUri().toString().equals(url)) {
                        coverView.setImageBitmap(bitmap);
                    }
                }
            });
        }

        // Without an activity class the previous contentIntent is kept unchanged.
        if (playerController == null || playerController.getActivityClass() == null) {
            return;
        }
        contentIntent = buildContentIntent(description);
    }

    private Intent buildContentIntent(MediaDescriptionCompat mediaDescription) {
        Intent intent =new Intent(musicService, playerController.getActivityClass());
        // SINGLE_TOP reuses an existing top instance of the activity. NEW_TASK is needed because
        // the intent is started from the service.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mediaDescription != null) {
            intent.putExtra("com.quavevex.android.media.CURRENT_MEDIA_DESCRIPTION", mediaDescription);
        }
        return intent;
    }

    /**
     * Rebuilds the controller only when the token changes: from null to non-null, or to a
     * different token. With an unchanged token it does nothing. The old callback is unregistered
     * first so the old session stops delivering events, and it is registered on the new controller
     * only while shown.
     */
    private void refreshSession() throws RemoteException  {
        MediaSessionCompat.Token token = musicService.getSessionToken();
        if ((sessionToken == null && token != null) ||
                (sessionToken != null && !sessionToken.equals(token))) {
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
            }
            sessionToken = token;

            if (sessionToken != null) {
                mediaController = new MediaControllerCompat(musicService, sessionToken);
                transportControls = mediaController.getTransportControls();
                if (registered) {
                    mediaController.registerCallback(controllerCallback);
                }
            }
        }
    }

    private final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    if (playerCallback != null) {
                        playerCallback.onPlaybackStateChanged(state);
                    }
                    playbackState = state;
                    // STOPPED and NONE are stored but not rendered, so a closed layout or the last
                    // shown UI remains.
                    if (state.getState() != PlaybackStateCompat.STATE_STOPPED
                            && state.getState() != PlaybackStateCompat.STATE_NONE) {
                        updateUi();
                    }
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    if (playerCallback != null) {
                        playerCallback.onMetadataChanged(metadata);
                    }
                    mediaMetadata = metadata;
                    updateUi();
                }

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                    // Reconnects to whatever token the service now holds; a RemoteException is
                    // logged and the old controller stays in place.
                    AppLog.log(TAG, "Session was destroyed, resetting to the new session token");
                    try {
                        refreshSession();
                    } catch (RemoteException e) {
                        AppLog.logError(TAG, e, "could not connect media controller");
                    }
                }

            };

}

/*
 * Shows a floating mini player that mirrors the media session of the hosting MusicService. The
 * constructor calls refreshSession, which builds a controller from the service's session token,
 * and then inflates the child views. attachController reads the current metadata and playback
 * state and registers controllerCallback; from then on each callback stores the new values and
 * calls refreshView. refreshView draws the cover and play icon, switches the float layout and
 * builds the click intent. Child touch listeners record which child was touched, and the single
 * root onClick dispatches on that record. onHostStop detaches, and onHostResume shows the window
 * again only while attached.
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
import com.quavevex.audio.provider.IntentProvider;
import com.quavevex.audio.util.AppLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FloatPlayerView extends RelativeLayout implements View.OnClickListener {

    /**
     * Values for touchTarget; onClick dispatches on them.
     */
    public static final int TOUCH_COVER = 1;
    public static final int TOUCH_PLAY = 2;
    public static final int TOUCH_CLOSE = 3;
    public static final int TOUCH_FOLD = 4;

    /**
     * Layout modes for setFloatState; they are only compared for equality.
     */
    public static final int STATE_PARTIAL = 33;
    public static final int STATE_PAUSED = 66;
    public static final int STATE_PLAYING = 88;
    public static final int STATE_CLOSED = 99;

    @Retention(RetentionPolicy.SOURCE)
    @interface FLOAT_STATE {

    }

    /**
     * This starts as STATE_PLAYING, matching the child visibility that initViews sets.
     */
    @FLOAT_STATE
    private int floatState = STATE_PLAYING;

    private static final String TAG = AppLog.makeTag(FloatPlayerView.class);

    private final MusicService musicService;

    /**
     * Written by the child touch listeners before the root click fires. It keeps its last value,
     * and its initial 0 matches no case in onClick.
     */
    private int touchTarget;
    private ImageView coverView;
    private ImageView playButton;
    private View closeButton;
    private View foldButton;
    private View container;
    private PlayerCallback playerCallback;
    /**
     * Built in refreshView once the provider names an activity; while it is null, cover clicks do
     * nothing.
     */
    private Intent clickIntent;
    private FloatWindow floatView;
    private MediaSessionCompat.Token sessionToken;
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;
    private PlaybackStateCompat playbackState;
    private IntentProvider intentProvider;
    private MediaMetadataCompat metadata;
    /**
     * True between attachController and onHostStop; refreshSession uses it to decide whether a new
     * controller gets the callback.
     */
    private boolean attached = false;
    private int savedState;
    private boolean stateChanged = false;

    /**
     * One instance is shared by every controller this view creates, and it is unregistered from
     * the old controller before a new one replaces it.
     */
    private final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    if (playerCallback != null) {
                        playerCallback.onPlaybackStateChanged(state);
                    }
                    playbackState = state;
                    // STOPPED and NONE are stored but not drawn, so the view keeps its last track
                    // and layout; this is why a closed view stays closed after stop.
                    if (state.getState() != PlaybackStateCompat.STATE_STOPPED && state.getState() !=
                            PlaybackStateCompat.STATE_NONE) {
                        refreshView();
                    }
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat mediaMetadata) {
                    if (playerCallback != null) {
                        playerCallback.onMetadataChanged(mediaMetadata);
                    }
                    metadata = mediaMetadata;
                    // refreshView returns without drawing until both metadata and playback state
                    // are non-null.
                    refreshView();
                }

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();

                    AppLog.log(TAG, "Session was destroyed, resetting to the new session token");
                    // The controller is rebuilt only if the service now returns a different token.
                    try {
                        refreshSession();
                    } catch (RemoteException e) {
                        AppLog.logError(TAG, e, "could not connect media controller");
                    }
                }
            };

    public FloatPlayerView(@NonNull Context context, IntentProvider intentProvider) throws
            RemoteException {
        super(context);
        // The cast requires the context to be the MusicService itself; any other Context throws
        // ClassCastException.
        this.musicService = (MusicService) context;
        this.intentProvider = intentProvider;
        // This must run before attachController, because a null token leaves mediaController null.
        refreshSession();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_float_media_player, this);

        container = findViewById(R.id.view_media_float);

        coverView = (ImageView) findViewById(R.id.iv_float_player_cover);
        // Each listener only records its target and returns false, so the touch is not consumed
        // here and the root click listener can read touchTarget.
        coverView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchTarget = TOUCH_COVER;
                return false;
            }
        });

        playButton = (ImageView) findViewById(R.id.iv_float_player_play);
        playButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchTarget = TOUCH_PLAY;
                return false;
            }
        });

        closeButton = findViewById(R.id.v_float_player_close);
        closeButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchTarget = TOUCH_CLOSE;
                return false;
            }
        });

        foldButton = findViewById(R.id.view_float_player_fold);
        foldButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchTarget = TOUCH_FOLD;
                return false;
            }
        });

        container.setVisibility(VISIBLE);
        closeButton.setVisibility(GONE);
        foldButton.setVisibility(GONE);
        // A single listener on the root serves every child, so clicks are told apart only by
        // touchTarget.
        setOnClickListener(this);
    }

    public void setFloatView(FloatWindow floatView) {
        this.floatView = floatView;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * Sets stateChanged and shows the children for the new state. Example: STATE_CLOSED hides the
     * container and close button, shows the fold button and passes -3 to moveX. PLAYING and PAUSED
     * both pass 30 and differ only in the close button. PARTIAL and unknown values change no views
     * and pass 0.
     */
    public void setFloatState(@FLOAT_STATE int state) {
        stateChanged = true;
        floatState = state;
        int xOffset = 0;
        switch (floatState) {
            case STATE_PARTIAL:
                break;
            case STATE_PLAYING:
                foldButton.setVisibility(GONE);
                container.setVisibility(VISIBLE);
                closeButton.setVisibility(GONE);
                xOffset = 30;
                break;
            case STATE_CLOSED:
                foldButton.setVisibility(VISIBLE);
                container.setVisibility(GONE);
                closeButton.setVisibility(GONE);
                xOffset = -3;
                break;
            case STATE_PAUSED:
                foldButton.setVisibility(GONE);
                container.setVisibility(VISIBLE);
                closeButton.setVisibility(VISIBLE);
                xOffset = 30;
                break;
            default:
                break;
        }

        // floatView comes from setFloatView after construction; until then only visibility
        // changes.
        if (floatView != null) {
            floatView.moveX(xOffset);
        }
    }

    @Override
    public void onClick(View v) {
        switch (touchTarget) {
            case TOUCH_COVER:
                if (clickIntent != null) {
                    musicService.startActivity(clickIntent);
                }
                break;
            case TOUCH_PLAY:
                // The toggle reads floatState, which refreshView keeps in step with the session's
                // playback state.
                if (floatState == STATE_PLAYING) {
                    transportControls.pause();
                } else if (floatState == STATE_PAUSED) {
                    transportControls.play();
                }
                break;
            case TOUCH_CLOSE:
                // The view collapses first; the STOPPED state that follows is not redrawn by the
                // callback, so the collapsed layout remains.
                setFloatState(STATE_CLOSED);
                transportControls.stop();
                break;
            case TOUCH_FOLD:
                setFloatState(STATE_PAUSED);
                break;
        }

    }

    /**
     * Repeated calls do nothing while attached. It reads the current values so the view draws at
     * once without waiting for a callback.
     */
    public void attachController() {
        if (!attached) {
            metadata = mediaController.getMetadata();
            playbackState = mediaController.getPlaybackState();
            mediaController.registerCallback(controllerCallback);
            attached = true;
            refreshView();
        }
    }

    public void onHostResume() {
        if (attached) {
            // Nothing is shown before attachController or after onHostStop.
            floatView.show();
        }
    }

    public void onHostStop() {
        if (attached) {
            // attached is cleared so that a later attachController re-reads state and registers
            // again.
            attached = false;
            floatView.hide();
            mediaController.unregisterCallback(controllerCallback);
        }
    }

    public void collapseIfPaused(MotionEvent motionEvent) {
        // Only a paused session collapses the view; a playing session or a null state leaves it
        // unchanged.
        if (playbackState != null &&
                playbackState.getState() == PlaybackStateCompat.STATE_PAUSED) {
            setFloatState(STATE_CLOSED);
        }
    }

    private void refreshView() {
        if (metadata == null || playbackState == null) {
            return;
        }

        MediaDescriptionCompat description = metadata.getDescription();
        String artUrl = null;
        Uri art = description.getIconUri();
        Bitmap bmp = null;
        // With no icon URI, bmp stays null and the cover is cleared.
        if (art != null) {
            artUrl = description.getIconUri().toString();
            bmp = ImageCache.getInstance().getBitmap(artUrl);
            // On a cache miss the default art is shown now and artUrl is kept for the fetch below;
            // on a hit artUrl is cleared so that no fetch runs.
            if (bmp == null) {
                bmp = BitmapFactory.decodeResource(musicService.getResources(),
                        R.drawable.ic_default_art);
            } else {
                artUrl = null;    // answer immediately, no need to wait for image
            }
        }

        coverView.setImageBitmap(bmp);
        //refresh play button
        if (playbackState.getState() ==
                PlaybackStateCompat.STATE_PLAYING) {
            playButton.setImageResource(R.drawable.ic_float_media_player_pause);
            // This overrides any layout set by a click, so a new metadata or playing or paused
            // state reopens a closed view.
            setFloatState(STATE_PLAYING);
        } else {
            // Any state other than PLAYING, such as buffering, shows the play icon and the paused
            // layout with its close button.
            playButton.setImageResource(R.drawable.ic_float_media_player_play);
            setFloatState(STATE_PAUSED);
        }

        if (artUrl != null) {
            ImageCache
                    .getInstance()
                    .fetch(artUrl, new ImageCache.ImageLoadListener() {
                        @Override
                        public void onFetched(String artUrl, Bitmap bitmap,
                                Bitmap icon) {
                            // The fetch can finish after the track changed, so the bitmap is
                            // applied only if the current icon URI still equals the fetched one.
                            if (metadata != null && metadata.getDescription().getIconUri() != null &&
                                    metadata.getDescription().getIconUri().toString().equals(artUrl)) {
                                coverView.setImageBitmap(bitmap);
                            }
                        }
            });
        }

        // Without an activity class, clickIntent keeps its previous value.
        if (intentProvider != null && intentProvider.getActivityClass() != null) {
            clickIntent = buildContentIntent(description);
        }
    }

    private Intent buildContentIntent(MediaDescriptionCompat description) {
        // Build an Intent that can be used to launch the UI.
        Intent intent = new Intent(musicService, intentProvider.getActivityClass());
        // NEW_TASK is needed because the activity is started from the service context, and
        // SINGLE_TOP reuses the activity if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (description != null) {
            intent.putExtra("com.quavevex.android.media.CURRENT_MEDIA_DESCRIPTION", description);
        }
        return intent;
    }

    /**
     * Acts only when the token changed: from null to a token, or from a token to anything unequal,
     * null included. A null new token unregisters the old controller but leaves it and its
     * transport controls in their fields.
     */
    private void refreshSession() throws RemoteException {
        MediaSessionCompat.Token newToken = musicService.getSessionToken();
        if ((sessionToken == null && newToken != null) ||
                (sessionToken != null && !sessionToken.equals(newToken))) {
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
            }
            sessionToken = newToken;
            if (sessionToken != null) {
                mediaController = new MediaControllerCompat(musicService, sessionToken);
                transportControls = mediaController.getTransportControls();
                if (attached) {
                    mediaController.registerCallback(controllerCallback);
                }
            }
        }
    }

    /**
     * Optional listener that receives each controller event before the view stores it.
     */
    public interface PlayerCallback {
        void onMetadataChanged(MediaMetadataCompat mediaMetadata);

        void onPlaybackStateChanged(PlaybackStateCompat state);
    }
}

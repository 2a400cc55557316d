/*
 * Shows a full-screen player for audio served by MusicService. A MediaBrowserCompat connects to
 * that service in onStart; once connected, a MediaControllerCompat is built from the session
 * token, the children of the current media id are subscribed, and a callback is registered so
 * playback-state and metadata changes redraw the buttons, title, cover, duration and seek bar. The
 * session does not push position, so a single-thread scheduler posts updateProgressRunnable to the
 * main thread once a second while playing, and each tick estimates the position from the last
 * stored state. Button taps go through the controller's transport controls, the catalog opens a
 * dialog of the subscribed children, and other taps open the article reader or queue a download
 * through DownloadManager.
 */
package com.galleza.hulu.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavevex.audio.MusicService;
import com.quavevex.audio.metadata.AudioMetadataManager;
import com.quavevex.audio.metadata.MediaItemInfo;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.dialog.DialogPlayerAudioList;
import com.galleza.hulu.common.dialog.listener.DialogSimpleListener;
import com.galleza.hulu.download.DownloadCallback;
import com.galleza.hulu.download.DownloadManager;
import com.galleza.hulu.entity.resource.article.AudioDBItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.thor.helper.AudioUtils;
import com.galleza.hulu.log.LogUtils;
import com.galleza.hulu.util.ToastUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AudioPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both skip sizes are in milliseconds, the same unit as PlaybackStateCompat positions and the
     * seek bar range.
     */
    public static final int DEFAULT_REWIND_MS = 15000;
    public static final int DEFAULT_FAST_FORWARD_MS = 15000;
    private final static String TAG = LogUtils.makeLogTag(AudioPlayerActivity.class);
    /**
     * Period and first delay of the fixed-rate progress task, in milliseconds: the first tick
     * comes 100 ms after scheduling, then one every second.
     */
    private static final long PROGRESS_PERIOD_MS = 1000;
    private static final long PROGRESS_INITIAL_DELAY_MS = 100;

    @BindView(R.id.iv_player_cover)
    SimpleDraweeView ivPlayerCover;
    @BindView(R.id.tv_player_catalog)
    TextView tvPlayerCatalog;
    @BindView(R.id.tv_player_content)
    TextView tvPlayerContent;
    @BindView(R.id.tv_player_title)
    TextView tvPlayerTitle;
    @BindView(R.id.v_player_seekbar)
    AppCompatSeekBar vPlayerSeekbar;
    @BindView(R.id.tv_player_position)
    TextView tvPlayerPosition;
    @BindView(R.id.tv_player_duration)
    TextView tvPlayerDuration;
    @BindView(R.id.btn_player_prev)
    ImageButton btnPlayerPrev;
    @BindView(R.id.btn_player_rew)
    ImageButton btnPlayerRew;
    @BindView(R.id.btn_player_ffwd)
    ImageButton btnPlayerFfwd;
    @BindView(R.id.btn_player_next)
    ImageButton btnPlayerNext;
    @BindView(R.id.btn_player_pause)
    ImageButton btnPlayerPause;
    @BindView(R.id.btn_player_play)
    ImageButton btnPlayerPlay;
    @BindView(R.id.v_player_progressbar)
    ProgressBar vPlayerProgressbar;
    @BindView(R.id.iv_player_bg)
    SimpleDraweeView ivPlayerBg;
    @BindView(R.id.tv_player_cache)
    TextView tvPlayerCache;

    /**
     * Handle of the progress task now scheduled; startProgressUpdates cancels it before replacing
     * it, so this activity has at most one ticking task at a time.
     */
    private ScheduledFuture<?> progressTask;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it may
     * touch views.
     */
    private final Handler mainHandler = new Handler();

    /**
     * One shared runnable is posted on every tick instead of a new object each second.
     */
    private final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * The single background thread only times the ticks and never touches views itself.
     */
    private final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();

    private MediaBrowserCompat mediaBrowser;
    /**
     * Last playback state received from the session; updateProgress extrapolates the seek bar
     * position from it.
     */
    private PlaybackStateCompat playbackState;
    /**
     * URL of the cover now shown, compared in updateCover to skip reloading the same image.
     */
    private String coverUrl;
    /**
     * Article for the current track, set in updateDuration from the metadata manager and read by
     * the catalog, content and cache taps.
     */
    private SimpleArticle article;
    /**
     * Children delivered by the browser subscription; null until the first onChildrenLoaded, so
     * the catalog tap does nothing before then.
     */
    private List<MediaBrowserCompat.MediaItem> mediaItems;
    /**
     * Adapter of the catalog dialog, kept after the first item tap so later state or metadata
     * changes redraw that list.
     */
    private BaseQuickAdapter adapter;


    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking another. A
     * passed description lets the title and cover show before the service connection completes.
     */
    public static void start(Context context, MediaDescriptionCompat mediaDescription) {
        Intent starter = new Intent(context, AudioPlayerActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (mediaDescription != null) {
            starter.putExtra("com.quavevex.android.media.CURRENT_MEDIA_DESCRIPTION", mediaDescription);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_player;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLucencyStatusBar(true);
        downStatusBarHeight(toolBar);
        // Intent extras seed the view only on a fresh creation; after a recreate the controller
        // callbacks restore the UI once connected.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }

        // The browser is only built here; connect and disconnect happen in onStart and onStop, and
        // connectionCallback carries on the setup.
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class),
                connectionCallback, null);

        vPlayerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds, so dividing by 1000 gives seconds: 75000 shows as
                // 1:15. Programmatic setProgress calls fire this too, so the label follows each
                // tick.
                tvPlayerPosition.setText(DateUtils.formatElapsedTime(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Ticks halt while the thumb is dragged so updateProgress does not pull it back
                // under the finger.
                stopProgressUpdates();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(AudioPlayerActivity.this);
                if (controller != null) {
                    // The seek is sent to the service only on release, not for every step of the
                    // drag.
                    controller.getTransportControls().seekTo(seekBar.getProgress());
                }
                startProgressUpdates();
            }
        });
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    @OnClick({R.id.btn_player_pause, R.id.btn_player_play, R.id.btn_player_prev, R.id.btn_player_rew, R.id.btn_player_ffwd, R.id.btn_player_next,R.id.tv_player_content,R.id.tv_player_catalog,R.id.tv_player_cache})
    public void onClick(View v) {

        // The controller exists only after connectMediaController has stored it; without one, only
        // the content and cache taps go on, since they do not use the session.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller == null && v.getId() != R.id.tv_player_content && v.getId() != R.id.tv_player_cache) {
            return;
        }
        MediaControllerCompat.TransportControls transportControls = controller == null ? null : controller.getTransportControls();
        PlaybackStateCompat stateCompat = controller == null ? null : controller.getPlaybackState();
        switch (v.getId()) {
            case R.id.btn_player_pause:
                // Pause acts only while playing or buffering, and play only while paused or
                // stopped, so a repeated tap sends no duplicate command.
                if (stateCompat.getState() == PlaybackStateCompat.STATE_PLAYING || stateCompat.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                    transportControls.pause();
                    stopProgressUpdates();
                }
                break;
            case R.id.btn_player_play:
                if (stateCompat.getState() == PlaybackStateCompat.STATE_PAUSED || stateCompat.getState() == PlaybackStateCompat.STATE_STOPPED) {
                    transportControls.play();
                    startProgressUpdates();
                }
                break;
            case R.id.btn_player_prev:
                transportControls.skipToPrevious();
                break;
            case R.id.btn_player_rew:
                // Rewind clamps at zero: from 9000 ms, 9000 - 15000 is negative, so seekTo(0) is
                // sent.
                transportControls.seekTo(Math.max(currentPosition(stateCompat) - DEFAULT_REWIND_MS, 0));
                startProgressUpdates();
                break;
            case R.id.btn_player_ffwd:
                // Fast forward adds 15000 ms to the estimated position; no upper bound is applied
                // here.
                transportControls.seekTo(currentPosition(stateCompat) + DEFAULT_FAST_FORWARD_MS);
                startProgressUpdates();
                break;
            case R.id.btn_player_next:
                transportControls.skipToNext();
                break;
            case R.id.tv_player_catalog:
                if(mediaItems==null){
                    return;
                }
                DialogPlayerAudioList.newInstance().setAudioList(mediaItems).setItemClickListener(new DialogSimpleListener<MediaBrowserCompat.MediaItem>() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, MediaBrowserCompat.MediaItem item) {
                        super.onItemClick(baseQuickAdapter, view, item);
                        // Tapping the item whose id matches the current article toggles play and
                        // pause; any other item is handed to the service by media id.
                        if (item.getMediaId().equals(article.getArticleId())) {
                            PlaybackStateCompat localStateCompat = MediaControllerCompat.getMediaController(AudioPlayerActivity.this).getPlaybackState();
                            if (localStateCompat != null) {
                                MediaControllerCompat.TransportControls tc = MediaControllerCompat.getMediaController(AudioPlayerActivity.this).getTransportControls();
                                switch (localStateCompat.getState()) {
                                    case PlaybackStateCompat.STATE_PLAYING:
                                    case PlaybackStateCompat.STATE_BUFFERING:
                                        tc.pause();
                                        stopProgressUpdates();
                                        break;
                                    case PlaybackStateCompat.STATE_PAUSED:
                                    case PlaybackStateCompat.STATE_STOPPED:
                                        tc.play();
                                        startProgressUpdates();
                                        break;
                                    default:
                                        LogUtils.v(TAG, "onClick with state ", localStateCompat.getState());
                                }
                            }
                        } else {
                            MediaControllerCompat.getMediaController(AudioPlayerActivity.this).getTransportControls().playFromMediaId(item.getMediaId(), null);
                        }
                        // Kept so controllerCallback can redraw the dialog list when the state or
                        // track changes later.
                        adapter = baseQuickAdapter;
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                }).setDimAmount(.3f).setShowBottom(true).show(getSupportFragmentManager());
                break;
            case R.id.tv_player_content:
                // article stays null until metadata has been resolved, so a tap before then opens
                // nothing.
                if(article!=null){
                    ReadActivity.start(this,article.getArticleId(),article.getResourceId(),article.getResourceType());
                }
                break;
            case R.id.tv_player_cache:
                // The state returned for the article id picks one of three toasts; only a value
                // other than 1 or 2 also starts a download built from the current article's
                // resource fields.
                int localState = DownloadManager.getInstance().getDownloadState(article.getArticleId());
                if (localState==1){
                    ToastUtil.showNewLong("音频已下载");
                }else if (localState==2){
                    ToastUtil.showNewLong("正在下载中...");
                }else {
                    ToastUtil.showNewLong("开始下载");
                    DownloadManager.getInstance().startDownload(AudioUtils.createAudioItem(article,article.getResourceId(),article.getResourceName(),article.getResourceType()));
                }
                break;
        }
    }


    /**
     * Ends the activity when the session has no metadata, since there is nothing to show.
     * Otherwise it subscribes to the current media id, stores the controller for later
     * getMediaController calls, registers controllerCallback, pushes the present state and
     * metadata into the views, and starts ticks if playback is already running or buffering.
     */
    private void connectMediaController(MediaSessionCompat.Token token) throws RemoteException {

        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        if (mediaController.getMetadata() == null) {
            finish();
            return;
        }
        // Drops any earlier subscription to this id before adding subscriptionCallback, since
        // onConnected runs again after every onStart.
        mediaBrowser.unsubscribe(mediaController.getMetadata().getDescription().getMediaId());
        mediaBrowser.subscribe(mediaController.getMetadata().getDescription().getMediaId(), subscriptionCallback);
        // Save the controller
        MediaControllerCompat.setMediaController(this, mediaController);
        // Registered only after the controller is stored; onStop finds it through
        // getMediaController to unregister.
        mediaController.registerCallback(controllerCallback);

        PlaybackStateCompat state = mediaController.getPlaybackState();
        updatePlaybackState(state);

        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            updateMediaDescription(metadata.getDescription());
            updateDuration(metadata);
        }
        // Draws the seek bar at once instead of waiting for the first tick.
        updateProgress();
        if (state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING || state.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
            startProgressUpdates();
        }
    }

    /**
     * Only a description extra is read; a missing intent or extra leaves the views untouched.
     */
    private void handleIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        MediaDescriptionCompat description = intent.getParcelableExtra("com.quavevex.android.media.CURRENT_MEDIA_DESCRIPTION");
        if (description != null) {
            updateMediaDescription(description);
        }
    }

    /**
     * Cancels any earlier task first so repeated calls never stack tasks. The isShutdown check
     * keeps calls made after onDestroy from throwing RejectedExecutionException.
     */
    private void startProgressUpdates() {
        stopProgressUpdates();
        if (!executor.isShutdown()) {
            progressTask = executor.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The scheduler thread only posts; updateProgress itself runs on the
                            // main thread.
                            mainHandler.post(updateProgressRunnable);
                        }
                    }, PROGRESS_INITIAL_DELAY_MS, PROGRESS_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void stopProgressUpdates() {

        if (progressTask != null) {
            // cancel(false) does not interrupt a tick in progress, and a runnable already posted
            // to mainHandler may still run once, which only redraws the bar.
            progressTask.cancel(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mediaBrowser is built in initView, so the null check covers onStart running without it.
        if (mediaBrowser != null) {
            mediaBrowser.connect();
        }
        // Added here and removed in onStop, so the listener is attached only while the activity is
        // visible.
        DownloadManager.getInstance().addListener(downloadListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        // The controller outlives the browser connection, so its callback is removed separately to
        // stop updates reaching a hidden activity.
        MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(this);
        if (controllerCompat != null) {
            controllerCompat.unregisterCallback(controllerCallback);
        }
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressUpdates();
        // Ticks are cancelled before shutdown; later startProgressUpdates calls see isShutdown and
        // schedule nothing.
        executor.shutdown();
    }

    /**
     * Returns early when there is no icon or the URL equals coverUrl. Otherwise it loads the same
     * URL into the cover and the background, then blurs the background with a factor of 0.05.
     */
    private void updateCover(@NonNull MediaDescriptionCompat mediaDescriptionCompat) {
        String url = "";
        if (mediaDescriptionCompat.getIconUri() != null) {
            url = mediaDescriptionCompat.getIconUri().toString();
        }
        if (mediaDescriptionCompat.getIconUri() == null || url.equals(coverUrl)) {
            return;
        }
        coverUrl = url;
        ivPlayerCover.setImageURI(url);
        ivPlayerBg.setImageURI(coverUrl);
        ButtonUtils.setImageBlurred(ivPlayerBg,coverUrl,0.05f);

    }

    /**
     * Accepts null because both the intent extra and metadata callbacks may pass none.
     */
    private void updateMediaDescription(MediaDescriptionCompat description) {

        if (description == null) {
            return;
        }
        LogUtils.v(TAG, "updateMediaDescription called ");
        tvPlayerTitle.setText(description.getTitle());
        updateCover(description);
    }

    /**
     * Besides the duration, this resolves article: the metadata's media id is looked up in
     * AudioMetadataManager; a SimpleArticle is used as is, an AudioDBItem is copied into a new
     * SimpleArticle with its article id, resource id and type, and any other result leaves article
     * unchanged. For 185000 ms the seek bar max becomes 185000 and the label 3:05.
     */
    private void updateDuration(MediaMetadataCompat metadataCompat) {

        if (metadataCompat == null) {
            return;
        }
        LogUtils.v(TAG, "updateDuration called ");
        // The long duration is narrowed to int, so values above Integer.MAX_VALUE ms, about 24.8
        // days, would wrap.
        int duration = (int) metadataCompat.getLong(
                MediaMetadataCompat.METADATA_KEY_DURATION);

        String id = metadataCompat.getString("android.media.metadata.MEDIA_ID");
        MediaItemInfo mediaItemInfo = AudioMetadataManager.getInstance().getMediaItem(id);

        if (mediaItemInfo instanceof SimpleArticle){
            article = (SimpleArticle) mediaItemInfo;
        }else if ( mediaItemInfo instanceof AudioDBItem){
            AudioDBItem audioDBItem = (AudioDBItem) mediaItemInfo;
            article = new SimpleArticle();
            article.setArticleId(audioDBItem.getArticleId());
            article.setResourceId(audioDBItem.getResourceId());
            article.setResourceType(audioDBItem.getResourceType());

        }

        vPlayerSeekbar.setMax(duration);
        tvPlayerDuration.setText(DateUtils.formatElapsedTime(duration / 1000));
    }

    /**
     * Stores the state for the progress ticks, then swaps play and pause buttons; ticks run only
     * in STATE_PLAYING. A null state changes nothing.
     */
    private void updatePlaybackState(PlaybackStateCompat state) {

        if (state == null) {
            return;
        }
        playbackState = state;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                vPlayerProgressbar.setVisibility(View.INVISIBLE);
                btnPlayerPlay.setVisibility(View.GONE);
                btnPlayerPause.setVisibility(View.VISIBLE);
                startProgressUpdates();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                vPlayerProgressbar.setVisibility(View.INVISIBLE);
                btnPlayerPlay.setVisibility(View.VISIBLE);
                btnPlayerPause.setVisibility(View.GONE);
                stopProgressUpdates();
                break;
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                vPlayerProgressbar.setVisibility(View.INVISIBLE);
                btnPlayerPlay.setVisibility(View.VISIBLE);
                btnPlayerPause.setVisibility(View.GONE);
                stopProgressUpdates();
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                // Buffering hides both buttons and shows the spinner; ticks stop because position
                // is not advancing.
                btnPlayerPlay.setVisibility(View.INVISIBLE);
                btnPlayerPause.setVisibility(View.INVISIBLE);
                vPlayerProgressbar.setVisibility(View.VISIBLE);
                stopProgressUpdates();
                break;
            default:
                LogUtils.v(TAG, "Unhandled state ", state.getState());
        }

        // Next and previous show only when the session advertises the matching skip action;
        // INVISIBLE keeps their layout space.
        long actions = state.getActions();

        btnPlayerNext.setVisibility((
                actions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                == 0 ? View.INVISIBLE : View.VISIBLE);
        btnPlayerPrev.setVisibility((
                actions & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                == 0 ? View.INVISIBLE : View.VISIBLE);

    }

    /**
     * Extrapolates while playing: position 30000, last update 2000 ms ago and speed 1.0 give
     * 32000. Other states return the stored position as is.
     */
    private long currentPosition(PlaybackStateCompat state) {
        long position = state.getPosition();
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            position += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
        }
        return position;
    }

    /**
     * Uses the same extrapolation on the stored playbackState; setting the seek bar progress also
     * fires onProgressChanged, which refreshes the position label.
     */
    private void updateProgress() {

        if (playbackState == null) {
            return;
        }
        long currentPosition = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {

            long timeDelta = SystemClock.elapsedRealtime() -
                    playbackState.getLastPositionUpdateTime();
            // timeDelta is narrowed to int before the float multiply, and the compound assignment
            // converts the result back to long.
            currentPosition += (int) timeDelta * playbackState.getPlaybackSpeed();
        }
        vPlayerSeekbar.setProgress((int) currentPosition);
    }

    /**
     * Keeps the views in line with the session while the activity is started; registered in
     * connectMediaController and removed in onStop.
     */
    private final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    LogUtils.v(TAG, "onPlaybackstate changed", state);
                    updatePlaybackState(state);
                    // The catalog dialog list is redrawn so it reflects the new state.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    if (metadata != null) {
                        updateMediaDescription(metadata.getDescription());
                        updateDuration(metadata);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            };
    /**
     * Each media id is logged, then the children replace mediaItems for the next catalog tap.
     */
    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(@NonNull String parentId,
                                                   @NonNull List<MediaBrowserCompat.MediaItem> children) {
                    for (MediaBrowserCompat.MediaItem childMediaItem : children) {
                        Log.d(TAG, childMediaItem.getMediaId());
                    }
                    mediaItems = children;
                }

                @Override
                public void onError(@NonNull String id) {
                    // On error mediaItems keeps its previous value, possibly null.
                    LogUtils.e(TAG, "browse fragment subscription onError, id=" + id);
                }
            };

    /**
     * On connection the session token is turned into a controller; a RemoteException is only
     * logged, leaving no controller, so only the content and cache taps then work.
     */
    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    LogUtils.v(TAG, "onConnected");
                    try {
                        connectMediaController(mediaBrowser.getSessionToken());
                    } catch (RemoteException e) {
                        LogUtils.e(TAG, e,
                                "could not connect media controller");
                    }
                }
            };


    /**
     * All six callbacks are empty, so download events cause no change in this activity; the
     * listener is added in onStart and removed in onStop.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        protected void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void onCompleted(BaseDownloadTask task) {

        }

        @Override
        protected void onWarn(BaseDownloadTask task) {

        }

        @Override
        protected void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void onError(BaseDownloadTask task, Throwable e) {

        }
    };
}

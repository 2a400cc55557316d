/*
 * Shows one audio course passed in through the launching Intent, plays its articles through a
 * media session hosted by MusicService, and sends locked articles to login or payment. On start, a
 * MediaBrowserCompat connects to the service. Once it connects, connectToSession installs a
 * MediaControllerCompat and a callback that route playback state and metadata into the play
 * button, seek bar, duration label and the pager's catalog and detail fragments. While playing, a
 * single-thread scheduler posts updateProgress to the main-thread handler once a second, and
 * updateProgress estimates the position from the last PlaybackStateCompat kept in playbackState. A
 * successful purchase marks the course bought, refreshes the catalog and sends the author two IM
 * messages.
 */
package com.galleza.hulu.thor.ui;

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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.LinkUtils;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.buy.ui.BuyDialog;
import com.galleza.hulu.entity.im.IMTextMessage;
import com.galleza.hulu.entity.im.IMUrlMessage;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.SimpleItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.im.manager.IMClient;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.log.LogUtils;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.media.model.MusicProvider;
import com.quavevex.audio.MusicService;
import com.galleza.hulu.thor.adapter.CoursePagerAdapter;
import com.umeng.socialize.UMShareAPI;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AudioCourseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LogUtils.makeLogTag(AudioCourseActivity.class);

    /**
     * Interval between seek bar refreshes while playing; at 1000 ms the current-time label changes
     * about once per displayed second.
     */
    private static final long PROGRESS_PERIOD_MS = 1000;
    /**
     * Short delay before the first tick, so the bar refreshes almost at once after updates start.
     */
    private static final long PROGRESS_INITIAL_DELAY_MS = 100;

    @BindView(R.id.ib_course_play)
    ImageButton ibCoursePlay;
    @BindView(R.id.sb_course_seek_bar)
    AppCompatSeekBar sbCourseSeekBar;
    @BindView(R.id.tv_audio_course_title)
    TextView tvAudioCourseTitle;
    @BindView(R.id.tv_course_current_time)
    ZhTextView tvCourseCurrentTime;
    @BindView(R.id.tv_course_time)
    ZhTextView tvCourseTime;
    @BindView(R.id.rl_course_header)
    RelativeLayout rlCourseHeader;
    @BindView(R.id.tl_course)
    SlidingTabLayout tlCourse;
    @BindView(R.id.vp_course_content)
    ViewPager vpCourseContent;
    @BindView(R.id.sdv_course_photo)
    SimpleDraweeView sdvCoursePhoto;

    private CoursePagerAdapter pagerAdapter;

    private MediaBrowserCompat mediaBrowser;

    /**
     * Public so CourseCatalogFragment can read this same instance; setting isBuy here on purchase
     * is therefore seen by the fragment as well.
     */
    public ResourceEntity resourceEntity; //传递进来的课程实体

    /**
     * Built on the first purchase attempt and reused afterwards, so its price and names are the
     * ones read at that moment.
     */
    private PayModel payModel;

    private BuyDialog buyDialog;

    /**
     * Last state received from the controller, the base for updateProgress's estimate; while it is
     * null, updateProgress does nothing.
     */
    private PlaybackStateCompat playbackState;

    /**
     * Only schedules ticks; each tick posts to handler, so seek bar changes run on the main
     * thread. It is shut down in onDestroy, after which startProgressUpdates schedules nothing.
     */
    private final ScheduledExecutorService progressExecutor = Executors.newSingleThreadScheduledExecutor();

    private final Handler handler = new Handler();

    /**
     * Handle of the current periodic task; startProgressUpdates cancels the previous one first, so
     * at most one is meant to run.
     */
    private ScheduledFuture<?> progressTask;

    private final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };


    /**
     * The course must be Serializable; it is stored under the "resourceEntity" key that initViews
     * reads back.
     */
    public static void start(Context context, ResourceEntity resourceEntity) {
        Intent intent = new Intent(context, AudioCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("resourceEntity", resourceEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_course;
    }

    @Override
    protected void initViews() {
        //计算高度
        ViewGroup.LayoutParams layoutParams = rlCourseHeader.getLayoutParams();
        // The header height is 9/16 of the screen width. For example, a 1080 px wide phone gives
        // 1080*9/16 = 607 px, because integer division drops the .5.
        layoutParams.height = HuluApp.getPhoneWidth() * 9 / 16;
        rlCourseHeader.setLayoutParams(layoutParams);
        // getExtras() is assumed non-null; start() always adds a bundle.
        resourceEntity = (ResourceEntity) getIntent().getExtras().getSerializable("resourceEntity");

        // Without a course the activity closes, and mediaBrowser stays null, which is why onStart
        // and onStop check it.
        if (resourceEntity == null) {
            finish();
        } else {
            mediaBrowser = new MediaBrowserCompat(this,
                    new ComponentName(this, MusicService.class), connectionCallback, null);
            sbCourseSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is in milliseconds, the same unit as the max set from
                    // METADATA_KEY_DURATION. For example, 75500 becomes 75 s, shown as 1:15. This
                    // also fires for progress set in code, so the label follows the ticker.
                    tvCourseCurrentTime.setText(DateUtils.formatElapsedTime(progress / 1000));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Stops ticks while dragging so the ticker does not pull the thumb back to the
                    // playing position.
                    stopProgressUpdates();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    MediaControllerCompat controller = MediaControllerCompat.getMediaController(AudioCourseActivity.this);
                    if (controller != null) {
                        // Seeks to the thumb's position in ms; nothing happens before a controller
                        // has been set on connection.
                        controller.getTransportControls().seekTo((long) seekBar.getProgress());
                    }
                    // Resume progress updates
                    startProgressUpdates();
                }
            });
        }
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        // The adapter supplies the catalog and detail fragments that the media callbacks later
        // update.
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager());
        vpCourseContent.setAdapter(pagerAdapter);
        tlCourse.setViewPager(vpCourseContent);
        ButtonUtils.setImageUrl(sdvCoursePhoto, resourceEntity.getCoverImage());
        tvAudioCourseTitle.setText(resourceEntity.getResourceName());
        // May run before the catalog fragment has built its adapter; the fragment then keeps the
        // listener until its views exist.
        pagerAdapter.getCatalogFragment().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only SimpleArticle rows are handled; any other item type is ignored.
                Object obj = adapter.getData().get(position);
                if (obj instanceof SimpleArticle) {
                    SimpleArticle item = (SimpleArticle) obj;
                    if (canPlayItem(item)) {
                        // Reloads MusicProvider only when it does not already hold this course
                        // with the same purchase flag, so buying the course also triggers a
                        // reload; the id and flag set next are the values isCurrent compares.
                        if (!MusicProvider.getInstance().isCurrent(resourceEntity.getResourceId(), resourceEntity.getIsBuy() == 1)) {
                            MusicProvider.getInstance().updateFromResource(resourceEntity);
                            MusicProvider.getInstance().setResourceId(resourceEntity.getResourceId()); //为当前音频赋值
                            MusicProvider.getInstance().setPurchased(resourceEntity.getIsBuy() == 1);
                        }
                        MediaControllerCompat controller = MediaControllerCompat.getMediaController(AudioCourseActivity.this);
                        if (controller != null) {
                            // The media id is the article id; the same id comes back in metadata
                            // descriptions and marks the playing row.
                            controller.getTransportControls().playFromMediaId(item.getArticleId(), null);
                        }
                    } else {
                        // Neither free nor bought: go to login or payment instead of playing.
                        startPurchase();
                    }

                }

            }
        });

    }

    @Override
    protected void initListeners() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Connecting is asynchronous; connectionCallback.onConnected finishes the setup.
        if (mediaBrowser != null) {
            mediaBrowser.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        // Unregisters the callback so a stopped activity receives no further state or metadata
        // changes.
        if (MediaControllerCompat.getMediaController(this) != null) {
            MediaControllerCompat.getMediaController(this).unregisterCallback(mediaControllerCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels ticks before shutting the executor down, then removes any tick already posted
        // but not yet run, so updateProgress does not run after destruction.
        stopProgressUpdates();
        progressExecutor.shutdown();
        handler.removeCallbacks(updateProgressRunnable);
        // Releases the Umeng share API resources held for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Routes later session changes into the same update methods that connectToSession uses for the
     * initial sync.
     */
    private final MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            updatePlaybackState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Null metadata leaves the current title, catalog mark and duration as they were.
            if (metadata != null) {
                updateMediaDescription(metadata.getDescription());
                updateDuration(metadata);
            }
        }


    };

    /**
     * Called from onConnected with the browser's session token; a RemoteException from building
     * the controller propagates to that caller.
     */
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        // Storing the controller on the activity lets other methods fetch it with
        // getMediaController(this); before this they get null and skip their work.
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mediaControllerCallback);

        // Sync existing PlaybackState and MediaMetadata.
        PlaybackStateCompat state = mediaController.getPlaybackState();
        // The callback reports only later changes, so the current state and metadata are read once
        // here.
        updatePlaybackState(state);

        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            updateMediaDescription(metadata.getDescription());
            updateDuration(metadata);
        }

        // Draws the seek bar from the synced state at once instead of waiting for the first tick.
        updateProgress();
        // For a buffering session this restarts the ticks that updatePlaybackState just stopped;
        // updateProgress then shows the stored position without estimating ahead.
        if (state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
            startProgressUpdates();
        }
    }

    private void updateMediaDescription(MediaDescriptionCompat description) {
        if (description == null) {
            return;
        }
        LogUtils.d(TAG, "updateMediaDescription called ");
        // The media id is the article id; it marks the playing row in the catalog and loads that
        // article in the detail tab.
        pagerAdapter.getCatalogFragment().setCatalogTag(description.getMediaId());
        pagerAdapter.getDetailFragment().setArticle(description.getMediaId(), resourceEntity.getAuthor().getDisplayImage());
    }

    private void updateDuration(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }
        LogUtils.d(TAG, "updateDuration called ");
        // Duration is in ms, cast to int, so the seek bar's max and progress share the unit. For
        // example, 185000 sets max 185000 and the label 3:05.
        int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        sbCourseSeekBar.setMax(duration);
        tvCourseTime.setText(DateUtils.formatElapsedTime(duration / 1000));
    }

    private void updatePlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        // Stored before the switch so updateProgress estimates from the newest snapshot.
        playbackState = state;
        if (MediaControllerCompat.getMediaController(this) != null && MediaControllerCompat.getMediaController(this).getExtras() != null) {
            MediaControllerCompat.getMediaController(this).getExtras().getString("com.example.android.uamp.CAST_NAME");
        }
        // Only PLAYING selects the play button and keeps ticks running. Buffering, paused, stopped
        // and none deselect it and stop the ticks. Any other state is only logged and leaves the
        // button and ticks unchanged.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                ibCoursePlay.setSelected(true);
                startProgressUpdates();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                ibCoursePlay.setSelected(false);
                stopProgressUpdates();
                break;
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                ibCoursePlay.setSelected(false);
                stopProgressUpdates();
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                ibCoursePlay.setSelected(false);
                stopProgressUpdates();
                break;
            default:
                LogUtils.d(TAG, "Unhandled state ", state.getState());
        }
    }

    private void startProgressUpdates() {
        // Cancels first so repeated calls, for example from the state callback and a click, do not
        // leave two periodic tasks.
        stopProgressUpdates();
        // Once onDestroy has shut the executor down, scheduling would throw
        // RejectedExecutionException, so it is skipped.
        if (!progressExecutor.isShutdown()) {
            progressTask = progressExecutor.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the executor thread; posting hands the view update to the
                            // main thread.
                            handler.post(updateProgressRunnable);
                        }
                    }, PROGRESS_INITIAL_DELAY_MS, PROGRESS_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }


    private void stopProgressUpdates() {
        if (progressTask != null) {
            // false lets a tick that is already running finish; it only posts to the handler, and
            // onDestroy also removes posted ticks.
            progressTask.cancel(false);
        }
    }

    private void updateProgress() {
        if (playbackState == null) {
            return;
        }
        // The position in ms as of getLastPositionUpdateTime().
        long currentPosition = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Calculate the elapsed time between the last position update and now and unless
            // paused, we can assume (delta * speed) + current position is approximately the
            // latest position. This ensure that we do not repeatedly call the getPlaybackState()
            // on MediaControllerCompat.
            long timeDelta = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
            // Example: a position of 60000 ms, last updated 2500 ms ago, at speed 1.0 gives 62500
            // ms.
            currentPosition += (int) timeDelta * playbackState.getPlaybackSpeed();
        }
        // Setting progress also fires onProgressChanged, which refreshes the current-time label.
        sbCourseSeekBar.setProgress((int) currentPosition);
    }

    @OnClick(R.id.ib_course_play)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_course_play:
                // Before the session connects there is no controller, so the tap does nothing.
                PlaybackStateCompat stateObj = MediaControllerCompat.getMediaController(this) == null ? null : MediaControllerCompat.getMediaController(this).getPlaybackState();
                if (stateObj != null) {
                    final int state = stateObj.getState();
                    MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(this).getTransportControls();
                    // Buffering counts as playing, so a tap pauses; stopped and paused resume with
                    // play(). Ticks change at once rather than waiting for the state callback, and
                    // any other state is only logged.
                    switch (state) {
                        case PlaybackStateCompat.STATE_BUFFERING:
                        case PlaybackStateCompat.STATE_PLAYING:
                            controls.pause();
                            stopProgressUpdates();
                            break;
                        case PlaybackStateCompat.STATE_STOPPED:
                        case PlaybackStateCompat.STATE_PAUSED:
                            controls.play();
                            startProgressUpdates();
                            break;
                        default:
                            LogUtils.d(TAG, "onClick with state ", state);
                    }
                }
                break;
        }
    }

    private boolean canPlayItem(SimpleItem item) {
        // An article is playable when it is free or the whole course is bought; both flags use 1
        // for true.
        return ((item.getIsFree() == 1) || (resourceEntity.getIsBuy() == 1));
    }

    private void startPurchase() {
        // Opens login when the user is not logged in; buying then needs another tap after login.
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginNavigator.start(this);
        } else {
            if (payModel == null) {
                // The price string is parsed as a double, so a non-numeric price throws
                // NumberFormatException here.
                payModel = new PayModel(29, resourceEntity.getResourceName(), resourceEntity.getPublisher().getStoreName(),
                        0, Double.parseDouble(resourceEntity.getPrice()), resourceEntity.getResourceId());
            }
            initBuyDialog();
            buyDialog.showPayment(payModel);
        }
    }

    private void initBuyDialog() {
        // One dialog per activity, created on demand and reused for later purchases.
        if (buyDialog == null) {
            buyDialog = new BuyDialog(this);
            buyDialog.setPurchaseListener(new BuyDialog.PurchaseListener() {
                @Override
                public void onPurchaseSuccess() {
                    // Updates the shared course object, so canPlayItem and the catalog's download
                    // checks now treat every article as accessible.
                    resourceEntity.setIsBuy(1);
                    if (pagerAdapter != null) {
                        // The catalog re-reads isBuy from the same course object to switch its
                        // download mode.
                        pagerAdapter.getCatalogFragment().refreshPurchaseState(1);
                    }
                    // Sends the author a link card to this course, followed by a text message
                    // saying the user ordered the column.
                    IMClient.getInstance().sendMessage(AudioCourseActivity.this, resourceEntity.getAuthor().getUserId(),
                            new IMUrlMessage(resourceEntity.getResourceName(), resourceEntity.getSubTitle(), resourceEntity.getCoverImage(),
                                    LinkUtils.buildResourceUrl(resourceEntity.getResourceId(), resourceEntity.getResourceType())), null);
                    IMClient.getInstance().sendMessage(AudioCourseActivity.this, resourceEntity.getAuthor().getUserId(), new IMTextMessage("我订购了你的专栏"), null);
                }
            });
        }
    }

    private void setPlayEnabled(boolean canPlay) {
        ibCoursePlay.setClickable(canPlay);
    }

    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    try {
                        // The session token is available only after connecting. If a
                        // RemoteException occurs, no controller is set and the play controls stay
                        // inactive.
                        connectToSession(mediaBrowser.getSessionToken());
                    } catch (RemoteException e) {
                    }
                }
            };
}

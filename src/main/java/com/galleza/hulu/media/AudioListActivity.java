/*
 * Shows one resource's audio articles under a collapsing header and lets the user play them
 * through the media session. start passes resourceId and resourceType as extras, readIntentExtras
 * reads them back, and loadData calls requestDetail, which fills the list and the header from the
 * detail response. Scrolling drives the top bar's alpha and, at the two ends, switches the toolbar
 * and status bar style. The adapter's current article id and play state come from a controller
 * callback that onConnected registers and onStop removes. Tapping an item either opens the player
 * or starts playback from that article.
 */
package com.galleza.hulu.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.toolkit.base.util.text.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavevex.audio.metadata.AudioMetadataManager;
import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.audio.BaseAudioActivity;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.dialog.DialogAudioListItem;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.lib.view.headerlayout.EasyHeaderLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.media.adapter.AudioListAdapter;

import java.util.List;

public class AudioListActivity extends BaseAudioActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, EasyHeaderLayout.HeaderListener {

    /**
     * Scroll distance in pixels over which the top bar fades; it is derived from 50 dp, so its
     * pixel value depends on screen density.
     */
    private static final float SCROLL_THRESHOLD = DimenUtil.dpToPx(50);

    private static final String TAG = "AudioListActivity";

    @BindView(R.id.iv_magazine_main_header)
    SimpleDraweeView ivMagazineMainHeader;
    @BindView(R.id.bg_view_header)
    View bgViewHeader;
    @BindView(R.id.tv_magazine_main_bar_title)
    BhTextView tvMainBarTitle;
    @BindView(R.id.tv_magazine_main_title)
    BhTextView tvMainTitle;
    @BindView(R.id.tv_magazine_main_subtitle)
    TextView tvMagazineMainSubtitle;
    @BindView(R.id.btn_magazine_main_follow)
    TextView btnMagazineFollow;
    @BindView(R.id.view_header_magazine_main)
    RelativeLayout viewHeaderMagazineMain;
    @BindView(R.id.rv_audio_list)
    RecyclerView rvAudioList;
    @BindView(R.id.bg_top_bar)
    View bgTopBar;
    @BindView(R.id.ehl_magazine)
    EasyHeaderLayout ehlMagazine;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    private AudioListAdapter adapter;

    /**
     * Which navigation icon the toolbar shows: isOpen sets it to true and isClose sets it to
     * false.
     */
    private boolean navigationSelected = true;

    //////////////////bundle////////////////////
    private String resourceId;
    private int resourceType;

    private ResourceEntity resource;
    private SimpleUser user;
    private boolean autoLoad;

    public static void start(Context context, String resourceId, int resourceType) {
        Intent i = new Intent(context, AudioListActivity.class);
        i.putExtra("resourceId", resourceId);
        i.putExtra("resourceType", resourceType);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    protected void readIntentExtras() {
        resourceId = getIntent().getStringExtra("resourceId");
        // Falls back to -1 when the extra is absent, and that value is sent unchanged in the
        // detail request.
        resourceType = getIntent().getIntExtra("resourceType", -1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLucencyStatusBar(true);
        downStatusBarHeight(toolBar);
        downStatusBarHeight(ivMagazineMainHeader);
        toolBar.setNavigationSelected(navigationSelected);
        btnMagazineFollow.setVisibility(View.GONE);

        // The header bar height and the background height both grow by the status bar height, in
        // step with the toolbar and header image passed to downStatusBarHeight just above.
        int statusBarHight = getStatusBarHeight();
        //HeaderLayout
        ehlMagazine.setBarHeight(ehlMagazine.getBarHeight() + statusBarHight);

        //背景
        ViewGroup.LayoutParams params = bgViewHeader.getLayoutParams();
        params.height += statusBarHight;
        bgViewHeader.setLayoutParams(params);

        ehlMagazine.setListener(this);

        // The adapter starts with no rows; requestDetail supplies them later.
        adapter = new AudioListAdapter(null);
        rvAudioList.setAdapter(adapter);
        rvAudioList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void loadData() {
        requestDetail();
    }

    /**
     * Reports whether the list is at its top, which holds when item 0 is fully visible, and
     * answers true when there is no layout manager. The cast is valid because initView installs a
     * LinearLayoutManager.
     */
    @Override
    public boolean getContentViewIsTop() {
        RecyclerView.LayoutManager layoutManager = rvAudioList.getLayoutManager();
        if (layoutManager != null) {
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
        } else {
            return true;
        }
    }

    /**
     * Applies the state used while the top bar is fully opaque: bar title shown, light status bar
     * and navigation icon unselected.
     */
    @Override
    public void isClose() {
        setLucencyStatusLight();
        tvMainBarTitle.setVisibility(View.VISIBLE);
        navigationSelected = false;
        updateNavigationIcon();
    }

    /**
     * Reverses isClose and is applied when the top bar alpha reaches 0: bar title hidden, status
     * bar style restored and navigation icon selected.
     */
    @Override
    public void isOpen() {
        setLucencyStatusBar(true);
        tvMainBarTitle.setVisibility(View.GONE);
        navigationSelected = true;
        updateNavigationIcon();
    }

    private void updateNavigationIcon() {
        toolBar.setNavigationSelected(navigationSelected);
    }

    /**
     * Fades the top bar linearly, with alpha equal to (threshold - distance) / threshold. With a
     * 150 px threshold, a distance of 0 gives 1, a distance of 75 gives 0.5, and anything past 150
     * is clamped to 0.
     */
    @Override
    public void scrollDistance(int distance) {
        if (distance <= SCROLL_THRESHOLD) {
            setHeaderAlpha((SCROLL_THRESHOLD - distance) / SCROLL_THRESHOLD);
        } else {
            setHeaderAlpha(0.f);
        }
    }

    private void setHeaderAlpha(float alpha) {
        // Skipping unchanged values stops isOpen and isClose from repeating on every scroll event
        // at the ends; they fire only when the alpha first lands exactly on 0 or 1.
        if (alpha == bgTopBar.getAlpha()) {
            return;
        }
        bgTopBar.setAlpha(alpha);
        if (alpha == 0) {
            isOpen();
        } else if (alpha == 1) {
            isClose();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Every tap first passes the login check, and nothing happens here when it fails.
        if (UserManager.getInstance().checkLogin(this)) {
            SimpleArticle article = (SimpleArticle) adapter.getItem(position);
            if (article == null || StringUtils.isEmpty(article.getArticleId())) {
                return;
            }
            // Tapping the article that is already playing opens the player on the controller's
            // current metadata instead of restarting playback.
            if (this.adapter.getCurrentArticleId().equals(article.getArticleId()) &&
                    this.adapter.getPlayState() == PlaybackStateCompat.STATE_PLAYING) {
                AudioPlayerActivity.start(this, MediaControllerCompat.getMediaController(this).getMetadata().getDescription());
            } else {
                // Any other tap gives the whole list to AudioMetadataManager and then plays the
                // tapped article by its id, the same media id that the adapter's current article
                // id is later set from.
                AudioMetadataManager.getInstance().setMediaItems(adapter.getData());
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
                if (controller != null) {
                    controller.getTransportControls().playFromMediaId(article.getArticleId(), null);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row's more icon is handled; after the login check it opens the item dialog for
        // that article.
        switch (view.getId()) {
            case R.id.iv_audio_list_item_more:
                if (UserManager.getInstance().checkLogin(this)) {
                    SimpleArticle article = (SimpleArticle) adapter.getItem(position);
                    DialogAudioListItem.newInstance().setArticle(article).setOutCancel(true).show(getSupportFragmentManager());
                }
                break;

            default:
                break;
        }
    }


    /**
     * Loads the resource detail under TAG. A missing bean or article list, or a request error,
     * shows a snackbar whose retry action calls this method again; only a complete response fills
     * the list and the header.
     */
    private void requestDetail() {
        RequestBuilder.getInstance().api("detail")
                .tag(TAG)
                .param("resourceId", resourceId)
                .param("resourceType", resourceType)
                .callback(new BeanResponseCallback<ResourceEntity>(ResourceEntity.class) {
                    @Override
                    public void onBean(ResourceEntity bean) {
                        if (bean == null || bean.getArticles() == null) {
                            SnackbarBuilder.create(rootLayout).setAction("重试", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestDetail();
                                }
                            }).setMessage("数据获取失败").setDuration(-2).show();
                        } else {
                            resource = bean;
                            // Each article gets the parent resource's id, type and name, and takes
                            // the resource cover when it has none of its own, so every row carries
                            // that data.
                            for (SimpleArticle article : bean.getArticles()) {
                                article.setResourceId(bean.getResourceId());
                                article.setResourceType(bean.getResourceType());
                                article.setResourceName(bean.getResourceName());
                                if (TextUtils.isEmpty(article.getCoverImage()) && !TextUtils.isEmpty(bean.getCoverImage())) {
                                    article.setCoverImage(bean.getCoverImage());
                                }
                            }
                            adapter.setNewData(bean.getArticles());
                            // bindHeader reads resource, so it must run after resource is assigned
                            // above.
                            bindHeader();
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        SnackbarBuilder.create(rootLayout).setAction("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestDetail();
                            }
                        }).setMessage("网络连接异常").setDuration(-2).show();
                    }
                }).execute();
    }

    @Override
    public void onLoadMoreRequested() {

    }


    /**
     * Puts the resource name in both the bar title and the large title, the subtitle beneath them,
     * and the cover in the header image.
     */
    private void bindHeader() {

        tvMainBarTitle.setText(resource.getResourceName());
        tvMainTitle.setText(resource.getResourceName());
        tvMagazineMainSubtitle.setText(resource.getSubTitle());
        ButtonUtils.setImageUrl(ivMagazineMainHeader, resource.getCoverImage());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels detail requests still pending under TAG.
        RequestBuilder.getInstance().cancel(TAG);
    }

    /**
     * If the browser still reports a connection after the base class handles the disconnect,
     * onConnected runs again to register the controller callback and re-sync the adapter.
     */
    @Override
    protected void disconnectMediaBrowser() {
        super.disconnectMediaBrowser();
        if (getMediaBrowser().isConnected()) {
            onConnected();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Undoes the registration made in onConnected before the base onStop runs.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController != null) {
            mediaController.unregisterCallback(adapterControllerCallback);
        }
        super.onStop();
    }

    /**
     * Registers adapterControllerCallback and copies the current metadata and playback state into
     * the adapter, so the playing row is marked before any change event arrives. It does nothing
     * while the activity is finishing and skips the sync when the session has no metadata.
     */
    public void onConnected() {
        if (isFinishing()) {
            return;
        }
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController != null) {
            mediaController.registerCallback(adapterControllerCallback);
            if (mediaController.getMetadata() != null) {
                updateMediaDescription(mediaController.getMetadata().getDescription());
                updatePlaybackState(mediaController.getPlaybackState());
            }
        }
    }


    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(@NonNull String mediaId, @NonNull List<MediaBrowserCompat.MediaItem> children) {

                }

                @Override
                public void onError(@NonNull String parentId) {

                }
            };

    /**
     * Forwards session changes to the adapter: a playback state change updates its play state, a
     * metadata change updates its current article id, and null metadata is ignored.
     */
    private final MediaControllerCompat.Callback adapterControllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    super.onPlaybackStateChanged(state);
                    Log.d(TAG, state.toString());
                    updatePlaybackState(state);
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    super.onMetadataChanged(metadata);
                    if (metadata == null) {
                        return;
                    }
                    Log.d(TAG, metadata.getDescription().getMediaId());
                    updateMediaDescription(metadata.getDescription());
                }
            };


    private void updatePlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        adapter.setPlayState(state.getState());
    }


    /**
     * The description's media id is the article id passed to playFromMediaId, and onItemClick
     * compares it with the tapped article.
     */
    private void updateMediaDescription(MediaDescriptionCompat description) {

        if (description == null) {
            return;
        }
        String currentArticleId = description.getMediaId();
        adapter.setCurrentArticleId(currentArticleId);
    }

}

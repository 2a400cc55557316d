/*
 * Home screen that fetches sectioned content, shows it in a three-column grid with pull-to-refresh
 * and an empty or error view, and routes clicks on row children to other screens. Data goes from
 * the "homeWebShop" request through HomeDataParser into the items list the adapter was built on.
 * It follows the activity's media controller from onStart to onStop so the adapter can mark the
 * playing item. Login, registration and logout events from the event bus reload the data; that bus
 * subscription lasts from onActivityCreated to onDestroyView.
 */
package com.galleza.hulu.main.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.SingleResponseCallback;
import com.galleza.hulu.common.view.emptyview.EmptyView;
import com.galleza.hulu.common.view.emptyview.EmptyViewCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.main.adapter.HomeAdapter;
import com.galleza.hulu.main.entity.HomeColumnAudio;
import com.galleza.hulu.main.entity.HomeColumnMagazine;
import com.galleza.hulu.main.entity.HomeItemColumn;
import com.galleza.hulu.main.entity.HomeItemMagazine;
import com.galleza.hulu.main.home.HomeDataParser;
import com.galleza.hulu.media.AudioListActivity;
import com.galleza.hulu.thor.ui.MagazineActivity;
import com.galleza.hulu.thor.ui.ResourceActivity;
import com.galleza.hulu.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class ChoicenessFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Also used as the request tag, so onDestroyView can cancel a pending home request.
     */
    private static final String TAG = "ChoicenessFragment";
    private HomeAdapter adapter;
    /**
     * Same list the adapter holds; onData refills it in place so the adapter sees the new rows.
     */
    private ArrayList<MultiItemEntity> items;
    private EmptyView emptyView;
    /**
     * Media id of the item now playing, or null while paused or stopped.
     */
    private String playingTitle;

    /**
     * Set by attachMediaController and read by onPlaybackStateChanged for the current metadata.
     */
    private MediaControllerCompat mediaController;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        attachMediaController();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Looks the controller up again instead of using the field; when there is none, nothing
        // needs unregistering.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(
                this.getActivity());
        if (controller != null) {
            controller.unregisterCallback(mediaCallback);
        }
    }

    /**
     * Forwards controller events to the fragment's own handlers; null metadata is ignored.
     */
    private final MediaControllerCompat.Callback mediaCallback =
            new MediaControllerCompat.Callback() {

                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    ChoicenessFragment.this.onPlaybackStateChanged(state);
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    if (metadata == null) {
                        return;
                    }
                    ChoicenessFragment.this.updateMetadata(metadata);
                }
            };

    @Override
    protected void initView(View view) {
        super.initView(view);
        initToolBar(R.id.tool_bar);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Created once here and only cleared and refilled afterwards, so the adapter keeps a valid
        // reference.
        items = new ArrayList<>();
        adapter = new HomeAdapter(items);
        emptyView = new EmptyView(context);
        // Retry reloads without turning the refresh spinner on, since loadHomeData does not set
        // it.
        emptyView.setClickCallback(new EmptyViewCallback() {
            @Override
            protected void onRetry() {
                loadHomeData();
            }
        });
        emptyView.setBaseQuickAdapter(adapter);
        emptyView.setSwipeRefreshLayout(swipeRefreshLayout);
        adapter.setEmptyView(emptyView);
        // The empty view is attached but switched off, so an empty list shows no placeholder for
        // now.
        adapter.isUseEmpty(false);

        // playingTitle may still be null here, or already set by an earlier media callback.
        adapter.setPlayingArticleId(playingTitle);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // With a span count of 3, three type-1 rows in a row sit side by side on one line, while
        // any other row fills the whole line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 takes a single column, every other type spans the full row
                return adapter.getItemViewType(position) == 1 ? 1 : layoutManager.getSpanCount();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Spinner is on for the first load and is turned off in onData.
        swipeRefreshLayout.setRefreshing(true);
        loadHomeData();
    }

    private void loadHomeData() {
        RequestBuilder.getInstance()
                .api("homeWebShop")
                .tag(TAG)
                .callback(new SingleResponseCallback() {
                    @Override
                    public void onError(ErrorMessage error) {
                        // The error goes to the empty view, which was given the adapter and
                        // refresh layout in initView.
                        emptyView.setError(error);
                    }

                    @Override
                    public void onData(JSONObject data) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Clear then addAll replaces the whole list; there is no paging.
                        items.clear();
                        items.addAll(HomeDataParser.parseHomeSections(data.getJSONObject("result")));
                        adapter.notifyDataSetChanged();
                        // Called after the notify so expandable sections open with the new data.
                        adapter.expandAll();
                    }
                }).execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Cancels the in-flight request by tag so its callback does not touch views that are being
        // torn down.
        RequestBuilder.getInstance().cancel(TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg loginMsg) {
        // Only login success or registration success triggers a reload; any other code is ignored.
        if (loginMsg.getCode() == LoginMsg.CODE_LOGIN_SUCCESS
                || loginMsg.getCode() == LoginMsg.CODE_REGIST_SUCCESS) {
            loadHomeData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg logoutMsg) {
        loadHomeData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();

        // No scroll while a refresh runs; the null check covers calls made before the views are
        // bound.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        loadHomeData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each case casts the clicked item to the type its child view belongs to, so a view id
        // must only appear on rows of that type.
        switch (view.getId()) {

            case R.id.item_magazine_home:
                HomeItemMagazine magazine = (HomeItemMagazine) adapter.getItem(position);
                MagazineActivity.start(getContext(), magazine.getResourceId(), magazine.getResourceType());
                break;
            case R.id.tv_home_item_column_article:
                HomeItemColumn column = (HomeItemColumn) adapter.getItem(position);
                // Opens the column's first article, so its article list must not be empty.
                ReadActivity.start(getContext(), column.getArticles().get(0).getArticleId(),
                        column.getResourceId(),
                        column.getResourceType());
                break;
            case R.id.btn_see_all:
                HomeColumnMagazine magazineColumn = (HomeColumnMagazine) adapter.getItem(position);
                // Only shows the section's resource name as a toast.
                ToastUtil.showNewShort(magazineColumn.getResourceName());
                break;
            case R.id.item_home_column:
                HomeItemColumn itemColumn = (HomeItemColumn) adapter.getItem(position);
                ResourceActivity.start(getContext(), itemColumn.getResourceId(), itemColumn.getResourceType());
                break;
            case R.id.btn_see_all_audio:

                HomeColumnAudio homeColumnAudio = (HomeColumnAudio) adapter.getItem(position);
                AudioListActivity.start(getContext(), homeColumnAudio.getResourceId(), homeColumnAudio.getResourceType());
                break;
            case R.id.btn_see_all_group:
                ResourceListActivity.start(getContext(), 3, "封面故事", 23);
                break;
        }
    }

    private void pausePlayback() {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this.getActivity());
        if (controller != null) {
            controller.getTransportControls().pause();
        }
    }

    public void attachMediaController() {
        // Reset first so a stale controller is not reused once the activity is gone.
        mediaController = null;
        if (this.getActivity() != null) {
            mediaController = MediaControllerCompat.getMediaController(this.getActivity());
        }
        if (mediaController != null) {
            // Current metadata and state are applied before registering, so playback that is
            // already running is shown at once.
            updateMetadata(mediaController.getMetadata());
            PlaybackStateCompat state = mediaController.getPlaybackState();
            if (state != null) {
                onPlaybackStateChanged(state);
            }
            mediaController.registerCallback(mediaCallback);
        }
    }

    private void updateMetadata(MediaMetadataCompat metadata) {
        // Ignored once the fragment has no activity.
        if (this.getActivity() == null) {
            return;
        }
        if (metadata == null) {
            return;
        }

        playingTitle = metadata.getDescription().getMediaId();
        if (adapter != null) {
            adapter.setPlayingArticleId(playingTitle);
        }
    }

    private void onPlaybackStateChanged(PlaybackStateCompat state) {
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                // Reads the id from the controller's metadata, not from the event, so both the
                // controller and its metadata must be present here.
                playingTitle = mediaController.getMetadata().getDescription().getMediaId();
                if (adapter != null) {
                    adapter.setPlayingArticleId(playingTitle);
                }
                break;

            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
                // Paused and stopped both clear the mark; any other state leaves it as it was.
                playingTitle = null;
                if (adapter != null) {
                    adapter.setPlayingArticleId(null);
                }
                break;
        }
    }

}

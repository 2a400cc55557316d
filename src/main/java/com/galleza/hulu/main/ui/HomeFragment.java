/*
 * Shows a Tangram-rendered home feed in a pull-to-refresh list, plus a mini player bar for the
 * current audio. initViews builds the engine, wires an async card loader and binds the engine to
 * the recycler view. The first load, pull-to-refresh and onFragmentShow all go through loadFeed,
 * which replaces the engine data and stores the server's startId for the next pull. Between
 * onStart and onStop, mediaCallback keeps the bar's visibility and title in step with the media
 * controller.
 */
package com.galleza.hulu.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.network.request.HttpRequest;
import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.audio.MediaBrowserProvider;
import com.galleza.hulu.common.callback.SingleResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.main.home.TangramCellRegistry;
import com.galleza.hulu.media.AudioPlayerActivity;
import com.galleza.hulu.tangram.listener.ToastClickSupport;
import com.galleza.hulu.util.ToastUtil;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.AsyncPageLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
  View.OnClickListener {


  public static final String TAG = "HomeFragment";
  @BindView(R.id.tv_home_music_title)
  ZhTextView tvHomeMusicTitle;
  @BindView(R.id.rl_home_music)
  RelativeLayout rlHomeMusic;
  TangramBuilder.InnerBuilder builder;
  TangramEngine engine;
  @BindView(R.id.srl_main_home)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.rv_main_home)
  RecyclerView rvMainHome;
  private MediaBrowserProvider audioCallback;
  /**
   * Set to false during the 2000 ms lockout after an incremental pull, and onFragmentShow checks
   * it. While the swipe gesture is disabled, reselecting the tab therefore cannot start a reload
   * either.
   */
  private boolean refreshEnabled = true;

  private static final int INITIAL_PAGE_SIZE = 10;
  private static final int PAGE_SIZE = 5;
  private String lastStartId;

  private final MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
    @Override
    public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
      updatePlaybackState(state);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
      if (metadata == null) {
        return;
      }

      updateMetadata(metadata);
    }
  };

  @Override
  protected void initViews(View view) {
    super.initViews(view);
    swipeRefreshLayout.setOnRefreshListener(this);
    builder = TangramCellRegistry.buildTangramBuilder(context);
    engine = builder.build();
    // Cards that declare a load source are filled asynchronously. The loader requests
    // feed/refresh, copies the query parameters from card.load, and on success removes the
    // placeholder card and appends the returned items. A network error is reported to the engine
    // as fail(false).
    engine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
      @Override
      public void loadData(final Card card, @NonNull final LoadedCallback callback) {
        HttpRequest httpRequest = RequestBuilder.getInstance().api("tangramHome").path("feed/refresh")
          .callback(new SingleResponseCallback() {
            @Override
            public void onData(JSONObject data) {
              try {
                JSONArray json = new org.json.JSONObject(data.getJSONObject("result"))
                  .getJSONArray("items");
                if (json != null && json.length() > 0) {
                  // The card that triggered the load is removed before the items are appended, so
                  // the returned cards replace the placeholder rather than sitting next to it.
                  engine.getGroupBasicAdapter().removeGroup(card);
                  engine.appendData(json);
                  callback.finish();
                }
              } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showNewShort("数据解析异常");
              }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
              callback.fail(false);
            }
          });
        // Only the query part of card.load is used, and the path stays feed/refresh. For example,
        // "x?a=1&b=2" sends a=1 and b=2. A pair such as "flag" or "a=" splits into one part, and
        // "a=b=c" into three, so those are skipped.
        String[] requestParams = null;
        if (!TextUtils.isEmpty(card.load)) {
          String[] queryParams = card.load.split("\\?");
          if (queryParams != null && queryParams.length > 1) {
            requestParams = queryParams[1].split("&");
          }
        }
        if (requestParams != null && requestParams.length > 0) {
          for (String param : requestParams) {
            String[] parts = param.split("=");
            if (parts.length == 2) {
              httpRequest.param(parts[0], parts[1]);
            }
          }
        }
        httpRequest.execute();
      }
    }, new AsyncPageLoader() {
      @Override
      public void loadData(int page, @NonNull Card card,
                           @NonNull LoadedCallback callback) {
      }
    }));
    engine.addSimpleClickSupport(new ToastClickSupport());
    engine.enableAutoLoadMore(true);
    engine.setPreLoadNumber(3);
    engine.bindView(rvMainHome);
    rvMainHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        engine.onScrolled();
      }
    });
    tvHomeMusicTitle.setText("");
  }

  @Override
  protected void loadInitialData() {
    super.loadInitialData();
    // The spinner is turned on by hand because setRefreshing does not call onRefresh. loadFeed's
    // callbacks turn it off again on data or on error.
    swipeRefreshLayout.setRefreshing(true);
    loadFeed("", INITIAL_PAGE_SIZE);
  }

  /**
   * Builds one feed/refresh request tagged TAG so onDestroyView can cancel it. take is always
   * sent, while startId and pullType=down are added only when a cursor exists. For example, the
   * first load sends only take=10, and a later pull with stored cursor c sends take=5, startId=c
   * and pullType=down.
   */
  private void loadFeed(final String lastStartId, int take) {
    HttpRequest httpRequest = RequestBuilder.getInstance().api("tangramHome").path("feed/refresh")
      .tag(TAG);
    httpRequest.param("take", take);
    if (!TextUtils.isEmpty(lastStartId)) {
      httpRequest.param("startId", lastStartId).param("pullType", "down");
    }
    httpRequest.callback(new SingleResponseCallback() {
      @Override
      public void onData(JSONObject data) {
        swipeRefreshLayout.setRefreshing(false);
        try {
          org.json.JSONObject result = new org.json.JSONObject(data.getJSONObject("result"));
          result.getString("items");
          JSONArray json = result.getJSONArray("items");
          if (json != null && json.length() > 0) {
            HomeFragment.this.lastStartId = result.optString("startId");
            // setData replaces everything shown, so after each refresh the list holds only this
            // response's items.
            engine.setData(json);
            engine.refresh();
            // This is the parameter, the cursor sent with this request, not the one just stored.
            // The toast and the lockout therefore follow incremental pulls only, never a load that
            // started without a cursor.
            if (!TextUtils.isEmpty(lastStartId)) {
              int total = result.optInt("total");
              StringBuilder stringBuilder = new StringBuilder();
              // With a total of 3 the toast reads 已更新3条内容. A zero or missing total shows the other
              // message.
              if (total > 0) {
                stringBuilder.append("已更新");
                stringBuilder.append(total);
                stringBuilder.append("条内容");
              } else {
                stringBuilder.append("暂无更多内容");
              }
              ToastUtil.showNewShort(stringBuilder.toString());
              // Blocks both the swipe gesture and onFragmentShow reloads, then re-enables both
              // after 2000 ms.
              swipeRefreshLayout.setEnabled(false);
              refreshEnabled = false;
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  swipeRefreshLayout.setEnabled(true);
                  refreshEnabled = true;
                }
              }, 2000);
            }
          } else {
            ToastUtil.showNewShort("NO DATA");
          }
        } catch (JSONException e) {
          e.printStackTrace();
          ToastUtil.showNewShort("数据解析异常");
        }
      }

      @Override
      public void onError(ErrorMessage errorMessage) {
        swipeRefreshLayout.setRefreshing(false);
        if (errorMessage != null) {
          ToastUtil.showNewShort(errorMessage.getMessage());
        }
      }
    });
    httpRequest.execute();
  }


  @Override
  public void onRefresh() {
    // Uses the same page-size choice as onFragmentShow: 10 while no cursor exists, and 5 after one
    // is stored.
    loadFeed(lastStartId, TextUtils.isEmpty(lastStartId) ? INITIAL_PAGE_SIZE : PAGE_SIZE);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    syncMediaState();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Removes the callback that syncMediaState registered in onStart, so registrations do not pile
    // up across start/stop cycles.
    MediaControllerCompat controller = MediaControllerCompat.getMediaController(getActivity());
    if (controller != null) {
      controller.unregisterCallback(mediaCallback);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    engine.destroy();
    RequestBuilder.getInstance().cancel(TAG);
  }

  @Override
  @OnClick({R.id.rl_home_music, R.id.btn_home_music_close})
  public void onClick(View v) {
    // The binding routes both the bar and its close button here. Closing pauses playback, and
    // tapping the bar opens the player with a null argument.
    switch (v.getId()) {
      case R.id.btn_home_music_close:
        pauseMusic();
        break;
      case R.id.rl_home_music:
        AudioPlayerActivity.start(getContext(), null);
        break;
      default:
        break;
    }
  }


  private void pauseMusic() {
    MediaControllerCompat controller = MediaControllerCompat.getMediaController(getActivity());
    if (controller != null) {
      controller.getTransportControls().pause();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host context must implement MediaBrowserProvider; any other host throws
    // ClassCastException on attach.
    audioCallback = (MediaBrowserProvider) context;
  }

  public void syncMediaState() {
    MediaControllerCompat controller = getActivity() != null
      ? MediaControllerCompat.getMediaController(getActivity()) : null;
    if (controller != null) {
      PlaybackStateCompat state = controller.getPlaybackState();
      updatePlaybackState(state);
      MediaMetadataCompat metadata = controller.getMetadata();
      updateMetadata(metadata);
      controller.registerCallback(mediaCallback);
    }
  }

  private void updateMetadata(MediaMetadataCompat metadata) {
    if (getActivity() == null) {
      return;
    }
    if (metadata == null) {
      return;
    }
    ButtonUtils.setTextSafe(tvHomeMusicTitle, metadata.getDescription().getTitle());
  }

  private void updatePlaybackState(PlaybackStateCompat state) {
    // The bar is shown only in STATE_PLAYING; any other state, or a null state, hides it.
    if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
      ButtonUtils.setVisibilitySafe(rlHomeMusic, View.VISIBLE);
    } else {
      ButtonUtils.setVisibilitySafe(rlHomeMusic, View.GONE);
    }
  }

  @Override
  public void onFragmentShow() {
    super.onFragmentShow();
    // Runs when the tab is shown again, and does nothing while a load is in progress. Otherwise
    // the list jumps to the top, and unless the post-pull lockout is active, a reload starts with
    // the spinner on.
    if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
      rvMainHome.scrollToPosition(0);
      if (refreshEnabled) {
        loadFeed(lastStartId, TextUtils.isEmpty(lastStartId) ? INITIAL_PAGE_SIZE : PAGE_SIZE);
        swipeRefreshLayout.setRefreshing(true);
      }
    }
  }
}

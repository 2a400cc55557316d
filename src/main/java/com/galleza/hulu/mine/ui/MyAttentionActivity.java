/*
 * Shows a three-column grid of the magazines the user subscribes to, loaded page by page from the
 * "subscribeMagazineList" API. The first load, pull-to-refresh and the empty view's retry all
 * request offset 0, which replaces the grid. The adapter's load-more callback requests from
 * loadedCount and appends. One callback in loadPage uses the requested offset to decide whether to
 * replace or append, and whether a failure shows in the empty view or in the load-more footer.
 * Requests carry TAG so that onDestroy can cancel the ones still pending.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.emptyview.EmptyModels;
import com.galleza.hulu.common.view.emptyview.EmptyView;
import com.galleza.hulu.common.view.emptyview.EmptyViewCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.main.entity.HomeItemMagazine;
import com.galleza.hulu.thor.adapter.HomeMagazineAdapter;
import com.galleza.hulu.thor.ui.MagazineActivity;

import java.util.List;

public class MyAttentionActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "MyAttentionActivity";
    /**
     * Sent as "take" on every request, so each page holds at most 20 magazines.
     */
    private static final int pageSize = 20;
    /**
     * Total that the server reported in the last non-empty response; compared with loadedCount to
     * decide when load-more ends.
     */
    private static int totalCount;

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;

    private HomeMagazineAdapter adapter;

    /**
     * Number of items now in the adapter, and also the "start" offset for the next load-more; a
     * first-page success resets it to that page's size.
     */
    private int loadedCount = 0;

    private EmptyView emptyView;

    /**
     * Starts the screen with no extras, which is why initParams has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_with_refresh;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        this.setLightStatusBar(true);

        toolBarTitle.setText("我的关注");

        swiperefreshlayout.setOnRefreshListener(this);

        // The adapter starts without data; rows arrive only through setNewData or addData in
        // loadPage.
        adapter = new HomeMagazineAdapter(null);

        emptyView = new EmptyView(this);
        // Retrying from the empty view starts again at the first page, the same as a
        // pull-to-refresh.
        emptyView.setClickCallback(new EmptyViewCallback() {
            @Override
            protected void onRetry() {
                loadPage(0);
            }
        });
        emptyView.setBaseQuickAdapter(adapter);
        emptyView.setSwipeRefreshLayout(swiperefreshlayout);
        adapter.setEmptyView(emptyView);

        // Turns off the adapter's own showing of the attached empty view; nothing in this class
        // turns it back on.
        adapter.isUseEmpty(false);
        adapter.openLoadAnimation();
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // the user scrolls to the end.
        adapter.setOnLoadMoreListener(this, recyclerview);

        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check keeps a missing item from opening MagazineActivity.
                HomeItemMagazine model = (HomeItemMagazine) adapter.getItem(position);
                if (model != null) {
                    MagazineActivity.start(MyAttentionActivity.this, model.getResourceId(), model.getResourceType());
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No child view has its own handler, so every id falls through to default.
                switch (view.getId()) {

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Turns the spinner on for the first load; onRefresh does not do this because the swipe
        // gesture already shows it.
        swiperefreshlayout.setRefreshing(true);
        loadPage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    /**
     * Fetches one page beginning at start; 0 replaces the grid and any other value appends.
     * Example with count 45: the first call gets 20 (loadedCount 20), load-more at 20 gets 20
     * (40), and load-more at 40 gets 5 (45), so 45 >= 45 calls loadMoreEnd and paging stops.
     */
    private void loadPage(final int start) {
        RequestBuilder.getInstance()
                .api("subscribeMagazineList")
                .param("resourceType", 1)
                .param("start", start)
                .param("take", pageSize)
                .tag(TAG)
                .callback(new ListResponseCallback<HomeItemMagazine>(HomeItemMagazine.class) {
                    @Override
                    public void onListReceived(List<HomeItemMagazine> list, int count) {
                        // A null or empty list counts as no data. On the first page it shows the
                        // no-subscriptions model, and on later pages it marks load-more as failed.
                        if (list != null && list.size() > 0) {
                            totalCount = count;
                            if (start == 0) {
                                swiperefreshlayout.setRefreshing(false);
                                adapter.setNewData(list);
                                loadedCount = list.size();
                            } else {
                                adapter.addData(list);
                                loadedCount += list.size();
                                adapter.loadMoreComplete();
                            }

                            // The check runs after both branches, so a first page that already
                            // holds every item also ends load-more.
                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (start == 0) {
                                emptyView.setEmptyModel(EmptyModels.noSubscriptions());
                            } else {
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        // First-page errors go to the empty view, which offers retry; later-page
                        // errors only mark the footer as failed, so the items already loaded stay
                        // visible.
                        if (start == 0) {
                            emptyView.setError(error);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                })
                .execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests still tagged with TAG once the screen is destroyed.
        RequestBuilder.getInstance().cancel(TAG);
    }
}

/*
 * Lists the albums belonging to the user id passed in the launch intent, loaded in pages of 10
 * from the "folderlist" API into a vertical list with spacing between rows. The first load,
 * pull-to-refresh and the empty view's retry request offset 0 and replace the list. Load-more
 * requests from loadedCount and appends. A single callback in loadPage picks replace or append
 * from the requested offset and sends failures to the empty view or the load-more footer. Tapping
 * a row hands its resource id and type to ResourceNavigator, and onDestroy cancels the requests
 * tagged with TAG.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.galleza.hulu.common.view.ItemSpacingDecoration;
import com.galleza.hulu.common.view.emptyview.EmptyModels;
import com.galleza.hulu.common.view.emptyview.EmptyView;
import com.galleza.hulu.common.view.emptyview.EmptyViewCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.store.adapter.ResourceAdapter;
import com.galleza.hulu.thor.ResourceNavigator;

import java.util.List;

public class MyFolderActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "MyFolderActivity";
    /**
     * Sent as "take", so each response holds at most 10 albums.
     */
    private static final int pageSize = 10;
    /**
     * Total reported by the last non-empty response; load-more ends once loadedCount reaches it.
     */
    private static int totalCount;

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;

    private ResourceAdapter adapter;

    /**
     * Albums now shown, and also the offset for the next load-more request.
     */
    private int loadedCount = 0;

    private EmptyView emptyView;

    /**
     * Read from the "userId" extra in initParams and sent with every request; a launch without
     * that extra leaves it null.
     */
    private String userId;

    /**
     * Callers must supply the user whose albums are listed; it travels as the "userId" extra.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MyFolderActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_with_refresh;
    }

    @Override
    protected void initParams() {
        // Runs before loading, so loadPage always sends the id taken from the intent.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        this.setLightStatusBar(true);

        toolBarTitle.setText("我的合辑");

        swiperefreshlayout.setOnRefreshListener(this);

        adapter = new ResourceAdapter(null);

        emptyView = new EmptyView(this);
        // Retry from the empty view restarts at offset 0.
        emptyView.setClickCallback(new EmptyViewCallback() {
            @Override
            protected void onRetry() {
                loadPage(0);
            }
        });
        emptyView.setBaseQuickAdapter(adapter);
        emptyView.setSwipeRefreshLayout(swiperefreshlayout);
        adapter.setEmptyView(emptyView);

        // Turns off the adapter's own showing of the empty view; nothing in this class turns it
        // back on.
        adapter.isUseEmpty(false);
        adapter.openLoadAnimation();
        // Tying load-more to the RecyclerView lets scrolling to the end call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Adds spacing of 10 to one side of every row.
        recyclerview.addItemDecoration(new ItemSpacingDecoration(0, 0, 0, 10));
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts the tapped row to ResourceItem and opens it through ResourceNavigator by
                // id and type.
                ResourceItem item = (ResourceItem) adapter.getItem(position);
                ResourceNavigator.openResource(MyFolderActivity.this, item.getResourceId(), item.getResourceType());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No child view has a handler, so every id goes to default.
                switch (view.getId()) {
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Shows the spinner for the first load; a refresh gesture already shows it on its own.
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
     * Fetches one page from start; 0 replaces and any other offset appends. Example with count 25:
     * the first call gets 10 (loadedCount 10), then 10 more at offset 10 (20), then 5 at offset 20
     * (25), so 25 >= 25 ends load-more.
     */
    private void loadPage(final int start) {
        RequestBuilder.getInstance()
                .api("folderlist")
                .param("userId", userId)
                .param("start", start)
                .param("take", pageSize)
                .tag(TAG)
                .callback(new ListResponseCallback<ResourceItem>(ResourceItem.class) {
                    @Override
                    public void onListReceived(List<ResourceItem> list, int count) {
                        // A null or empty list is treated as no data. The first page shows the
                        // no-created-albums model, and later pages mark load-more as failed.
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

                            // Runs for both branches, so a single short first page also stops
                            // further paging.
                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (start == 0) {
                                emptyView.setEmptyModel(EmptyModels.noCreatedAlbums());
                            } else {
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        // An error on the first page fills the empty view with that error; an
                        // error on a later page only fails the footer, leaving loaded rows in
                        // place.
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
        // Drops pending requests tagged with TAG when the screen is destroyed.
        RequestBuilder.getInstance().cancel(TAG);
    }
}

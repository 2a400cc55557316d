/*
 * Shows a paged list of resources from the "getSubscribe" API, with pull-to-refresh and load-more,
 * and opens a resource when its row is tapped. loadData and onRefresh request offset 0, and
 * load-more requests from loadedCount. The callback in loadResources replaces the list for offset
 * 0 and appends otherwise. Every request carries TAG, which lets onDestroy cancel whatever this
 * screen still has pending.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.ItemSpacingDecoration;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.store.adapter.ResourceAdapter;
import com.galleza.hulu.thor.ResourceNavigator;

import java.util.List;

public class SubscribeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The same value must tag the requests and be passed to cancel, or onDestroy would not reach
     * them.
     */
    public static final String TAG = "SubscribeActivity";

    @BindView(R.id.tool_bar_title)
    ZhTextView toolBarTitle;

    @BindView(R.id.rv_subscriber)
    RecyclerView rvSubscriber;

    @BindView(R.id.srl_subscriber)
    MySwipeRefreshLayout srlSubscriber;

    /**
     * Here it is only checked in parseIntent, and the page request below does not send it.
     */
    private String userId;

    private ResourceAdapter adapter;

    private List<ResourceItem> resources;

    /**
     * Items per request, and the step the offset advances by when a page comes back full.
     */
    private static final int PAGE_SIZE = 10;

    private int loadedCount = 0;
    /**
     * Static, so the latest total is held for the class rather than for each screen.
     */
    private static int totalCount = 0;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent() {
        userId = getIntent().getStringExtra("userId");
        // An empty id closes the screen.
        if(TextUtils.isEmpty(userId)) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);
        toolBarTitle.setText("我收藏的");
        adapter = new ResourceAdapter(resources);
        adapter.openLoadAnimation();

        // Passing rvSubscriber attaches the load-more trigger to this list.
        adapter.setOnLoadMoreListener(this, rvSubscriber);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSubscriber.setLayoutManager(layoutManager);
        rvSubscriber.addItemDecoration(new ItemSpacingDecoration(0, 0, 0, 10));
        rvSubscriber.setAdapter(adapter);

        rvSubscriber.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's id and type are handed to ResourceNavigator, which opens it.
                ResourceItem resourceItem = (ResourceItem) adapter.getItem(position);
                ResourceNavigator.openResource(SubscribeActivity.this, resourceItem.getResourceId(), resourceItem.getResourceType());
            }
        });

        srlSubscriber.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        // Starts the first page and shows the spinner until the first-page callback stops it.
        loadResources(0);
        srlSubscriber.setRefreshing(true);
    }

    /**
     * Requests one page of resources from start, and start 0 counts as a refresh. Example with a
     * total of 23: offsets 0, 10 and 20 bring 10, 10 and 3 items, and 23 >= 23 ends paging.
     */
    private void loadResources(final int start) {
        RequestBuilder.getInstance().api("getSubscribe")
                .param("resourceType", 3)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .tag(TAG)
                .callback(new ListResponseCallback<ResourceItem>(ResourceItem.class) {

                    @Override
                    public void onListReceived(List<ResourceItem> data, int count) {
                        // A null list changes nothing in the adapter or totalCount and only stops
                        // a running spinner.
                        if (data != null) {
                            totalCount = count;
                            if (start == 0) {
                                adapter.setNewData(data);
                                loadedCount = data.size();
                                srlSubscriber.setRefreshing(false);
                            } else {
                                adapter.addData(data);
                                loadedCount += data.size();
                                adapter.loadMoreComplete();
                            }

                            // Checked after every page, including the first, so a first page that
                            // holds everything ends load-more at once.
                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            Logger.d("NO DATA");
                            if (srlSubscriber.isRefreshing()) {
                                srlSubscriber.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorMessage msg) {
                        // A failed first page only stops the spinner and keeps any rows already
                        // shown. A failed later page is reported to the adapter as a load-more
                        // failure.
                        if (start == 0) {
                            srlSubscriber.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                }).execute();
    }


    @Override
    public void onLoadMoreRequested() {
        // The next page starts at the number of items already shown, such as 10 after one full
        // page.
        loadResources(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadResources(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel the requests tagged by this screen
        RequestBuilder.getInstance().cancel(TAG);
    }
}

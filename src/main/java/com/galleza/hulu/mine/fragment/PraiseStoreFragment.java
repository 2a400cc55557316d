/*
 * Shows the stores the user has liked in a pull-to-refresh list that loads ten at a time from the
 * getLikeStores API. loadData, a pull-down (onRefresh) and the adapter's load-more callback all go
 * through loadPraisedStores. It replaces the list when start is 0 and appends otherwise. Its
 * callback keeps loadedCount and totalCount matched to what the adapter holds, and it tells the
 * adapter when no pages remain. Tapping a row opens that store's page.
 */
package com.galleza.hulu.mine.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.mine.adapter.StoresPraiseAdapter;
import com.galleza.hulu.tangram.listener.ResourceNavigator;

import java.util.List;

public class PraiseStoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Attached to every request through tag() so that onDestroyView can cancel them together.
     */
    public static final String TAG = "PraiseStoreFragment";
    /**
     * Number of items the adapter now holds; it is also the start offset for the next page.
     */
    private int loadedCount = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * Total reported in the latest non-null reply; paging ends once loadedCount reaches it.
     */
    private static int totalCount = 0;

    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView rvStoreResource;

    private List<SimplePublisher> publishers;
    private StoresPraiseAdapter adapter;

    public PraiseStoreFragment() {
    }

    public static PraiseStoreFragment newInstance() {
        PraiseStoreFragment fragment = new PraiseStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new StoresPraiseAdapter(publishers);
        adapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when this list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, rvStoreResource);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rvStoreResource.setLayoutManager(mLayoutManager);
        rvStoreResource.setAdapter(adapter);
        rvStoreResource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row holds a SimplePublisher, and its store id picks the page to open.
                SimplePublisher publisher = (SimplePublisher) adapter.getItem(position);
                ResourceNavigator.openStoreMain(context, publisher.getStoreId());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Start 0 requests a full reload, and the spinner is shown so that the first fetch looks
        // like a pull-to-refresh.
        loadPraisedStores(0);
        swipeRefreshLayout.setRefreshing(true);
    }

    // start == 0 reloads the list, any other value appends the next page
    private void loadPraisedStores(final int start) {
        RequestBuilder.getInstance().api("getLikeStores").param("start", start)
                .param("take", PAGE_SIZE).tag(TAG).
                callback(new ListResponseCallback<SimplePublisher>(SimplePublisher.class) {
                    @Override
                    public void onListReceived(List<SimplePublisher> response, int country) {
                        if (response != null) {
                            totalCount = country;
                            // A reload replaces the data and resets loadedCount, so paging starts
                            // again from the first page after a refresh.
                            if (start == 0) {
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.setNewData(response);
                                loadedCount = response.size();
                            } else {
                                adapter.addData(response);
                                loadedCount += response.size();
                                // Tells the adapter this page is done so that it can accept the
                                // next load-more request.
                                adapter.loadMoreComplete();

                            }
                            // This runs after either branch. With a total of 25, pages of 10, 10
                            // and 5 bring loadedCount to 10, 20 and 25. Only the last reaches the
                            // total and marks the list as ended.
                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // A null list leaves the data and both counters unchanged; it only
                            // stops the spinner.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // A failed page marks the load-more footer as failed, and a failed reload
                        // only hides the spinner. In both cases the rows already shown stay.
                        if (start != 0) {
                            adapter.loadMoreFail();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }).execute();
    }

    @Override
    public void onLoadMoreRequested() {
        // The offset is the count already shown, so after 20 items the request asks for start 20
        // and take 10.
        loadPraisedStores(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadPraisedStores(0);
    }

    // Cancels the requests tagged by this fragment
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestBuilder.getInstance().cancel(TAG);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain both the swiperefreshlayout and recyclerview ids, because the
        // view binding requires them.
        return R.layout.fragment_recyclerview_with_refresh;
    }
}

/*
 * Shows the user's reading history as a paged list from the "readhistory" API, with
 * pull-to-refresh and load-more. Every request goes through loadHistory(start). Start 0 is the
 * first page: the initial load, a refresh, an empty-view retry or a login event, and it replaces
 * the data. Any other start appends. loadedCount gives the offset of the next page, and
 * totalCount, the server's total, decides when the adapter is told there is no more. Requests
 * carry TAG so onDestroy can cancel pending ones, along with removing the EventBus subscription
 * made in initData.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.common.view.emptyview.EmptyModels;
import com.galleza.hulu.common.view.emptyview.EmptyView;
import com.galleza.hulu.common.view.emptyview.EmptyViewCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.main.adapter.HistoryAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tool_bar_title)
    BhTextView toolBarTitle;
    /**
     * Also used as the request tag, so onDestroy can cancel exactly this screen's requests.
     */
    public static final String TAG = "HistoryActivity";
    @BindView(R.id.tool_bar)
    HLToolBar toolBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.cl_root)
    CoordinatorLayout clRoot;
    /**
     * Sent as "take" on every request.
     */
    private static final int PAGE_SIZE = 20;
    private HistoryAdapter historyAdapter;
    private EmptyView emptyView;
    /**
     * Number of items shown so far. It is reset on each non-empty first page and used as the
     * "start" offset for the next load-more.
     */
    private int loadedCount = 0;
    /**
     * Total reported by the last non-empty response; compared with loadedCount to end paging.
     */
    private static int totalCount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_with_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);
        toolBarTitle.setText("阅读历史");
        swiperefreshlayout.setOnRefreshListener(this);
        // The adapter starts with no data. isUseEmpty(false) keeps it from showing the empty view
        // yet, and the retry callback reloads from the first page.
        historyAdapter = new HistoryAdapter(null);
        emptyView = new EmptyView(this);
        emptyView.setClickCallback(new EmptyViewCallback() {
            @Override
            protected void onRetry() {
                loadHistory(0);
            }
        });
        emptyView.setBaseQuickAdapter(historyAdapter);
        emptyView.setSwipeRefreshLayout(swiperefreshlayout);
        historyAdapter.setEmptyView(emptyView);
        historyAdapter.isUseEmpty(false);
        historyAdapter.openLoadAnimation();
        // Triggers onLoadMoreRequested when the list is scrolled to its end.
        historyAdapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(historyAdapter);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole loaded list and the tapped position go to the reader, not just the
                // tapped article.
                ReadActivity.start(HistoryActivity.this, historyAdapter.getData(), position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The spinner is turned on by hand because setting refreshing in code does not call
        // onRefresh.
        swiperefreshlayout.setRefreshing(true);
        loadHistory(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // With 20 items loaded, this requests start 20, take 20.
        loadHistory(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadHistory(0);
    }

    /**
     * start is final so the callback can tell a first page from an appended one.
     */
    private void loadHistory(final int start) {
        RequestBuilder.getInstance().api("readhistory")
                .param("start", start)
                .param("take", PAGE_SIZE)
                .tag(TAG)
                .callback(new ListResponseCallback<SimpleArticle>(SimpleArticle.class) {
                    @Override
                    public void onListReceived(List<SimpleArticle> simpleArticleList, int _totalCount) {
                        // Worked example with a total of 45: the first page gives loadedCount 20,
                        // the next gives 40, and the third returns 5, making 45. Since 45 >= 45,
                        // loadMoreEnd stops further requests.
                        if (simpleArticleList != null && simpleArticleList.size() > 0) {
                            totalCount = _totalCount;
                            if (start == 0) {
                                swiperefreshlayout.setRefreshing(false);
                                historyAdapter.setNewData(simpleArticleList);
                                loadedCount = simpleArticleList.size();
                            } else {
                                historyAdapter.addData(simpleArticleList);
                                loadedCount += simpleArticleList.size();
                                historyAdapter.loadMoreComplete();
                            }
                            if (loadedCount >= totalCount) {
                                historyAdapter.loadMoreEnd();
                            }
                        } else {
                            // An empty first page shows the no-history model. An empty later page
                            // is reported as a load-more failure, not as the end.
                            if (start == 0) {
                                emptyView.setEmptyModel(EmptyModels.noHistory());
                            } else {
                                historyAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        // A first-page error goes to the empty view, which offers retry. A
                        // later-page error marks load-more as failed, and the adapter then offers
                        // a retry.
                        if (start == 0) {
                            emptyView.setError(error);
                        } else {
                            historyAdapter.loadMoreFail();
                        }
                    }
                }).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg msg) {
        if (msg.getCode() == LoginMsg.CODE_LOGIN_SUCCESS
                || msg.getCode() == LoginMsg.CODE_REGIST_SUCCESS) {
            swiperefreshlayout.setRefreshing(true);
            loadHistory(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending tagged requests so no callback touches the views after destruction.
        RequestBuilder.getInstance().cancel(TAG);
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a paged list of the user's favourited articles from the "articleFavoriteList" API, with
 * pull-to-refresh and load-more on scroll. initViews wires the refresh layout, adapter, empty view
 * and item clicks. loadData, onRefresh and the empty view's retry all request from offset 0, while
 * onLoadMoreRequested continues from loadedCount. The callback in loadPage either replaces or
 * appends the adapter's data, keeps loadedCount and total in step, and ends load-more once the
 * loaded count reaches the server's total. Requests carry TAG, so onDestroy can cancel any that
 * are still pending.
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
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.emptyview.EmptyModels;
import com.galleza.hulu.common.view.emptyview.EmptyView;
import com.galleza.hulu.common.view.emptyview.EmptyViewCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.main.adapter.HistoryAdapter;

import java.util.List;

/**
 * 我订阅的文章列表
 */

public class SubscribeArticleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Attached to every request that loadPage sends, and used again in onDestroy to cancel those
     * requests.
     */
    public static final String TAG = "SubscribeArticleActivity";

    /**
     * Sent as the "take" parameter. With 20 per page, the third page is requested with start=40
     * and take=20.
     */
    private static final int PAGE_SIZE = 20;//每请求一页的条数

    /**
     * Total reported by the server in the latest non-empty response. Because the field is static,
     * it is held once for the class rather than per activity instance.
     */
    private static int total = 0;//文章总数
    /**
     * Offset for the next load-more request. A first-page response resets it to that page's size,
     * and each appended page adds its own size.
     */
    private int loadedCount = 0; //当前已加载item总数
    private HistoryAdapter articleAdapter; //适配器
    private EmptyView emptyView;//缺省页视图

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    public static void start(final Context context) {
        Intent intent = new Intent(context, SubscribeArticleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        toolBarTitle.setText("我收藏的文章");

        swiperefreshlayout.setOnRefreshListener(this);

        //初始化RecyclerView
        articleAdapter = new HistoryAdapter(null);
        emptyView = new EmptyView(this);
        emptyView.setClickCallback(new EmptyViewCallback() {
            @Override
            protected void onRetry() {
                // Retry restarts from the first page, the same as a pull-to-refresh.
                loadPage(0);
            }
        });
        emptyView.setBaseQuickAdapter(articleAdapter);
        emptyView.setSwipeRefreshLayout(swiperefreshlayout);
        articleAdapter.setEmptyView(emptyView);
        articleAdapter.isUseEmpty(false);
        articleAdapter.openLoadAnimation();
        // Tying the listener to recyclerview lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        articleAdapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(articleAdapter);
        recyclerview.addOnItemTouchListener(
                new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Passes the whole loaded list plus the tapped index, so the reader
                        // receives every article loaded so far, not just the one tapped.
                        ReadActivity.start(SubscribeArticleActivity.this, articleAdapter.getData(), position);
                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        view.getId();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues after what is already shown. For example, after pages of 20 and 20 have
        // loaded, this asks with start=40.
        loadPage(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    @Override
    protected void loadData() {
        // Shows the spinner for the first load. In loadPage's callback, only the non-empty
        // first-page branch turns it off. Other first-page outcomes go to emptyView, which holds
        // the refresh layout.
        swiperefreshlayout.setRefreshing(true);
        loadPage(0);
    }

    /**
     * 从指定位置开始加载数据
     *
     * @param start 起始位置，0 表示刷新第一页
     */
    private void loadPage(final int start) {
        RequestBuilder.getInstance()
                .api("articleFavoriteList")
                .param("start", start)
                .param("take", PAGE_SIZE)
                .tag(TAG)
                .callback(new ListResponseCallback<SimpleArticle>(SimpleArticle.class) {
                    @Override
                    public void onListReceived(List<SimpleArticle> data, int stotal) {
                        // A null or empty list means there is nothing to add. On the first page it
                        // shows the no-collections model. On later pages it marks load-more as
                        // failed.
                        if (null != data && data.size() > 0) {
                            total = stotal;
                            if (start == 0) {
                                swiperefreshlayout.setRefreshing(false);
                                // A first-page response replaces the list rather than appending,
                                // so a refresh drops anything loaded before it.
                                articleAdapter.setNewData(data);
                                loadedCount = data.size();
                            } else {
                                articleAdapter.addData(data);
                                loadedCount = loadedCount + data.size();
                                articleAdapter.loadMoreComplete();
                            }
                            // For example, with total=45, pages of 20, 20 and 5 bring loadedCount
                            // to 45, and loadMoreEnd stops further requests. If the first page
                            // already covers the total, it ends at once.
                            if (loadedCount >= total) {
                                articleAdapter.loadMoreEnd();
                            }
                        } else {
                            if (start == 0) {
                                emptyView.setEmptyModel(EmptyModels.noCollections());
                            } else {
                                articleAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorMessage message) {
                        // An error on the first page is shown by the empty view. A failure on a
                        // later page only marks load-more as failed and leaves the rows already
                        // shown.
                        if (start == 0) {
                            emptyView.setError(message);
                        } else {
                            articleAdapter.loadMoreFail();
                        }
                    }
                })
                .execute();
    }


    @Override
    protected int getLayoutId() {
        // This screen uses a shared layout that holds the toolbar, refresh layout and recycler
        // view ids bound here.
        return R.layout.activity_recyclerview_with_refresh;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the same TAG used in loadPage, so requests from this screen don't outlive it.
        RequestBuilder.getInstance().cancel(TAG);
    }
}

/*
 * Lists the users who subscribed to one resource, ten at a time, with pull-to-refresh and
 * load-more paging. readIntent takes the resource id and type, and it closes the screen when the
 * id is empty. loadData and onRefresh request offset 0, while onLoadMoreRequested requests from
 * loadedCount. One callback in loadSubscribers handles both cases: a first page replaces the
 * adapter data, later pages are appended, and paging ends once loadedCount reaches the total in
 * the response. Tapping a row opens that user's profile.
 */
package com.galleza.hulu.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.main.adapter.PraiseUserAdapter;
import com.galleza.hulu.user.ui.UserMainActivity;

import java.util.List;

public class SubscriberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private String resourceId;
    private int resourceType;

    @BindView(R.id.tool_bar)
    HLToolBar toolBar;
    @BindView(R.id.rv_subscriber)
    RecyclerView rvSubscriber;
    @BindView(R.id.srl_subscriber)
    MySwipeRefreshLayout srlSubscriber;

    private List<SimpleUser> subscribers;
    private PraiseUserAdapter adapter;


    private static final int PAGE_SIZE = 10;
    /**
     * This field is static, so one value is shared by all instances of this screen, and each
     * response overwrites it with the latest total.
     */
    private static int totalCount;
    /**
     * Number of rows now in the adapter; it is also the start offset for the next page.
     */
    private int loadedCount = 0;

    public static void start(Context context, String resourceId) {
        // -1 is the same default that readIntent falls back to when no type was passed.
        start(context, resourceId, -1);
    }

    public static void start(Context context, String resourceId, int resourceType) {
        Intent intent = new Intent(context, SubscriberActivity.class);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("resourceType", resourceType);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        resourceId = getIntent().getStringExtra("resourceId");
        resourceType = getIntent().getIntExtra("resourceType", -1);
        if (TextUtils.isEmpty(resourceId)) {
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);

        srlSubscriber.setOnRefreshListener(this);

        adapter = new PraiseUserAdapter(subscribers);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this, rvSubscriber);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSubscriber.setLayoutManager(layoutManager);
        rvSubscriber.setAdapter(adapter);
        rvSubscriber.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to SimpleUser because the adapter holds SimpleUser rows, and
                // its user id selects the profile to open.
                SimpleUser user = (SimpleUser) SubscriberActivity.this.adapter.getItem(position);
                UserMainActivity.start(SubscriberActivity.this, user.getUserId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void loadData() {
        loadSubscribers(0);
        srlSubscriber.setRefreshing(true);
    }

    /**
     * An offset of 0 means a refresh and any other value means load more; the callback captures
     * the final offset so it can tell which case a response belongs to.
     */
    private void loadSubscribers(final int offset) {
        RequestBuilder.getInstance()
                .api("subscribeUser")
                .param("resourceId", resourceId)
                .param("resourceType", resourceType)
                .param("start", offset)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<SimpleUser>(SimpleUser.class) {
                    @Override
                    public void onListReceived(List<SimpleUser> list, int total) {
                        if (list != null) {
                            totalCount = total;
                            // Example with a total of 25: offset 0 returns 10 rows and loadedCount
                            // becomes 10; loading more from 10 and then from 20 adds 10 and 5
                            // rows, so loadedCount reaches 25, which is not below 25, and
                            // loadMoreEnd stops further requests.
                            if (offset == 0) {
                                srlSubscriber.setRefreshing(false);
                                adapter.setNewData(list);
                                loadedCount = list.size();
                            } else {
                                adapter.addData(list);
                                loadedCount += list.size();
                                adapter.loadMoreComplete();
                            }

                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }

                        } else {
                            // A null list stops the refresh spinner if it is showing, and it
                            // leaves the adapter data and the load-more state as they were.
                            if (srlSubscriber.isRefreshing()) {
                                srlSubscriber.setRefreshing(false);
                            }
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // Errors are split by offset: a failed later page puts the adapter into
                        // its load-more failure state, while a failed first page only stops the
                        // spinner.
                        if (offset != 0) {
                            adapter.loadMoreFail();
                        } else {
                            srlSubscriber.setRefreshing(false);
                        }
                    }
                })
                .execute();
    }

    @Override
    public void onLoadMoreRequested() {
        loadSubscribers(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadSubscribers(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscriber;
    }
}

/*
 * Lists the stores a user follows, with pull-to-refresh, load-more and a follow button on each
 * row. parseIntent reads the user id and sets isSelf by comparing it with the signed-in user, and
 * isSelf picks the toolbar title. loadStores is the one request path: start 0 replaces the list
 * and stops the spinner, and any other start appends and reports load-more status. toggleFollow
 * calls FollowHelper according to the row's isFollow flag. On success it flips that flag and the
 * button's selected state, so the next tap goes the other way.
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
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.FollowHelper;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.mine.adapter.StoresAdapter;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.util.ToastUtil;

import java.util.List;

public class StoresActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tool_bar_title)
    ZhTextView toolBarTitle;

    @BindView(R.id.rv_stores)
    RecyclerView rvStores;

    @BindView(R.id.srl_stores)
    MySwipeRefreshLayout srlStores;

    /**
     * Sent as the "userId" parameter of every page request.
     */
    private String userId;

    private StoresAdapter adapter;

    private List<SimplePublisher> stores;

    /**
     * Page size for getFollowStores. It is smaller than the purchase list's page of 15.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Offset for the next load-more. It is reset to the first page's size on each start-0 result.
     */
    private int loadedCount = 0;
    /**
     * Static, so the latest total is held for the class rather than for each screen.
     */
    private static int totalCount = 0;

    /**
     * Computed once in parseIntent and used only to choose the toolbar title.
     */
    private boolean isSelf;

    public static void start (Context context, String userId) {
        // An empty id starts nothing here, and parseIntent also finishes the screen for an empty
        // id.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(context, StoresActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent() {
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            finish();
        }
        // True only when someone is signed in and their id equals the listed user's id. A
        // signed-out viewer always gets false.
        isSelf = !TextUtils.isEmpty(UserManager.getInstance().getUserId()) && UserManager.getInstance()
                .getUserId()
                .equals(userId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);
        // The first-person title is used for the viewer's own list, and the plain one for another
        // user's list.
        if (isSelf) {
            toolBarTitle.setText("我关注的微店");
        } else {
            toolBarTitle.setText("关注的微店");
        }

        srlStores.setOnRefreshListener(this);

        adapter = new StoresAdapter(stores);
        adapter.openLoadAnimation();
        // Passing rvStores attaches the load-more trigger to this RecyclerView.
        adapter.setOnLoadMoreListener(this, rvStores);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStores.setLayoutManager(layoutManager);
        rvStores.setAdapter(adapter);

        rvStores.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens that store's main page by its store id.
                StoreMainActivity.start(StoresActivity.this, ((SimplePublisher)adapter.getItem(position)).getStoreId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the follow button toggle; clicks on other child views are
                // ignored.
                if (view.getId() == R.id.tv_stores_follow) {
                    toggleFollow(adapter, view, position);
                }
            }
        });


    }

    @Override
    protected void loadData() {
        // Loads the first page and shows the spinner, which the first-page callback stops.
        loadStores(0);
        srlStores.setRefreshing(true);
    }

    /**
     * Requests one page of followed stores for userId from start, and start 0 counts as the first
     * page. Example with a total of 25 and a page size of 10: offsets 0, 10 and 20 bring 10, 10
     * and 5 items, and 25 >= 25 ends paging.
     */
    private void loadStores(final int start) {
        RequestBuilder.getInstance().api("getFollowStores")
                .param("userId", userId)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<SimplePublisher>(SimplePublisher.class) {

                    @Override
                    public void onListReceived(List<SimplePublisher> data, int count) {
                        // A null list leaves the adapter and totalCount unchanged and only stops a
                        // running spinner.
                        if (data != null) {
                            totalCount = count;
                            if (start == 0) {
                                srlStores.setRefreshing(false);
                                adapter.setNewData(data);
                                loadedCount = data.size();
                            } else {
                                adapter.addData(data);
                                loadedCount += data.size();
                                adapter.loadMoreComplete();
                            }

                            // The end check runs after both first pages and appended pages, so a
                            // short first page stops load-more at once.
                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (srlStores.isRefreshing()) {
                                srlStores.setRefreshing(false);
                            }
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage msg) {
                        // A failed load-more is reported to the adapter, and a failed first page
                        // only stops the spinner, keeping any rows already shown.
                        if (start != 0) {
                            adapter.loadMoreFail();
                        } else {
                            srlStores.setRefreshing(false);
                        }
                    }
                }).execute();
    }


    @Override
    public void onLoadMoreRequested() {
        // The next page starts at the number of stores already shown.
        loadStores(loadedCount);
    }

    @Override
    public void onRefresh() {
        // A pull reloads from offset 0, which replaces the list.
        loadStores(0);
    }

    /**
     * Reads the row's isFollow value: 1 sends an unfollow, and any other value sends a follow. The
     * button is disabled in onStart, so repeat taps wait for the outcome, and it is re-enabled on
     * both success and error. Its selected state mirrors whether the store is followed.
     */
    private void toggleFollow(final BaseQuickAdapter adapter, final View view, final int position) {
        SimplePublisher publish = (SimplePublisher) adapter.getItem(position);
        if (publish.getIsFollow()==1){
            FollowHelper.unfollowStore(publish.getStoreId(), new RequestCallback<String>() {

                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                // The item is looked up again by the position captured at tap time and marked not
                // followed, then the button is deselected.
                @Override
                public void onSuccess(String data) {
                    ((SimplePublisher)adapter.getData().get(position)).setIsFollow(0);
                    view.setEnabled(true);
                    view.setSelected(false);
                }

                // The server message is shown and the button re-enabled, while the flag and
                // selected state stay as they were.
                @Override
                public void onError(ErrorMessage msg) {
                    ToastUtil.showNewShort(msg.getMessage());
                    view.setEnabled(true);
                }
            });
        }else{
            FollowHelper.followStore(publish.getStoreId(), new RequestCallback<String>() {

                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                // Mirrors the unfollow case: the item is marked followed and the button selected.
                @Override
                public void onSuccess(String data) {
                    ((SimplePublisher)adapter.getData().get(position)).setIsFollow(1);
                    view.setEnabled(true);
                    view.setSelected(true);
                }

                @Override
                public void onError(ErrorMessage msg) {
                    ToastUtil.showNewShort(msg.getMessage());
                    view.setEnabled(true);
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stores;
    }
}

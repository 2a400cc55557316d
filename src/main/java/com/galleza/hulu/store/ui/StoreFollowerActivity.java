/*
 * Shows a store's followers in a pull-to-refresh list that loads more pages as the user scrolls.
 * The first load and each refresh call loadFollowers with start 0, which replaces the list. A
 * load-more request passes loadedCount as the next offset, and that page is appended. Counts taken
 * from each response decide when the adapter reports that no pages remain, and tapping a follower
 * opens that user's page.
 */
package com.galleza.hulu.store.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.mine.adapter.UsersPraiseAdapter;
import com.galleza.hulu.tangram.listener.ResourceNavigator;

import java.util.List;

public class StoreFollowerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tool_bar_title)
    BhTextView toolBarTitle;
    @BindView(R.id.tool_bar)
    HLToolBar toolBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.cl_root)
    CoordinatorLayout clRoot;

    private String storeId;
    /**
     * Total reported by the last response; being static, it is shared by every instance of this
     * screen.
     */
    private static int totalCount;
    /**
     * Number of followers loaded so far, which is also the offset for the next page.
     */
    private int loadedCount = 0;
    private static final int PAGE_SIZE = 10;
    private List<SimpleUser> followers;
    private UsersPraiseAdapter adapter;

    public static void start(Context context, String storeId) {
        Intent intent = new Intent(context, StoreFollowerActivity.class);
        intent.putExtra("storeId",storeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_with_refresh;
    }

    @Override
    protected void initData() {
        storeId = getIntent().getStringExtra("storeId");
        // Without a store id there is nothing to ask for, so the screen finishes.
        if(TextUtils.isEmpty(storeId)) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar,true);
        setLightStatusBar(true);
        toolBarTitle.setText("");
        swiperefreshlayout.setOnRefreshListener(this);
        // followers is never assigned in this class, so the adapter starts without rows and gets
        // them from setNewData and addData.
        adapter = new UsersPraiseAdapter(followers);
        adapter.openLoadAnimation();
        // Registers this activity for the load-more requests the adapter raises near the end of
        // recyclerview.
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the adapter and cast to SimpleUser, the type
                // loadFollowers fills it with.
                SimpleUser user = (SimpleUser) adapter.getItem(position);
                ResourceNavigator.openUserMain(StoreFollowerActivity.this, user.getUserId());
            }
        });
    }


    @Override
    protected void loadData() {
        // Fetches the first page and shows the refresh spinner while it loads.
        loadFollowers(0);
        swiperefreshlayout.setRefreshing(true);

    }

    /**
     * Requests up to PAGE_SIZE followers from the given offset. With 23 followers: start 0 loads
     * 10, start 10 raises loadedCount to 20, and start 20 adds 3, so 23 >= 23 ends paging.
     */
    private void loadFollowers(final int start){
        RequestBuilder.getInstance().api("getStoreFollowers")
                .param("storeId",storeId)
                .param("start",start)
                .param("take",PAGE_SIZE)
                .callback(new ListResponseCallback<SimpleUser>(SimpleUser.class) {
                    @Override
                    public void onListReceived(List<SimpleUser> objects, int total) {
                        if (objects != null) {
                            totalCount = total;
                            // Offset 0 means a first load or a refresh, so the rows are replaced
                            // and the count reset rather than added to.
                            if (start == 0) {
                                swiperefreshlayout.setRefreshing(false);
                                adapter.setNewData(objects);
                                loadedCount = objects.size();
                            } else {
                                adapter.addData(objects);
                                loadedCount+=objects.size();
                                adapter.loadMoreComplete();
                            }
                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // A null list only stops the spinner and logs; rows and counts stay as
                            // they were.
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage msg) {
                        // A failed page puts the adapter in its load-more failure state; a failed
                        // first load only stops the spinner and keeps any earlier rows.
                        if (start != 0) {
                            adapter.loadMoreFail();
                        } else {
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }
                })
                .execute();
    }


    @Override
    public void onLoadMoreRequested() {
        loadFollowers(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadFollowers(0);
    }
}

/*
 * Shows a paged list of the stores followed by the user whose id comes in the arguments. loadData,
 * pull-to-refresh and load-more all call loadStores with a start offset: offset 0 replaces the
 * list and any other offset appends. loadedCount counts the rows received, so the next page starts
 * after them. Tapping a row opens that store; tapping its follow button calls FollowHelper and, on
 * success, flips the row's follow flag and the button's state. Every request is tagged so that
 * onDestroyView cancels those still pending.
 */
package com.galleza.hulu.user.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.FollowHelper;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.mine.adapter.StoresAdapter;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示所关注的店
 */
public class StoreListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "StoreListFragment";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swipeRefreshLayout;

    private List<SimplePublisher> stores;
    private StoresAdapter adapter;
    /**
     * Static, so all instances of this fragment share it; each response writes it just before
     * comparing it with loadedCount.
     */
    private static int totalCount;
    /**
     * Number of rows received since the last offset-0 load; it is also the start offset of the
     * next page.
     */
    private int loadedCount = 0;
    private static final int PAGE_SIZE = 10;

    private String userId;
    private DetailUser detailUser;

    /**
     * userId travels in the arguments bundle and is read back in initData.
     */
    public static StoreListFragment newInstance(String userId) {
        StoreListFragment fragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_with_refresh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        userId = getArguments().getString("userId");
        detailUser = UserManager.getInstance().getUser();

    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        stores = new ArrayList<>();
        adapter = new StoresAdapter(stores);
        adapter.setHeaderAndEmpty(true);
        adapter.openLoadAnimation();
        // Attaching load-more to recyclerView means scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // A row tap opens the store. Taps on a child view registered by the adapter arrive in
        // onItemChildClick, where only the follow button is handled.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                SimplePublisher store = (SimplePublisher) adapter1.getItem(position);
                StoreMainActivity.start(context, store.getStoreId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_stores_follow:
                        toggleFollow(adapter1, view, position);
                        break;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts from offset 0 and shows the spinner, which the response or the error handler
        // turns off.
        loadStores(0);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues after the rows already received: with 10 loaded, the request asks for start 10
        // and take 10.
        loadStores(loadedCount);
    }

    @Override
    public void onRefresh() {
        // Reloads the first page, which replaces the list and resets loadedCount.
        loadStores(0);
    }

    private void loadStores(final int start) {
        RequestBuilder.getInstance().api("getFollowStores")
                .param("userId", userId)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .tag(StoreListFragment.TAG)
                .callback(new ListResponseCallback<SimplePublisher>(SimplePublisher.class) {
                    @Override
                    public void onListReceived(List<SimplePublisher> items, int count) {
                        // Example with count 23 and pages of 10: the first page sets loadedCount
                        // to 10 and the next two raise it to 20 and then 23. Only then does 23 >=
                        // 23 end load-more.
                        if (items != null) {
                            StoreListFragment.totalCount = count;
                            if (start == 0) {
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.setNewData(items);
                                loadedCount = items.size();
                            } else {
                                adapter.addData(items);
                                loadedCount = loadedCount + items.size();
                                adapter.loadMoreComplete();
                            }

                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // A null list only stops the spinner and logs; the rows and the
                            // load-more state stay as they were.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        // A failed later page tells the adapter the load-more failed so it can be
                        // retried; a failed first page only stops the spinner and keeps the old
                        // rows.
                        if (start != 0) {
                            adapter.loadMoreFail();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .execute();
    }

    /**
     * A getIsFollow of 1 means followed and sends an unfollow; any other value sends a follow. The
     * button stays disabled from onStart until the response, so repeated taps send nothing. On
     * success the row and the button's selected state are updated; on error the message is shown
     * and both are left unchanged.
     */
    private void toggleFollow(final BaseQuickAdapter adapter, final View view, final int position) {
        SimplePublisher item = (SimplePublisher) adapter.getItem(position);

        if (item.getIsFollow() == 1) {
            FollowHelper.unfollowStore(item.getStoreId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String id) {
                    ((SimplePublisher) adapter.getData().get(position)).setIsFollow(0);
                    view.setEnabled(true);
                    view.setSelected(false);
                }

                @Override
                public void onError(ErrorMessage error) {
                    ToastUtil.showNewShort(error.getMessage());
                    view.setEnabled(true);
                }
            });

        } else {
            FollowHelper.followStore(item.getStoreId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String id) {
                    ((SimplePublisher) adapter.getData().get(position)).setIsFollow(1);
                    view.setEnabled(true);
                    view.setSelected(true);
                }

                @Override
                public void onError(ErrorMessage error) {
                    ToastUtil.showNewShort(error.getMessage());
                    view.setEnabled(true);
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests carrying this tag once the views they update are destroyed.
        RequestBuilder.getInstance().cancel(StoreListFragment.TAG);
    }
}

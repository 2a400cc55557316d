/*
 * Lists the users the current user has liked, loaded in pages of ten from getLikeUsers, with
 * pull-to-refresh and load-more at the bottom. The first load, refresh and load-more all call
 * loadPraisedUsers with an offset. Offset 0 replaces the adapter's data, and any other offset
 * appends a page. loadedCount and totalCount decide when the adapter is told that no pages remain.
 * Tapping a row opens that user's main page.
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
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.mine.adapter.UsersPraiseAdapter;
import com.galleza.hulu.tangram.listener.ResourceNavigator;

import java.util.List;

public class PraiseUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Tag shared by every request from this fragment, which lets onDestroyView cancel all of them
     * with one call.
     */
    public static final String TAG = "PraiseUserFragment";
    private int loadedCount = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * Last total reported in a reply; it is compared with loadedCount to detect the final page.
     */
    private static int totalCount = 0;

    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView rvStoreResource;

    private List<SimpleUser> users;
    private UsersPraiseAdapter adapter;

    public PraiseUserFragment() {
    }

    public static PraiseUserFragment newInstance() {
        PraiseUserFragment fragment = new PraiseUserFragment();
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
        adapter = new UsersPraiseAdapter(users);
        adapter.openLoadAnimation();
        // Load-more is tied to this RecyclerView, so reaching the bottom calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvStoreResource);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rvStoreResource.setLayoutManager(mLayoutManager);
        rvStoreResource.setAdapter(adapter);
        rvStoreResource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is a SimpleUser, and its user id selects the profile to open.
                SimpleUser person = (SimpleUser) adapter.getItem(position);
                ResourceNavigator.openUserMain(context, person.getUserId());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Loads from offset 0 and shows the spinner while the first page is fetched.
        loadPraisedUsers(0);
        swipeRefreshLayout.setRefreshing(true);
    }

    // start == 0 reloads the list, any other value appends the next page
    private void loadPraisedUsers(final int start) {
        RequestBuilder.getInstance().api("getLikeUsers").param("start", start)
                .param("take", PAGE_SIZE).tag(TAG).
                callback(new ListResponseCallback<SimpleUser>(SimpleUser.class) {
                    @Override
                    public void onListReceived(List<SimpleUser> response, int country) {
                        if (response != null) {
                            totalCount = country;
                            // Offset 0 is a refresh, so the adapter gets fresh data and the count
                            // restarts from this page's size.
                            if (start == 0) {
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.setNewData(response);
                                loadedCount = response.size();
                            } else {
                                adapter.addData(response);
                                loadedCount += response.size();
                                adapter.loadMoreComplete();

                            }
                            // This test applies to refreshes and appended pages alike. A total of
                            // 8 ends paging after the first reply, because 8 items are fewer than
                            // a page of 10.
                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // With no list the adapter is left untouched; only a running spinner
                            // is stopped.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // A load-more failure shows the footer's failed state, and a failed
                        // refresh just stops the spinner without clearing the list.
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
        // Items already loaded become the next start, so each page follows on directly from the
        // last.
        loadPraisedUsers(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadPraisedUsers(0);
    }

    // Cancels the requests tagged by this fragment
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestBuilder.getInstance().cancel(TAG);
    }

    @Override
    protected int getLayoutId() {
        // Both bound views, swiperefreshlayout and recyclerview, must exist in this layout.
        return R.layout.fragment_recyclerview_with_refresh;
    }
}

/*
 * Lists the followers of a store in a paged RecyclerView and opens a user's page when a row is
 * tapped. The first page is requested at offset 0 from initData, and later pages start at
 * loadedCount, triggered by the adapter's load-more callback. Paging ends once loadedCount reaches
 * the total that the "getStoreFollowers" response reports.
 */
package com.galleza.hulu.store.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.store.adapter.UserAdapter;
import com.galleza.hulu.tangram.listener.ResourceNavigator;

import java.util.List;

/**
 * Store Users Fragment
 */
public class StoreUsersFragment extends ScrollAbleFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Despite its name, this RecyclerView holds the follower rows.
     */
    @BindView(R.id.recyclerview)
    RecyclerView rvStoreResource;

    /**
     * Sent as "take" on every follower request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Total follower count from the last response; compared with loadedCount to stop paging.
     */
    private static int totalCount;
    /**
     * Offset for the next page, equal to the followers shown after each successful response.
     */
    private int loadedCount = 0;

    private String storeId;

    private List<SimpleUser> users;
    private UserAdapter adapter;

    public StoreUsersFragment() {
    }

    public static StoreUsersFragment newInstance(String storeId) {
        StoreUsersFragment usersFragment = new StoreUsersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        usersFragment.setArguments(bundle);
        return usersFragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);

        storeId = getArguments().getString("storeId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        adapter = new UserAdapter(users);
        adapter.openLoadAnimation();
        // Makes the adapter call onLoadMoreRequested when the list end is reached.
        adapter.setOnLoadMoreListener(this, rvStoreResource);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvStoreResource.setLayoutManager(layoutManager);
        rvStoreResource.setAdapter(adapter);

        rvStoreResource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleUser simpleUser = (SimpleUser) adapter.getItem(position);
                // Opens the tapped follower's page by user id.
                ResourceNavigator.openUserMain(context, simpleUser.getUserId());
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        loadUsers(0);
    }

    private void loadUsers(final int start) {
        RequestBuilder.getInstance().api("getStoreFollowers")
                .param("storeId", storeId)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<SimpleUser>(SimpleUser.class) {

                    @Override
                    public void onListReceived(List<SimpleUser> t, int totalCount) {

                        if (t != null) {
                            // Set through the qualified name because the callback parameter
                            // shadows the field.
                            StoreUsersFragment.this.totalCount = totalCount;

                            // Offset 0 replaces the list; other offsets append and complete the
                            // pending load-more.
                            if (start == 0) {
                                adapter.setNewData(t);
                                loadedCount = t.size();

                            } else {
                                adapter.addData(t);
                                loadedCount = loadedCount + t.size();
                                adapter.loadMoreComplete();
                            }

                            // Example with a total of 7: the first page returns 7 rows, 7 >= 7
                            // holds, and paging ends without another request.
                            if (loadedCount >= StoreUsersFragment.totalCount)
                                adapter.loadMoreEnd();
                        } else {
                            // A null list is only logged, leaving the adapter state unchanged.
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // Only follow-up pages mark load-more as failed; a failed first load
                        // changes nothing.
                        if (start != 0)
                            adapter.loadMoreFail();
                    }
                }).execute();
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the number of followers already loaded.
        loadUsers(loadedCount);
    }

    @Override
    public View getScrollableView() {
        return rvStoreResource;
    }
}

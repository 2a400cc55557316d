/*
 * Shows a paged list of users linked to the user id in the arguments; type chooses whether these
 * are followees, followers or visitors. loadData, pull-to-refresh and load-more all call loadUsers
 * with a start offset: offset 0 replaces the list and any other offset appends. loadedCount counts
 * the rows received, so the next page starts after them. Tapping a row opens that user; the follow
 * button calls FollowHelper and flips the row's follow flag and button state on success. Requests
 * are tagged so that onDestroyView cancels those still pending.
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
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.user.adapter.UserAdapter;
import com.galleza.hulu.user.ui.UserMainActivity;
import com.galleza.hulu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示用户的关注、粉丝或访客列表
 */
public class UserListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "UserListFragment";

    /**
     * These values index TYPE_NAMES, so type must be 0, 1 or 2; any other value makes loadUsers
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int TYPE_FOLLOWEES = 0;
    public static final int TYPE_FOLLOWERS = 1;
    public static final int TYPE_VISITORS = 2;

    /**
     * API names, in the same order as the TYPE_* constants.
     */
    private String[] TYPE_NAMES = {"followees", "followers", "visitors"};

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swipeRefreshLayout;

    private List<SimpleUser> users;
    private UserAdapter adapter;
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
    private int type;

    private String userId;
    private DetailUser detailUser;

    public static UserListFragment newInstance(String userId, int type) {
        UserListFragment fragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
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
        // Bundle.getInt returns 0 when the key is absent, which selects followees.
        type = getArguments().getInt("type");
        detailUser = UserManager.getInstance().getUser();

    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        users = new ArrayList<>();
        adapter = new UserAdapter(users);
        adapter.setHeaderAndEmpty(true);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this, recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                SimpleUser user = (SimpleUser) adapter1.getItem(position);
                UserMainActivity.start(context, user.getUserId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (view.getId()) {
                    case  R.id.tv_users_follow:
                        toggleFollow(adapter1, view, position);
                        break;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Starts from offset 0 and shows the spinner, which the response or the error handler turns
     * off.
     */
    @Override
    protected void loadData() {
        super.loadData();
        loadUsers(0);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues after the rows already received: with 20 loaded, the request asks for start 20
        // and take 10.
        loadUsers(loadedCount);
    }

    @Override
    public void onRefresh() {
        // Reloads the first page, which replaces the list and resets loadedCount.
        loadUsers(0);
    }

    private void loadUsers(final int start) {
        // The API name comes from type, so TYPE_FOLLOWERS (1) calls "followers".
        RequestBuilder.getInstance().api(TYPE_NAMES[type])
                .param("userId", userId)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .tag(UserListFragment.TAG)
                .callback(new ListResponseCallback<SimpleUser>(SimpleUser.class) {
                    @Override
                    public void onListReceived(List<SimpleUser> items, int count) {
                        // Example with count 15 and pages of 10: the first page sets loadedCount
                        // to 10; the second adds 5, making 15, and 15 >= 15 ends load-more.
                        if (items != null) {
                            UserListFragment.totalCount = count;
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
        SimpleUser item = (SimpleUser) adapter.getItem(position);

        if (item.getIsFollow() == 1) {
            FollowHelper.unfollowUser(item.getUserId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String id) {
                    ((SimpleUser) adapter.getData().get(position)).setIsFollow(0);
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
            FollowHelper.followUser(item.getUserId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(String id) {
                    ((SimpleUser) adapter.getData().get(position)).setIsFollow(1);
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
        RequestBuilder.getInstance().cancel(UserListFragment.TAG);
    }
}

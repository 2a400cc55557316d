/*
 * Shows a recommendation list in a three-column grid with pull-to-refresh. initView wires
 * HomeAdapter to the items list and to an EmptyView whose retry reloads. initData turns on the
 * spinner and sends the first request. Every reload goes through loadRecommendList: the first
 * load, a swipe, a retry, login or register success, and logout. That method replaces the items
 * with the parsed "result.items" array and expands the adapter's entries. Requests carry TAG so
 * that onDestroyView can cancel them, and it also ends the EventBus registration made in
 * onActivityCreated. Child clicks open either a whole column's list or a single magazine.
 */
package com.galleza.hulu.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.SingleResponseCallback;
import com.galleza.hulu.common.view.emptyview.EmptyView;
import com.galleza.hulu.common.view.emptyview.EmptyViewCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.main.adapter.HomeAdapter;
import com.galleza.hulu.main.entity.HomeColumnMagazine;
import com.galleza.hulu.main.entity.HomeItemMagazine;
import com.galleza.hulu.main.home.HomeDataParser;
import com.galleza.hulu.thor.ui.MagazineActivity;
import com.galleza.hulu.thor.ui.MagazineListActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "RecommendFragment";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private HomeAdapter adapter;
    private ArrayList<MultiItemEntity> items;
    private EmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initToolBar(R.id.tool_bar);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The same list instance is passed to HomeAdapter and later cleared and refilled in
        // onData, followed by notifyDataSetChanged.
        items = new ArrayList<>();
        adapter = new HomeAdapter(items);
        emptyView = new EmptyView(activity);
        emptyView.setClickCallback(new EmptyViewCallback() {
            @Override
            protected void onRetry() {
                loadRecommendList();
            }
        });
        emptyView.setBaseQuickAdapter(adapter);
        emptyView.setSwipeRefreshLayout(swipeRefreshLayout);
        adapter.setEmptyView(emptyView);
        // The empty view is attached but turned off with isUseEmpty(false), so an empty list alone
        // does not display it.
        adapter.isUseEmpty(false);
        // Three spans per row, so three type-1 cells share one row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 takes one cell, every other type spans the full row
                return adapter.getItemViewType(position) == 1 ? 1 : layoutManager.getSpanCount();
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        swipeRefreshLayout.setRefreshing(true);
        loadRecommendList();
    }

    private void loadRecommendList() {
        // Always asks for the first 10 items of type 31 from offset 0, with no paging, so each
        // call reloads the whole list.
        RequestBuilder.getInstance()
                .api("recommendList")
                .tag(TAG)
                .param("type", 31)
                .param("start", 0)
                .param("take", 10)
                .callback(new SingleResponseCallback() {
                    @Override
                    public void onError(ErrorMessage message) {
                        // The error goes to the empty view, which was given the adapter and the
                        // refresh layout in initView; the current items stay as they were.
                        emptyView.setError(message);
                    }

                    @Override
                    public void onData(JSONObject data) {
                        swipeRefreshLayout.setRefreshing(false);


                        // Clearing before addAll makes each response replace the list rather than
                        // append to it.
                        items.clear();
                        // Expects data.result.items; if "result" is absent, getJSONObject returns
                        // null and the next call throws a NullPointerException.
                        JSONArray array = data.getJSONObject("result").getJSONArray("items");
                        items.addAll(HomeDataParser.parseColumns(array));
                        adapter.notifyDataSetChanged();
                        // Expands every expandable entry the adapter now holds, so the parsed
                        // columns are shown opened.
                        adapter.expandAll();
                    }
                })
                .execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is tied to the view's life here, registered in onActivityCreated and
        // unregistered in onDestroyView, not in onCreate and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops outstanding requests tagged TAG, since their callbacks use swipeRefreshLayout and
        // the adapter from this view.
        RequestBuilder.getInstance().cancel(TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg msg) {
        // Only the two success codes reload; any other code leaves the list unchanged.
        if (msg.getCode() == LoginMsg.CODE_LOGIN_SUCCESS ||
                msg.getCode() == LoginMsg.CODE_REGIST_SUCCESS) {
            loadRecommendList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg logoutMsg) {
        loadRecommendList();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Skips the jump while a refresh is running; the null check covers calls made before the
        // views are bound or after they are cleared.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        loadRecommendList();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked id decides which class the cast expects: btn_see_all must sit on a
        // HomeColumnMagazine row and item_magazine_home on a HomeItemMagazine row, or the cast
        // throws ClassCastException. Any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_see_all:
                HomeColumnMagazine columnMagazine = (HomeColumnMagazine) adapter.getItem(position);
                MagazineListActivity.start(activity, columnMagazine.getResourceId(), columnMagazine.getResourceName(), columnMagazine.getResourceType());
                break;
            case R.id.item_magazine_home:
                HomeItemMagazine itemMagazine = (HomeItemMagazine) adapter.getItem(position);
                MagazineActivity.start(getContext(), itemMagazine.getResourceId(), itemMagazine.getResourceType());
                break;
        }
    }
}

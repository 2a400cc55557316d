/*
 * Shows magazines in a three-column grid, paged PAGE_SIZE at a time, with pull-to-refresh and
 * load-more. When categoryType is 0 the list holds the user's subscribed magazines; any other type
 * lists the given category. The start methods pack the category into the intent, readIntentExtras
 * unpacks it, initViews wires the adapter and the refresh layout, and loadData fetches the first
 * page. loadPage is shared by the first load, refresh and load-more. It keeps loadedCount and
 * totalCount in step so the next page starts at the right offset. Every request is tagged with
 * TAG, and onDestroy cancels them by that tag.
 */
package com.galleza.hulu.thor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.main.entity.HomeItemMagazine;
import com.galleza.hulu.thor.adapter.HomeMagazineAdapter;

import java.util.List;

public class MagazineListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Sent as the take parameter, so it is the most items one page request asks for.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Tags every request so onDestroy can cancel them as a group.
     */
    public static final String TAG = "MagazineListActivity";

    public static void start(Context context, String categoryId, String categoryName, int type) {
        Intent intent = new Intent(context, MagazineListActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("categoryType", type);
        context.startActivity(intent);
    }

    /**
     * Sets no type extra, so readIntentExtras falls back to 11, which is non-zero and selects the
     * category request.
     */
    public static void start(Context context, String categoryId, String categoryName) {
        Intent intent = new Intent(context, MagazineListActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_with_refresh;
    }

    @Override
    protected void readIntentExtras() {
        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        // Any non-zero type, including this default of 11, makes loadPage query
        // magazineCategoryList rather than the subscribed list.
        categoryType = getIntent().getIntExtra("categoryType", 11);
    }
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tool_bar)
    HLToolBar toolBar;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.cl_root)
    CoordinatorLayout clRoot;

    private HomeMagazineAdapter adapter;

    private String categoryId;
    private String categoryName;
    private int categoryType;
    /**
     * Offset of the next page: it is reset by a first-page response and grows with each appended
     * page.
     */
    private int loadedCount = 0;
    /**
     * The server-reported total, compared with loadedCount to decide when no more pages remain.
     */
    private int totalCount = 0;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        if (!TextUtils.isEmpty(categoryName)) {
            toolBarTitle.setText(categoryName);
        }

        // Starts with no data; the first successful response fills it through setNewData.
        adapter = new HomeMagazineAdapter(null);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(this);

        recyclerview.setLayoutManager(new GridLayoutManager(MagazineListActivity.this, 3));
        recyclerview.setAdapter(adapter);

        swiperefreshlayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        // The spinner is turned on by code here because no swipe started this load; the first-page
        // callback turns it off.
        swiperefreshlayout.setRefreshing(true);
        loadPage(0);
    }

    /**
     * A start of 0 replaces the list and stops the refresh spinner, and any other start appends
     * and completes load-more. With a total of 45: page 0 returns 20, so loadedCount is 20. Start
     * 20 brings it to 40. Start 40 returns 5, so loadedCount reaches 45, which is at least 45, and
     * load-more ends.
     */
    private void loadPage(final int start) {
        // Type 0 lists the user's subscribed magazines, any other type lists a category
        (this.categoryType == 0
                ? RequestBuilder.getInstance().api("subscribeMagazineList").param("resourceType", 1)
                : RequestBuilder.getInstance().api("magazineCategoryList").param("categoryId", categoryId))
                .param("start", start).param("take", PAGE_SIZE)
                .tag(TAG)
                .callback(new ListResponseCallback<HomeItemMagazine>(HomeItemMagazine.class) {
                    @Override
                    public void onListReceived(List<HomeItemMagazine> list, int totalCount) {
                        if (list != null) {
                            MagazineListActivity.this.totalCount = totalCount;
                            if (start == 0) {
                                adapter.setNewData(list);
                                loadedCount = list.size();
                                swiperefreshlayout.setRefreshing(false);
                            } else {
                                adapter.addData(list);
                                loadedCount += list.size();
                                adapter.loadMoreComplete();
                            }
                            // An empty first page with a total of 0 also ends load-more here,
                            // since 0 is at least 0.
                            if (loadedCount >= MagazineListActivity.this.totalCount) {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            // A null list leaves the adapter data and both counters unchanged and
                            // only stops a running refresh spinner.
                            Logger.d("NO DATA");
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        // The counters are untouched on error, so a retried load-more asks for the
                        // same offset again.
                        if (start == 0) {
                            swiperefreshlayout.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                }).execute();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page begins right after the items already shown.
        loadPage(loadedCount);
    }

    @Override
    public void onRefresh() {
        // A swipe restarts from offset 0, and that response replaces the whole list.
        loadPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestBuilder.getInstance().cancel(TAG);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeItemMagazine item = (HomeItemMagazine) adapter.getItem(position);
        // getItem can return null, so the click is ignored when no item exists at that position.
        if (item != null) {
            MagazineActivity.start(MagazineListActivity.this,
                    item.getResourceId(), item.getResourceType());
        }
    }
}

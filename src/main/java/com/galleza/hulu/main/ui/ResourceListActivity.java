/*
 * Shows a paged list of resources from one of three sources chosen by startType: a user, a store
 * or the mall. initParams reads startType and its matching values either from a deep-link Uri or
 * from the extras written by the start overloads, and finishes the activity if no type was found.
 * loadPage builds the request for that source and always adds start, take and TAG. Its callback
 * either replaces the list when start is 0 or appends a page, and compares loadedCount with the
 * server's count to end load-more. The first load, a refresh and a folder change reported through
 * onActivityResult all restart at offset 0; load-more continues from loadedCount.
 */
package com.galleza.hulu.main.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.HttpRequest;
import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.common.view.ItemSpacingDecoration;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.store.adapter.ResourceAdapter;
import com.galleza.hulu.thor.ResourceNavigator;
import com.galleza.hulu.thor.ui.FolderActivity;

import java.util.List;

public class ResourceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Number of items now shown; it is the start offset for the next load-more and is reset by
     * each first-page response.
     */
    private int loadedCount = 0;
    /**
     * Total from the last successful response, compared with loadedCount to decide when paging
     * ends; being static, it belongs to the class and not to one instance.
     */
    private static int totalCount;
    /**
     * Items asked for per request, sent as "take".
     */
    private static final int PAGE_SIZE = 10;
    public static final String TAG = "ResourceListActivity";
    private List<ResourceItem> items;
    private ResourceAdapter adapter;
    /**
     * -1 means no source type was supplied, and initParams then finishes the activity.
     */
    private int startType = -1;
    private String title;
    private String userId;
    /**
     * Resource or list type sent with store and mall requests; user lists do not send it.
     */
    private int requestType;
    private String storeId;

    // 启动类型为用户类型
    public static final int RESOURCE_LIST_TYPE_USER = 1;
    public static final int RESOURCE_LIST_TYPE_STORE = 2;
    public static final int RESOURCE_LIST_TYPE_MALL = 3;

    @BindView(R.id.cl_root)
    CoordinatorLayout clRoot;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tool_bar)
    HLToolBar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    /**
     * 启动方法
     */
    public static void start(Context context, int startType, String title, int requestType) {
        Intent intent = new Intent(context, ResourceListActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("title", title);
        intent.putExtra("requestType", requestType);
        context.startActivity(intent);
    }

    /**
     * 启动方法
     */
    public static void start(Context context, int startType, String title, int requestType, String storeId) {
        Intent intent = new Intent(context, ResourceListActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("title", title);
        intent.putExtra("requestType", requestType);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    /**
     * 启动方法
     */
    public static void start(Context context, int startType, String title, String userId) {
        Intent intent = new Intent(context, ResourceListActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("title", title);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_with_refresh;
    }


    @Override
    protected void initParams() {
        // A non-null data Uri means a deep link, whose values all arrive as query strings and must
        // be parsed; otherwise the typed extras written by start are read.
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // Integer.parseInt throws NumberFormatException for a missing (null) or
                // non-numeric value; it is caught and logged, startType stays -1, and the check at
                // the end finishes the activity.
                startType = Integer.parseInt(uri.getQueryParameter("startType"));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
            title = uri.getQueryParameter("title");
            if (startType == RESOURCE_LIST_TYPE_USER) {
                String paramUserId = uri.getQueryParameter("userId");
                userId = paramUserId;
            } else if (startType == RESOURCE_LIST_TYPE_STORE) {
                // A missing or non-numeric requestType is logged and leaves the default, as startType.
                try {
                    requestType = Integer.parseInt(uri.getQueryParameter("requestType"));
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.toString());
                }
                storeId = uri.getQueryParameter("storeId");

            } else if (startType == RESOURCE_LIST_TYPE_MALL) {
                try {
                    requestType = Integer.parseInt(uri.getQueryParameter("requestType"));
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.toString());
                }
            }
        } else {
            // Defaults to -1 when the extra is absent, which triggers finish below; requestType
            // also defaults to -1 in the branches that read it.
            startType = getIntent().getIntExtra("startType", -1);
            title = getIntent().getStringExtra("title");
            if (startType == RESOURCE_LIST_TYPE_USER) {
                userId = getIntent().getStringExtra("userId");

            } else if (startType == RESOURCE_LIST_TYPE_STORE) {
                requestType = getIntent().getIntExtra("requestType", -1);
                storeId = getIntent().getStringExtra("storeId");
            } else if (startType == RESOURCE_LIST_TYPE_MALL) {
                requestType = getIntent().getIntExtra("requestType", -1);
            }
        }

        // finish only schedules closing and the method still returns normally; with startType at
        // -1, loadPage builds no request and returns early.
        if (startType == -1) {
            finish();
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        if (!TextUtils.isEmpty(title)) {
            toolBarTitle.setText(title);
        }
        adapter = new ResourceAdapter(items);
        adapter.openLoadAnimation();
        // Registers this activity as the load-more listener for recyclerview, so
        // onLoadMoreRequested runs when the end of the list is reached.
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemSpacingDecoration(0, 0, 0, 10));
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceItem item = (ResourceItem) adapter.getItem(position);
                // Opens the tapped item through ResourceNavigator, using its id and type.
                ResourceNavigator.openResource(ResourceListActivity.this, item.getResourceId(), item.getResourceType());
            }
        });
        swiperefreshlayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        swiperefreshlayout.setRefreshing(true);
        loadPage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from what is shown: after two full pages loadedCount is 20, so the request
        // sends start=20 and take=10.
        loadPage(loadedCount);
    }


    @Override
    public void onRefresh() {
        loadPage(0);
    }

    private void loadPage(final int startIndex) {
        HttpRequest request = null;
        if (startType == RESOURCE_LIST_TYPE_STORE) {
            request = RequestBuilder.getInstance()
                    .api("getStoreResource")
                    .param("storeId", storeId)
                    .param("resourceType", requestType);
        } else if (startType == RESOURCE_LIST_TYPE_MALL) {
            request = RequestBuilder.getInstance()
                    .api("resourceList")
                    .param("type", requestType);
        } else if (startType == RESOURCE_LIST_TYPE_USER) {
            request = RequestBuilder.getInstance()
                    .api("folderlist")
                    .param("userId", userId);
        }
        // The request stays null when startType matches none of the three types, and nothing is
        // sent.
        if (request == null) {
            return;
        }

        request.param("start", startIndex)
                .param("take", PAGE_SIZE)
                .tag(TAG)
                .callback(new ListResponseCallback<ResourceItem>(ResourceItem.class) {
                    @Override
                    public void onError(ErrorMessage message) {
                        // startIndex shows which path failed: a first-page failure stops the pull
                        // spinner, and a later page marks load-more as failed.
                        if (startIndex == 0) {
                            swiperefreshlayout.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onListReceived(List<ResourceItem> data, int count) {
                        if (data != null) {
                            // count is the server's total and decides below whether more pages
                            // exist.
                            totalCount = count;
                            if (startIndex == 0) {
                                adapter.setNewData(data);
                                loadedCount = data.size();
                                swiperefreshlayout.setRefreshing(false);
                            } else {
                                adapter.addData(data);
                                loadedCount += data.size();
                                adapter.loadMoreComplete();
                            }
                            // With a total of 25, pages of 10, 10 and 5 bring loadedCount to 10,
                            // 20 and then 25, and only 25 >= 25 calls loadMoreEnd. A first page
                            // that already holds everything, such as 4 of 4, ends paging at once.
                            if (loadedCount >= totalCount) {
                                adapter.loadMoreEnd();
                            }

                        } else {
                            // A null list ends any pull refresh and leaves loadedCount and the
                            // adapter unchanged.
                            Logger.d("NO DATA");
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                        }
                    }
                })
                .execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the folder screen's request code with RESULT_OK and when the folder
        // screen reports a change.
        if (resultCode == RESULT_OK && requestCode == FolderActivity.REQUEST_MAIN_FOLDER &&
                FolderActivity.getIsUpdate(data)) {
            // 有增删信息才会刷新
            swiperefreshlayout.setRefreshing(true);
            loadPage(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged TAG when the activity is destroyed, since their callbacks
        // use this activity's views and adapter.
        RequestBuilder.getInstance().cancel(TAG);
    }
}

/*
 * Lists the liked items returned by "getLikeFolders" in a paged, pull-to-refresh list. A tap opens
 * the item through ResourceNavigator using its resource id and type. loadFolders(start) serves the
 * first load, refresh and load-more: start 0 replaces the rows, any other start appends them, and
 * loadedCount tracks the next offset against the server total. Requests are tagged with TAG and
 * cancelled in onDestroyView.
 */
package com.galleza.hulu.mine.fragment;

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
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.ItemSpacingDecoration;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.store.adapter.ResourceAdapter;
import com.galleza.hulu.thor.ResourceNavigator;

import java.util.List;

public class PraiseFolderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "PraiseFolderFragment";
    @BindView(R.id.recyclerview)
    RecyclerView rvStoreResource;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    private List<ResourceItem> folders;
    private ResourceAdapter adapter;

    private static final int PAGE_SIZE = 10;

    public static PraiseFolderFragment newInstance() {
        // The arguments bundle is left empty; no value is read back from it in initData.
        PraiseFolderFragment fragment = new PraiseFolderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_with_refresh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        adapter = new ResourceAdapter(folders);
        adapter.openLoadAnimation();
        // Attaching to the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, rvStoreResource);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvStoreResource.setLayoutManager(manager);
        rvStoreResource.setAdapter(adapter);
        rvStoreResource.addItemDecoration(new ItemSpacingDecoration(0, 10, 0, 0));
        rvStoreResource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ResourceItem item = (ResourceItem) adapter.getItem(position);
                ResourceNavigator.openResource(context, item.getResourceId(), item.getResourceType());
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadFolders(0);
        // The spinner is shown by hand for the first load, and the first-page callback clears it.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Rows now in the adapter and the start of the next page. For example, with a total of 15, the
     * pages give 10 and then 15, and 15 >= 15 ends paging.
     */
    private int loadedCount = 0;
    private static int totalCount;

    private void loadFolders(final int start) {
        RequestBuilder.getInstance().api("getLikeFolders").param("start", start).param("take", PAGE_SIZE).tag(TAG).callback(new ListResponseCallback<ResourceItem>(ResourceItem.class) {
            @Override
            public void onListReceived(List<ResourceItem> list, int total) {
                // Only a null list is treated as no data. An empty list still updates the counts,
                // so a total of 0 ends paging at once.
                if (list != null) {
                    totalCount = total;
                    if (start == 0) {
                        swipeRefreshLayout.setRefreshing(false);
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
                    // The spinner is stopped only if running, since a null list may also answer a
                    // load-more request.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Logger.e("NO DATA");
                }
            }

            @Override
            public void onError(ErrorMessage error) {
                // A failed later page lets the footer offer a retry. A failed first page just
                // stops the spinner and leaves any existing rows.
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
        // Paging resumes at the number of rows already loaded.
        loadFolders(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadFolders(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged TAG so their callbacks do not touch a view hierarchy
        // that is already torn down.
        RequestBuilder.getInstance().cancel(TAG);
    }
}

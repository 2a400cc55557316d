/*
 * Shows a paged, pull-to-refresh list of purchased resources from the "getBuyResource" API,
 * optionally narrowed to the resource type given to newInstance. Every load goes through
 * loadResources(start). Start 0 comes from the first load, a swipe refresh or the empty view's
 * retry button, and it replaces the list. A non-zero start comes from the adapter's load-more
 * callback and appends to the list. The callback keeps loadedCount as the next offset and compares
 * it with the server's total to stop paging, and requests carry TAG so onDestroyView can cancel
 * those still in flight.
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
import com.network.request.HttpRequest;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.emptyview.EmptyModels;
import com.galleza.hulu.common.view.emptyview.EmptyView;
import com.galleza.hulu.common.view.emptyview.EmptyViewCallback;
import com.galleza.hulu.common.view.ItemSpacingDecoration;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.store.adapter.ResourceAdapter;
import com.galleza.hulu.thor.ResourceNavigator;

import java.util.List;

public class BuyResourceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "BuyResourceFragment";
    //资源类型
    private int resourceType;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    private ResourceAdapter adapter;
    private EmptyView emptyView;


    private static final int PAGE_SIZE = 10;

    /**
     * The type is kept in the arguments bundle under "resourceType", which initData reads back, so
     * it survives the fragment being re-created by the system.
     */
    public static BuyResourceFragment newInstance(int type) {
        BuyResourceFragment fragment = new BuyResourceFragment();
        Bundle args = new Bundle();
        args.putInt("resourceType", type);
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
        // A missing key also yields -1, and loadResources treats -1 as "no type filter", so
        // newInstance(-1) and absent arguments behave the same.
        resourceType = getArguments().getInt("resourceType", -1);
    }


    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        swiperefreshlayout.setOnRefreshListener(this);

        //recycler View
        adapter = new ResourceAdapter(null);

        emptyView = new EmptyView(context);
        // Retry from the empty view restarts at offset 0, the same path as a pull-to-refresh.
        emptyView.setClickCallback(new EmptyViewCallback() {
            @Override
            protected void onRetry() {
                loadResources(0);
            }
        });
        emptyView.setBaseQuickAdapter(adapter);
        emptyView.setSwipeRefreshLayout(swiperefreshlayout);
        adapter.setEmptyView(emptyView);
        // The empty view is switched off here, so the list does not show it before any response
        // has arrived.
        adapter.isUseEmpty(false);
        adapter.openLoadAnimation();
        // Attaching to the RecyclerView lets the adapter call onLoadMoreRequested when the user
        // scrolls to the end of the loaded rows.
        adapter.setOnLoadMoreListener(this, recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new ItemSpacingDecoration(0, 10, 0, 0));
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's id and type are handed to ResourceNavigator, which picks the
                // screen to open.
                final ResourceItem item = (ResourceItem) adapter.getItem(position);
                ResourceNavigator.openResource(context, item.getResourceId(), item.getResourceType());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner is shown by hand because no swipe gesture started this load; a first page
        // with rows turns it off again in the callback.
        loadResources(0);
        swiperefreshlayout.setRefreshing(true);
    }

    /**
     * Number of rows currently in the adapter, which is also the offset of the next page. For
     * example, after two full pages of 10 it is 20, so load-more asks for start=20, take=10.
     */
    private int loadedCount = 0;
    private static int totalCount;

    @Override
    public void onLoadMoreRequested() {
        // Load-more continues from the rows already shown instead of keeping a page counter.
        loadResources(loadedCount);
    }

    @Override
    public void onRefresh() {
        loadResources(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged TAG, so no callback reaches the adapter or views after the
        // view hierarchy is torn down.
        RequestBuilder.getInstance().cancel(TAG);
    }

    /**
     * start is final because the anonymous callback captures it to tell a first page (0) from an
     * appended one.
     */
    private void loadResources(final int start) {
        HttpRequest request = RequestBuilder.getInstance().api("getBuyResource");
        if (resourceType == -1) {
            request.param("start", start).param("take", PAGE_SIZE);
        } else {
            request.param("resourceType", resourceType).param("start", start).param("take", PAGE_SIZE);
        }
        request.tag(TAG).callback(new ListResponseCallback<ResourceItem>(ResourceItem.class) {
            @Override
            public void onListReceived(List<ResourceItem> list, int total) {
                // A null or empty page ends here without touching totalCount or loadedCount. On
                // the first page it shows the no-purchases model; on a later page it marks
                // load-more as failed so the footer offers a retry.
                if (list == null || list.size() <= 0) {
                    if (start == 0) {
                        emptyView.setEmptyModel(EmptyModels.noPurchases());
                    } else {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                totalCount = total;
                if (start == 0) {
                    swiperefreshlayout.setRefreshing(false);
                    // setNewData discards any earlier pages, so loadedCount is reset to this
                    // page's size rather than added to.
                    adapter.setNewData(list);
                    loadedCount = list.size();
                } else {
                    adapter.addData(list);
                    loadedCount += list.size();
                    // loadMoreComplete lets the footer accept the next scroll-to-end before the
                    // end check below.
                    adapter.loadMoreComplete();
                }
                // With a total of 23, the pages give loadedCount 10, 20, then 23. At 23 >= 23
                // loadMoreEnd stops further requests.
                if (loadedCount >= totalCount) {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(ErrorMessage error) {
                // A failed first page goes to the empty view, which offers retry. A failed later
                // page only marks the load-more footer as failed, so the rows already shown stay.
                if (start == 0) {
                    emptyView.setError(error);
                } else {
                    adapter.loadMoreFail();
                }
            }
        }).execute();
    }
}

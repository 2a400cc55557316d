/*
 * Lists a store's resources of one type in a paged RecyclerView and opens a resource when its row
 * is tapped. initData loads the first page from offset 0, and the adapter's load-more callback
 * asks for the next page starting at loadedCount. Each response either replaces the list (offset
 * 0) or appends to it, and load-more is ended once the loaded count reaches the total reported by
 * the server. loadedCount and totalCount are the paging state shared between the request callback
 * and onLoadMoreRequested.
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
import com.galleza.hulu.common.view.ItemSpacingDecoration;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.store.adapter.ResourceAdapter;
import com.galleza.hulu.thor.ResourceNavigator;

import java.util.List;

/**
 * Store Resource Fragment
 */
public class StoreResourceFragment extends ScrollAbleFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView rvStoreResource;

    /**
     * Sent as "take", so each request asks for at most 10 items.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Total item count reported by the last response; compared with loadedCount to decide when
     * paging stops.
     */
    private static int totalCount;
    /**
     * Offset for the next request; after each successful response it equals the number of items
     * shown.
     */
    private int loadedCount = 0;

    private String storeId;
    private int resourceType;

    /**
     * Handed to the adapter at creation; the first page then replaces the data through setNewData.
     */
    private List<ResourceItem> resources;
    private ResourceAdapter adapter;

    public StoreResourceFragment() {
    }

    public static StoreResourceFragment newInstance(String storeId, int resourceType) {
        StoreResourceFragment resourceFragment = new StoreResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putInt("resourceType", resourceType);
        resourceFragment.setArguments(bundle);
        return resourceFragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);

        storeId = getArguments().getString("storeId");
        resourceType = getArguments().getInt("resourceType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        adapter = new ResourceAdapter(resources);
        adapter.openLoadAnimation();
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, rvStoreResource);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvStoreResource.setLayoutManager(layoutManager);
        rvStoreResource.setAdapter(adapter);

        rvStoreResource.addItemDecoration(new ItemSpacingDecoration(0, 0, 0, 10));

        rvStoreResource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceItem resourceItem = (ResourceItem) adapter.getItem(position);
                // Opens the tapped item using both its id and its type.
                ResourceNavigator.openResource(context, resourceItem.getResourceId(), resourceItem.getResourceType());
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        loadResources(0);
    }

    /**
     * A start of 0 means a fresh load that replaces the list; any other value appends a page.
     */
    private void loadResources(final int start) {
        RequestBuilder.getInstance().api("getStoreResource")
                .param("storeId", storeId)
                .param("resourceType", resourceType)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<ResourceItem>(ResourceItem.class) {

                    @Override
                    public void onListReceived(List<ResourceItem> t, int totalCount) {

                        if (t != null) {
                            // The callback parameter shadows the field, so the field is set
                            // through the qualified name.
                            StoreResourceFragment.this.totalCount = totalCount;

                            // Example with a total of 23: the first page sets loadedCount to 10,
                            // two load-mores raise it to 20 and then 23, and 23 >= 23 ends paging.
                            if (start == 0) {
                                adapter.setNewData(t);
                                loadedCount = t.size();

                            } else {
                                adapter.addData(t);
                                loadedCount = loadedCount + t.size();
                                // Marks this page finished so the adapter can request another one.
                                adapter.loadMoreComplete();
                            }

                            // Also checked after the first page, so a total of 0 or one page with
                            // fewer than 10 items ends paging at once.
                            if (loadedCount >= StoreResourceFragment.totalCount)
                                adapter.loadMoreEnd();
                        } else {
                            // A null list is only logged; the adapter's load-more state is left as
                            // it was.
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // Only page requests after the first mark load-more as failed; a failed
                        // first load leaves the list as it was.
                        if (start != 0)
                            adapter.loadMoreFail();
                    }
                }).execute();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page starts right after the items already loaded.
        loadResources(loadedCount);
    }

    @Override
    public View getScrollableView() {
        return rvStoreResource;
    }
}

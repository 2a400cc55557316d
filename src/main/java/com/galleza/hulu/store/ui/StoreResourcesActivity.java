/*
 * Shows one store's stock items as a paged list and lets the user put each item on or off the
 * shelf or share it. Pull-to-refresh and the retry hint restart from offset 0. Load-more sets
 * offset to the current list size, and loadData sends that as the start index. The resources list
 * is the adapter's backing data and is also read by the item decoration, so every change to it is
 * followed by notifyDataSetChanged. loadData reads storeId, so initData must have run before it.
 * Shelf changes update the item and redraw before the request returns, and roll back if it fails.
 */
package com.galleza.hulu.store.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.dialog.DialogCommon;
import com.galleza.hulu.common.dialog.DialogShareResource;
import com.galleza.hulu.common.dialog.listener.DialogSimpleListener;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.account.FormsStore;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.mamage.ResourceStock;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.store.adapter.StockAdapter;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

import java.util.ArrayList;
import java.util.List;

public class StoreResourcesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Sent as "take": each request asks for at most this many items, starting at offset.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.tv_simple_list_title)
    TextView tvSimpleListTitle;
    @BindView(R.id.rv_simple_list)
    RecyclerView rvSimpleList;
    @BindView(R.id.srl_simple_list)
    MySwipeRefreshLayout srlSimpleList;

    private StockAdapter adapter;
    private String storeId;
    /**
     * Shared with StockAdapter, which is built on this same list, so the list is changed in place
     * rather than replaced.
     */
    private List<ResourceStock> resources;
    private HintView hintView;
    /**
     * Start index of the next request. A value of 0 means the first page: the list is cleared on
     * success and load-more is switched off while that request runs.
     */
    private int offset = 0;

    /**
     * The "storeId" extra written here is read back in initData.
     */
    public static void start(Context context, String storeId) {
        Intent intent = new Intent(context, StoreResourcesActivity.class);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        storeId = getIntent().getStringExtra("storeId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_simple_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        tvSimpleListTitle.setText("商品管理");
        // Shows the spinner up front; both response paths in loadData turn it off again.
        srlSimpleList.setRefreshing(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSimpleList.setLayoutManager(linearLayoutManager);
        rvSimpleList.addItemDecoration(new StoreResourcesItemDecoration());
        resources = new ArrayList<>();
        adapter = new StockAdapter(resources);
        rvSimpleList.setAdapter(adapter);
        srlSimpleList.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more continues from the item count already held. For example, after two
                // full pages the size is 20, so the next request starts at 20.
                offset = resources.size();
                loadData();
            }
        }, rvSimpleList);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(this);
        hintView = new HintView(this);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when the hint's type is 2, and always reloads from the first page.
                if (hintView.getType() == 2) {
                    offset = 0;
                    loadData();
                }
            }
        });
        // Starts hidden and is set as the adapter's empty view, so it only appears when the list
        // has no items and a load has failed or returned nothing.
        hintView.setIsShow(false);
        adapter.setEmptyView(hintView);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadData();
    }

    @Override
    protected void loadData() {
        // On a first-page load, load-more is turned off so that a scroll cannot request a further
        // page while the list is about to be replaced.
        if (offset == 0) {
            adapter.setEnableLoadMore(false);
        }
        hintView.setIsShow(false);
        RequestBuilder.getInstance().api("storeResource")
                .param("storeId", storeId)
                .param("start", offset)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<ResourceStock>(ResourceStock.class) {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        srlSimpleList.setRefreshing(false);
                        // Re-enables load-more and marks the footer as failed so the user can
                        // retry the page. The error hint itself only appears if the list is empty,
                        // because it is the empty view.
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreFail();
                        hintView.setHintModal(HintModal.ERROR);
                        hintView.setIsShow(true);
                    }

                    @Override
                    public void onListReceived(List<ResourceStock> list, int totalCount) {
                        srlSimpleList.setRefreshing(false);
                        // Only a first-page response clears the list, so a refresh replaces the
                        // data while load-more appends to it.
                        if (offset == 0) {
                            resources.clear();
                        }
                        resources.addAll(list);
                        adapter.notifyDataSetChanged();
                        // With totalCount 25, sizes of 10 or 20 keep load-more on. At 25 the else
                        // branch ends paging and hides the end footer (loadMoreEnd with true).
                        if (totalCount > resources.size()) {
                            adapter.setEnableLoadMore(true);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setEnableLoadMore(false);
                            adapter.loadMoreEnd(true);
                        }
                        // Checked after the merge, so the empty hint appears only when the whole
                        // list is empty, not when one page comes back empty.
                        if (resources.size() == 0) {
                            hintView.setHintModal(HintModal.EMPTY);
                            hintView.setIsShow(true);
                        }
                    }
                })
                .execute();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Indexes the activity's resources list, which is the same list the adapter was built on.
        final ResourceStock stock = resources.get(position);
        switch (view.getId()) {
            case R.id.btn_srote_resource_operate:
                // Taps are ignored while a shelf change for this item is still in flight.
                if (!stock.isOnOrOffing()) {
                    // When onSale is 1, taking the item off the shelf needs a confirmation dialog.
                    // Any other value puts it on the shelf at once.
                    if (stock.getOnSale() == 1) {
                        DialogCommon.newInstance().setTitle("从微店下架").setConfirmText("下架")
                                .setListener(new DialogSimpleListener() {
                                    @Override
                                    public void onClick(View v) {
                                        takeOffShelf(stock);
                                    }
                                }).setDimAmount(0.3f).setCancelOutside(true).show(getSupportFragmentManager());
                    } else {
                        putOnShelf(stock);
                    }
                }
                break;
            case R.id.btn_srote_resource_share:
                // Sharing needs the item to be on sale; otherwise the dialog offers to put it on
                // the shelf first.
                if (stock.getOnSale() != 1) {
                    DialogCommon.newInstance().setTitle("需先上架商品，才能进行推广").setConfirmText("立即上架").setListener(new DialogSimpleListener() {
                        @Override
                        public void onClick(View v) {
                            putOnShelf(stock);
                        }
                    }).setDimAmount(0.3f).setCancelOutside(true).show(getSupportFragmentManager());
                } else {
                    // The shared link is the item's web URL with "?storeId=" and this store's id
                    // appended.
                    DialogShareResource.newInstance(stock.getWebUrl() + "?storeId=" + storeId, stock.getResourceName(), stock.getSubTitle(), stock.getCoverImage()).setCancelOutside(true).show(getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets onSale to 1 and the in-flight flag, then redraws before the request. On success only
     * the flag is cleared, with no redraw. On error onSale goes back to 0 and the row is redrawn.
     */
    private void putOnShelf(final ResourceStock stock) {
        stock.setOnSale(1);
        stock.setOnOrOffing(true);
        adapter.notifyDataSetChanged();
        RequestBuilder.getInstance().api("storeResourceOn")
                .param("storeResourceId", stock.getStoreResourceId())
                .callback(new BeanResponseCallback<FormsStore>(FormsStore.class) {
                    @Override
                    public void onBean(FormsStore bean) {
                        stock.setOnOrOffing(false);
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        stock.setOnOrOffing(false);
                        stock.setOnSale(0);
                        adapter.notifyDataSetChanged();
                    }
                })
                .execute();
    }

    /**
     * Mirrors putOnShelf: sets onSale to 0 before the request and restores it to 1 if the request
     * fails.
     */
    private void takeOffShelf(final ResourceStock stock) {
        stock.setOnSale(0);
        stock.setOnOrOffing(true);
        adapter.notifyDataSetChanged();
        RequestBuilder.getInstance().api("storeResourceOff").param("storeResourceId", stock.getStoreResourceId()).callback(new BeanResponseCallback<FormsStore>(FormsStore.class) {
            @Override
            public void onBean(FormsStore bean) {
                stock.setOnOrOffing(false);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                stock.setOnOrOffing(false);
                stock.setOnSale(1);
                adapter.notifyDataSetChanged();
            }
        }).execute();
    }

    /**
     * Adds a 10dp gap above every item and an extra 100dp below the last one; there is never a
     * horizontal inset.
     */
    class StoreResourcesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With no data, position 0 is the empty hint view, so it gets no spacing.
            if (resources.size() == 0 && position == 0) {
                outRect.top = 0;
                outRect.bottom = 0;
            }else if (position == resources.size() - 1) {
                outRect.top = Style.dp2px(10.0);
                outRect.bottom = Style.dp2px(100.0);
            } else {
                outRect.top = Style.dp2px(10.0);
                outRect.bottom = 0;
            }
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}

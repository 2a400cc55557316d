/*
 * Lists a store's orders page by page, with pull-to-refresh and load-more. offset is the shared
 * cursor. Zero reloads from the start and replaces the rows; any other value fetches the next
 * page, starting at the current row count. The server's total count decides whether load-more
 * stays on. A HintView, used as the adapter's empty view, shows an error state or an empty state
 * after a response. An item decoration adds spacing between orders.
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
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.mamage.ResourceOrder;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.store.adapter.OrderAdapter;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * 店内订单查询
 */
public class StoreOrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Number of orders asked for per request, sent as "take".
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.tv_simple_list_title)
    TextView tvSimpleListTitle;
    @BindView(R.id.rv_simple_list)
    RecyclerView rvSimpleList;
    @BindView(R.id.srl_simple_list)
    MySwipeRefreshLayout srlSimpleList;

    /**
     * Start index of the next request. Refresh and retry set it to 0, and load-more sets it to the
     * number of rows already loaded.
     */
    private int offset = 0;
    private HintView hintView;
    private OrderAdapter orderAdapter;
    /**
     * The adapter shows this same list object, so changing it and then notifying the adapter
     * updates the display.
     */
    private List<ResourceOrder> orders;
    private String storeId;

    public static void start(Context context,String storeId) {
        Intent intent = new Intent(context, StoreOrderActivity.class);
        intent.putExtra("storeId",storeId);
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
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        tvSimpleListTitle.setText("");

        // The refresh spinner is shown until the first response turns it off.
        srlSimpleList.setRefreshing(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSimpleList.setLayoutManager(layoutManager);
        rvSimpleList.addItemDecoration(new OrderItemDecoration());

        orders = new ArrayList<>();
        orderAdapter = new OrderAdapter(orders);
        rvSimpleList.setAdapter(orderAdapter);

        srlSimpleList.setOnRefreshListener(this);

        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page starts after the loaded rows. With 20 orders loaded, the request
                // asks for start 20 and take 10.
                offset = orders.size();
                loadData();
            }
        }, rvSimpleList);

        orderAdapter.disableLoadMoreIfNotFullPage();
        orderAdapter.setOnItemChildClickListener(this);

        hintView = new HintView(this);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hint reloads from the start only when its type is 2.
                if(hintView.getType()==2) {
                    offset = 0;
                    loadData();
                }
            }
        });
        // The hint stays hidden until a response sets the error or empty state, so nothing shows
        // while the first page loads.
        hintView.setIsShow(false);

        orderAdapter.setEmptyView(hintView);
    }

    @Override
    protected void loadData() {
        // Load-more is turned off while the first page loads, so it cannot start alongside a
        // refresh.
        if(offset ==0){
            orderAdapter.setEnableLoadMore(false);
        }

        RequestBuilder.getInstance()
                .api("storeOrder")
                .param("storeId",storeId)
                .param("start", offset)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<ResourceOrder>(ResourceOrder.class) {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        srlSimpleList.setRefreshing(false);
                        // After an error, load-more is turned back on and marked failed, so the
                        // user can retry from the list footer.
                        orderAdapter.setEnableLoadMore(true);
                        orderAdapter.loadMoreFail();

                        hintView.setHintModal(HintModal.ERROR);
                        hintView.setIsShow(true);
                    }

                    @Override
                    public void onListReceived(List<ResourceOrder> list, int count) {
                        srlSimpleList.setRefreshing(false);
                        // A response for offset 0 replaces the old rows instead of appending to
                        // them.
                        if(offset ==0){
                            orders.clear();
                        }
                        orders.addAll(list);
                        orderAdapter.notifyDataSetChanged();

                        // With a total count of 25, the rows grow from 10 to 20 while load-more
                        // stays on. At 25, loadMoreEnd ends loading.
                        if(count>orders.size()) {
                            orderAdapter.setEnableLoadMore(true);
                            orderAdapter.loadMoreComplete();
                        }else {
                            orderAdapter.setEnableLoadMore(false);
                            orderAdapter.loadMoreEnd(true);
                        }

                        // The empty-order hint is shown only when the list has no rows after a
                        // response.
                        if(orders.size()==0){
                            hintView.setHintModal(HintModal.EMPTY_ORDER);
                            hintView.setIsShow(true);
                        }
                    }
                })
                .execute();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadData();
    }

    /**
     * Adds 10dp above every order and 100dp below the last order. It adds no side margins.
     */
    class OrderItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Position 0 with no orders is the hint view, so it gets no spacing.
            if(orders.size()==0&&pos==0){
                outRect.top = 0;
                outRect.bottom = 0;
            }else {
                if(pos == orders.size()-1){
                    //item间距
                    outRect.top = Style.dp2px(10);
                    outRect.bottom = Style.dp2px(100);
                }else {
                    //item间距
                    outRect.top = Style.dp2px(10);
                    outRect.bottom = 0;
                }
            }
            //左右不需要留白
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}

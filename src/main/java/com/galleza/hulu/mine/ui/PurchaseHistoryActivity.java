/*
 * Shows the purchase history as a paged list with pull-to-refresh and scroll-to-load-more.
 * loadData requests the first page, onRefresh reloads it and onLoadMoreRequested asks for the page
 * that starts at loadedCount. All three go through loadPurchases, whose callback either replaces
 * or appends the adapter data and decides when paging stops. A HintView set as the adapter's empty
 * view shows the login, empty or error state. It stays hidden with isUseEmpty(false) while a
 * first-page request is in flight, and is switched on only when a result leaves nothing to show.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.pay.PurchaseHistory;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.mine.adapter.PurchaseHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as both the refresh listener and the load-more listener in
 * initView.
 */
public class PurchaseHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_purchase_history)
    RecyclerView rvPurchaseHistory;

    @BindView(R.id.srl_purchase_history)
    MySwipeRefreshLayout srlPurchaseHistory;

    /**
     * Read from the launching intent. An empty or missing id makes loadData show the login hint
     * instead of sending a request.
     */
    private String userId;

    private PurchaseHistoryAdapter adapter;

    private List<PurchaseHistory> purchases;

    /**
     * Number of items asked for in each request.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Items already in the adapter. It is the start offset of the next load-more request and is
     * compared with totalCount to end paging.
     */
    private int loadedCount = 0;
    /**
     * Server-reported total from the latest response. It is static, so one value is held for the
     * class rather than for each screen.
     */
    private static int totalCount = 0;

    private HintView hintView;

    /**
     * Passes the id as the "userId" extra that parseIntent reads back. Unlike
     * StoresActivity.start, an empty id still opens the screen, and loadData then shows the login
     * hint.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PurchaseHistoryActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setLightStatusBar(true);
        initToolbar(R.id.tool_bar);

        purchases = new ArrayList<>();
        adapter = new PurchaseHistoryAdapter(purchases);
        hintView = new HintView(this);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint's icon tells whether to retry the request or to go to login
                if (hintView.getType() == 2) {

                    // Retry path: show the spinner, hide the empty view so the old hint is not
                    // shown during the request, then reload from offset 0 as a refresh.
                    srlPurchaseHistory.setRefreshing(true);
                    adapter.isUseEmpty(false);
                    loadPurchases(0, true);
                } else if (hintView.getType() == 1) {
                    // The screen is closed after login is opened, so pressing back does not return
                    // to the login hint.
                    LoginNavigator.start(PurchaseHistoryActivity.this);
                    finish();
                }
            }
        });

        // The hint is installed here but only appears once loadData or a result handler calls
        // isUseEmpty(true).
        adapter.setEmptyView(hintView);
        adapter.isUseEmpty(false);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPurchaseHistory.setLayoutManager(layoutManager);
        rvPurchaseHistory.setAdapter(adapter);
        // Item taps are caught but do nothing.
        rvPurchaseHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        srlPurchaseHistory.setOnRefreshListener(this);

    }

    @Override
    protected void loadData() {
        // With no user id no request is made, and the empty view is switched on so the login hint
        // fills the list area.
        if(TextUtils.isEmpty(userId)) {
            adapter.isUseEmpty(true);
            hintView.setHintModal(HintModal.LOGIN);
        } else {
            srlPurchaseHistory.setRefreshing(true);
            adapter.isUseEmpty(false);
            loadPurchases(0,true);
        }

    }

    @Override
    public void onRefresh() {
        // Same guard as loadData. With no user id the spinner started by the pull gesture is
        // stopped at once, because no callback will come to stop it.
        if(!TextUtils.isEmpty(userId)) {
            loadPurchases(0,true);
        } else {
            srlPurchaseHistory.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the number of items already shown. For example, after a first page of 15
        // items the next request uses start 15.
        loadPurchases(loadedCount, false);
    }

    /**
     * Requests one page of "buylist" beginning at start. refresh true replaces the list and false
     * appends to it. Example with a total of 40: the refresh gets 15 (loadedCount 15), load-more
     * gets 15 (30), then 10 (40), and 40 >= 40 ends paging.
     */
    private void loadPurchases(final int start, final boolean refresh) {

        RequestBuilder.getInstance().api("buylist")
                .param("start", start)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<PurchaseHistory>(PurchaseHistory.class) {

                    @Override
                    public void onListReceived(List<PurchaseHistory> data, int count) {
                        // The total is taken from every response, first page or not, before the
                        // end check below uses it.
                        totalCount = count;
                       if (refresh){
                            srlPurchaseHistory.setRefreshing(false);
                            // An empty first page clears rows left from an earlier load and shows
                            // the EMPTY hint.
                            if (data==null||data.size()==0){
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                hintView.setHintModal(HintModal.EMPTY);
                                adapter.isUseEmpty(true);
                            }else{
                                adapter.setNewData(data);
                                loadedCount = data.size();
                            }
                        }else{
                            // Load-more rows are appended and the offset grows by the number
                            // returned. loadMoreComplete lets the adapter request the next page.
                            adapter.addData(data);
                            loadedCount+=data.size();
                           adapter.loadMoreComplete();
                        }
                        // Ends paging once the offset reaches the total. This also runs after a
                        // refresh, so a first page that already holds everything, such as 8 of 8,
                        // stops load-more at once.
                        if(loadedCount >= totalCount) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(ErrorMessage msg) {
                        // A failed refresh empties the list and shows a hint. A failed load-more
                        // keeps the rows and only marks the load-more as failed in the adapter.
                        if (refresh){
                            srlPurchaseHistory.setRefreshing(false);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            // Code 2001 means the user is not logged in
                            if (msg!=null&&msg.getCode()==2001){
                                hintView.setHintModal(HintModal.LOGIN);
                                adapter.isUseEmpty(true);
                            }else{
                                hintView.setHintModal(HintModal.ERROR);
                                adapter.isUseEmpty(true);
                            }
                        }else{
                            adapter.loadMoreFail();
                        }
                    }
                }).execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_purchase_history;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the shared music menu item and tints it for the light toolbar. Returning true makes
        // the menu show.
        addMusicMenu(menu);
        setMusicMenuColor(R.color.black_title);
        return true;
    }
}

/*
 * Lists either top-up records or spending records, chosen by the "type" extra, loaded in pages of
 * 20 from the "payBuyList" API. offset holds the next start. Refresh and the hint view's retry
 * reset it to 0, and load-more sets it to the number of records already held. Each response is
 * added to a records list that the adapter shares; the list is cleared first when offset is 0. The
 * hint view covers the list when the result is empty or a request fails.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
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
import com.galleza.hulu.entity.pay.PayBuyRecord;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.mine.adapter.PayBuyRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayBuyRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

  /**
   * Default when the intent has no "type" extra; it also picks the top-up title and empty text.
   */
  public static final int PAY_RECORD = 1; // 充值记录
  public static final int BUY_RECORD = 2; // 消费记录

  @BindView(R.id.tv_simple_list_title)
  TextView tvSimpleListTitle;

  @BindView(R.id.rv_simple_list)
  RecyclerView rvSimpleList;

  @BindView(R.id.srl_simple_list)
  MySwipeRefreshLayout srlSimpleList;

  private static final int pageSize = 20;

  /**
   * Start index sent with the next request.
   */
  private int offset = 0;
  private int type; // 视图类型

  /**
   * The same list instance is given to the adapter, so changing it and calling
   * notifyDataSetChanged updates the rows.
   */
  private List<PayBuyRecord> records;
  private PayBuyRecordAdapter adapter;
  private HintView hintView;

  @Override
  protected int getLayoutId() {
    return R.layout.act_simple_list;
  }

  @Override
  protected void initParams() {
    type = getIntent().getIntExtra("type", PAY_RECORD);
  }

  public static void start(Context context, int type) {
    Intent intent = new Intent(context, PayBuyRecordActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    initToolbar(R.id.tool_bar);
    this.setLightStatusBar(true);

    // Any type other than PAY_RECORD gets the spending title.
    tvSimpleListTitle.setText(type == PAY_RECORD ? "充值记录" : "消费记录");

    // The spinner stays on until the first response or error turns it off.
    srlSimpleList.setRefreshing(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvSimpleList.setLayoutManager(layoutManager);

    records = new ArrayList<>();
    adapter = new PayBuyRecordAdapter(records, type);
    rvSimpleList.setAdapter(adapter);

    srlSimpleList.setOnRefreshListener(this);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

      @Override
      public void onLoadMoreRequested() {
        // The next page starts after the records already held, for example 20 after one full page.
        offset = records.size();
        loadData();
      }
    }, rvSimpleList);
    // Keeps load-more from firing when the first page does not fill the screen.
    adapter.disableLoadMoreIfNotFullPage();

    hintView = new HintView(this);
    hintView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A click reloads from the first page only when the hint view's type is 2; other types
        // ignore clicks.
        if (hintView.getType() == 2) {
          offset = 0;
          loadData();
        }
      }
    });
    hintView.setIsShow(false);
    adapter.setEmptyView(hintView);
  }

  @Override
  protected void loadData() {
    // Load-more is switched off while the first page loads, so the footer cannot ask for a next
    // page while the list is being replaced.
    if (offset == 0) {
      adapter.setEnableLoadMore(false);
    }
    hintView.setIsShow(false);

    RequestBuilder.getInstance()
        .api("payBuyList")
        .param("type", type)
        .param("start", offset)
        .param("take", pageSize)
        .callback(new ListResponseCallback<PayBuyRecord>(PayBuyRecord.class) {
              @Override
              public void onListReceived(List<PayBuyRecord> data, int count) {
                srlSimpleList.setRefreshing(false);
                if (offset == 0) {
                  records.clear();
                }
                records.addAll(data);
                adapter.notifyDataSetChanged();
                // Example with count 25: after the first page records.size() is 20, and 25 > 20
                // keeps load-more on. The page at offset 20 brings 5, and 25 is not greater than
                // 25, so load-more is disabled and ended.
                if (count > records.size()) {
                  adapter.setEnableLoadMore(true);
                  adapter.loadMoreComplete();
                } else {
                  adapter.setEnableLoadMore(false);
                  adapter.loadMoreEnd(true);
                }

                // The check runs after merging, so only a fully empty list shows the no-records
                // hint.
                if (records.size() == 0) {
                  hintView.setHintModal(new HintModal(R.mipmap.ic_hint_no_order,
                      "您还没有" + (type == PAY_RECORD ? "充值记录" : "消费记录")));
                  hintView.setIsShow(true);
                }
              }

              @Override
              public void onError(ErrorMessage error) {
                srlSimpleList.setRefreshing(false);
                // The same handling serves first-page and later-page errors: load-more is switched
                // back on and marked failed, and the error hint is shown.
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
                hintView.setHintModal(HintModal.ERROR);
                hintView.setIsShow(true);
              }
            }
        ).execute();
  }

  @Override
  public void onRefresh() {
    offset = 0;
    loadData();
  }
}

/*
 * Shows a store owner's counts of today's and yesterday's earnings, orders and visits, plus four
 * buttons that open other screens. The view fields and click wiring are filled by the paired
 * binding class, and the store id comes from the arguments. loadData fetches nothing. A caller
 * must invoke loadDataOnce, which requests the figures, stores them in formsStore and writes them
 * into the six counters. On an error with a message, it offers a retry snackbar.
 */
package com.galleza.hulu.store.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.entity.account.FormsStore;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.mine.ui.WithdrawalActivity;
import com.galleza.hulu.store.ui.StoreOrderActivity;
import com.galleza.hulu.store.ui.StoreResourcesActivity;

public class UserStoreManageFragment extends BaseFragment implements View.OnClickListener {

    private String storeId;

    @BindView(R.id.tv_earnings_today)
    BhTextView tvEarningsToday;
    @BindView(R.id.tv_earnings_yesterday)
    TextView tvEarningsYesterday;
    @BindView(R.id.tv_order_today)
    BhTextView tvOrderToday;
    @BindView(R.id.tv_order_yesterday)
    TextView tvOrderYesterday;
    @BindView(R.id.tv_users_today)
    BhTextView tvUsersToday;
    @BindView(R.id.tv_users_yesterday)
    TextView tvUsersYesterday;
    @BindView(R.id.tv_store_add)
    TextView tvStoreAdd;
    @BindView(R.id.tv_store_manage)
    TextView tvStoreManage;
    @BindView(R.id.tv_store_order)
    TextView tvStoreOrder;
    @BindView(R.id.tv_store_draw_money)
    TextView tvStoreDrawMoney;
    @BindView(R.id.tv_store_wallet)
    TextView tvStoreWallet;
    @BindView(R.id.tv_store_data)
    TextView tvStoreData;
    private FormsStore formsStore;


    @Override
    protected void initArguments(Bundle b) {
        super.initArguments(b);
        // Used as the path of the detail request and passed to the manage and order screens; null
        // if the key is absent.
        this.storeId = b.getString("storeId");
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_store_manage;
    }

    /**
     * Only these four ids reach onClick; the wallet and data views are bound but get no listener.
     */
    @OnClick({R.id.tv_store_add, R.id.tv_store_manage, R.id.tv_store_order, R.id.tv_store_draw_money})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_store_add:
                // Opens the main screen with argument 1 and no store id, unlike the manage and
                // order cases.
                MainActivity.start(getContext(),1);
                break;
            case R.id.tv_store_manage:
                StoreResourcesActivity.start(getContext(), storeId);
                break;
            case R.id.tv_store_order:
                StoreOrderActivity.start(getContext(), storeId);
                break;
            case R.id.tv_store_draw_money:
                WithdrawalActivity.start(getContext());
                break;
        }
    }

    /**
     * Guard for loadDataOnce; it is cleared as soon as the first request is sent, not when that
     * request succeeds.
     */
    private boolean firstLoad = true;

    /**
     * Calls after the first do nothing, so after a failure only the snackbar's retry reloads the
     * figures.
     */
    public void loadDataOnce() {
        if (firstLoad) {
            loadStoreDetail();
            firstLoad = false;
        }

    }

    private void loadStoreDetail() {
        RequestBuilder.getInstance().api("getStoreDetail")
                .path(storeId)
                .callback(new BeanResponseCallback<FormsStore>(FormsStore.class) {
                    @Override
                    public void onBean(FormsStore fo) {
                        formsStore = fo;
                        showStoreData();
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        // An error without a message shows nothing, so the counters keep their
                        // previous text and no retry is offered.
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            SnackbarBuilder.create(rootView)
                                    .setMessage("网络出错！请检查网络后重试")
                                    .setAction("重试", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Retry re-enters this method, so each further failure
                                            // offers the snackbar again.
                                            loadStoreDetail();
                                        }
                                    })
                                    // -2: shown until dismissed
                                    .setDuration(-2)
                                    .show();
                        }
                    }
                })
                .execute();
    }

    private void showStoreData() {
        // Runs only from onBean, after formsStore has been set. Today's values are shown bare;
        // yesterday's get a fixed label and a space, so a yesterday income of 12.5 reads as the
        // label then "12.5".
        tvEarningsToday.setText(String.valueOf(formsStore.getTodayIncome()));
        tvEarningsYesterday.setText(String.valueOf("昨日 " + formsStore.getYesterdayIncome()));
        tvOrderToday.setText(String.valueOf(formsStore.getTodayOrders()));
        tvOrderYesterday.setText(String.valueOf("昨日 " + formsStore.getYesterdayOrders()));
        tvUsersToday.setText(String.valueOf(formsStore.getTodayVisit()));
        tvUsersYesterday.setText(String.valueOf("昨日 " + formsStore.getYesterdayVisit()));
    }
}

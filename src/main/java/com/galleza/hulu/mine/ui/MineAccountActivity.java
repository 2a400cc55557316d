/*
 * Shows the user's account: coin balance, an income row for the user's first store if there is
 * one, and entries for recharging and for the consumption and recharge records. Each onStart
 * rereads the balance and store from UserManager's cached user. Store detail is fetched only when
 * the current store differs from the detail already loaded. Recharge opens DialogRecharge with
 * this activity as pay listener, and payResult triggers refreshUser on success. onDetailUserEvent
 * then updates the balance from any posted DetailUser. EventBus registration in initData is undone
 * in onDestroy.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.dialog.DialogRecharge;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.account.FormsStore;
import com.galleza.hulu.entity.account.SimpleStore;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.ParseUtils;
import com.galleza.hulu.lib.utils.PriceFormatter;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.mine.pay.PayCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineAccountActivity extends BaseActivity implements View.OnClickListener, PayCallbacks.OnPayListener {

    @BindView(R.id.btn_account_recharge)
    RoundButton btnAccountRecharge;
    @BindView(R.id.tv_account_hcoin_balance)
    BhTextView tvAccountHcoinBalance;
    @BindView(R.id.iv_account_store_cover)
    SimpleDraweeView ivStoreCover;
    @BindView(R.id.tv_account_store_income)
    ZhTextView tvAccountStoreIncome;
    @BindView(R.id.item_account_store_income)
    LinearLayout itemStore;
    @BindView(R.id.line_account_store)
    View lineStore;

    /**
     * store is the user's first store, or null. storeDetail holds the last detail loaded, and
     * getStoreData compares against it to skip repeat requests.
     */
    private SimpleStore store;
    private FormsStore storeDetail;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_account;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        ButtonUtils.setFakeBold(btnAccountRecharge, true);
    }

    /**
     * Left empty; onStart loads instead, so the data is refreshed each time the screen returns to
     * the foreground, for example after the record screens.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Requires UserManager to hold a user here, because getUser() is dereferenced without a
        // check.
        tvAccountHcoinBalance.setText(ParseUtils.formatTwoDecimals(UserManager.getInstance()
                .getUser().getMoney()));

        // The count check guards get(0) against an empty store list.
        if (UserManager.getInstance().getStoreCount() > 0) {
            store = UserManager.getInstance().getUser().getStores().get(0);
        } else {
            store = null;
        }
        // The divider and the income row are hidden or shown together.
        if (store == null) {
            lineStore.setVisibility(View.GONE);
            itemStore.setVisibility(View.GONE);
        } else {
            lineStore.setVisibility(View.VISIBLE);
            itemStore.setVisibility(View.VISIBLE);
            ButtonUtils.setImageUrl(ivStoreCover, store.getDisplayImage());
            getStoreData();
        }
    }

    @OnClick({R.id.btn_account_recharge, R.id.item_account_consume_record, R.id.item_account_recharge_record})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_account_recharge:
                if (UserManager.getInstance().checkLogin(MineAccountActivity.this)) {
                    DialogRecharge.newInstance()
                            .setPayListener(this)
                            .setDimAmount(0.3f)
                            .setOutCancel(true)
                            .show(getSupportFragmentManager());
                }
                break;
            case R.id.item_account_consume_record:
                if (UserManager.getInstance().checkLogin(MineAccountActivity.this)) {
                    // Both record entries open the same screen: type 2 for consumption records,
                    // type 1 for recharge records.
                    PayBuyRecordActivity.start(this, 2);
                }
                break;
            case R.id.item_account_recharge_record:
                if (UserManager.getInstance().checkLogin(MineAccountActivity.this)) {
                    PayBuyRecordActivity.start(this, 1);
                }
                break;
        }
    }

    public void getStoreData() {
        // skip the request when the loaded detail already belongs to this store
        if (!(storeDetail != null && store != null && store.getResourceId().equals(storeDetail
                .getResourceId()))) {
            // The store's resource id forms the request path. store is non-null here because
            // onStart calls this only in its non-null branch.
            RequestBuilder.getInstance()
                    .api("getStoreDetail")
                    .path(store.getResourceId())
                    .callback(new BeanResponseCallback<FormsStore>(FormsStore.class) {
                        @Override
                        public void onBean(FormsStore storeData) {
                            // Caching the detail lets the next onStart skip the request while the
                            // store stays the same.
                            storeDetail = storeData;
                            tvAccountStoreIncome.setText("￥" + PriceFormatter.formatAmount(storeDetail
                                    .getTotalIncome(), false));
                        }

                        @Override
                        public void onError(ErrorMessage errorMessage) {
                            // On failure the row is hidden and storeDetail is left unchanged. If
                            // the detail does not match, the next onStart shows the row and
                            // requests again.
                            lineStore.setVisibility(View.GONE);
                            itemStore.setVisibility(View.GONE);
                        }
                    }).execute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailUserEvent(DetailUser detailUser) {
        if (detailUser != null) {
            // Only the balance follows user updates; the store row changes only on onStart.
            tvAccountHcoinBalance.setText(ParseUtils.formatTwoDecimals(detailUser.getMoney()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMessageEvent(ErrorMessage errorMessage) {
        ToastUtil.showNewShort(errorMessage.getMessage());
    }

    @Override
    public void payResult(boolean success, String msg) {
        alertStatusMessage(success, msg);
    }

    /**
     * On success the cached user is refreshed; no spinner is involved here. The dialog shows the
     * message for either outcome.
     */
    public void alertStatusMessage(boolean success, String message) {
        if (success) {
            UserManager.getInstance().refreshUser();
        }
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMessage(message).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the user's account balance and a list of recharge options fetched from the "paylist" API.
 * Pressing a recharge button in the list passes a login check and then opens PayDialog for that
 * option. The payment outcome returns through payResult, which refreshes the user on success and
 * always shows a message dialog. The balance text is derived from detailUser and hasDetailUser.
 * These are set from UserManager in initData and replaced whenever a DetailUser event arrives. The
 * EventBus registration made in initData is removed in onDestroy, so the subscribers run only
 * between those two points.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.lib.utils.ParseUtils;
import com.galleza.hulu.lib.view.dialog.CustomDialog;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.mine.adapter.AccountBalanceAdapter;
import com.galleza.hulu.mine.pay.PayCallbacks;
import com.galleza.hulu.mine.pay.PayDialog;
import com.galleza.hulu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener, PayCallbacks.OnPayListener {

    @BindView(R.id.tv_account_balance_amount)
    ZhTextView tvAccountBalanceAmount;

    @BindView(R.id.rv_account_balance)
    RecyclerView rvAccountBalance;

    /**
     * Stays null when nobody is logged in at start. A non-null DetailUser event fills it and sets
     * hasDetailUser.
     */
    private DetailUser detailUser;
    private boolean hasDetailUser;
    /**
     * Starts as an empty list handed to the adapter; successful loads replace the adapter's data
     * through setNewData.
     */
    private List<PayModel> payModels;

    private AccountBalanceAdapter balanceAdapter;
    /**
     * Built in initData with this activity. It opens the payment dialog for a chosen option and
     * reports back through payResult.
     */
    private PayDialog payPresenter;


    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountBalanceActivity.class));
    }

    @Override
    protected void initData() {

        // init user
        hasDetailUser = UserManager.getInstance().isLoggedIn();
        // The user is read only when logged in; otherwise updateBalanceText falls back to the zero
        // amount.
        if (hasDetailUser) {
            detailUser = UserManager.getInstance().getUser();
        }
        EventBus.getDefault().register(this);


       payPresenter = new PayDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_balance;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        // Called before the list is set up; it only needs the bound balance text view.
        updateBalanceText();

        payModels = new ArrayList<>();
        balanceAdapter = new AccountBalanceAdapter(payModels);
        balanceAdapter.openLoadAnimation();
        rvAccountBalance.setLayoutManager(new LinearLayoutManager(this));
        rvAccountBalance.setAdapter(balanceAdapter);
        // Only the child view tv_account_balance_recharge reacts. The dialog opens only when
        // checkLogin returns true, and the tapped item is cast to PayModel.
        rvAccountBalance.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_account_balance_recharge) {
                    if (UserManager.getInstance().checkLogin(AccountBalanceActivity.this)) {
                        payPresenter.openPayDialogFor((PayModel) adapter.getItem(position), AccountBalanceActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Both fields are checked because hasDetailUser can be true while detailUser is still null.
     * The fallback passes 0.00 through the same two-decimal formatter, so both branches render
     * alike.
     */
    private void updateBalanceText() {
        if (hasDetailUser && detailUser != null) {
            tvAccountBalanceAmount.setText(ParseUtils.formatTwoDecimals(detailUser.getMoney()));
        } else {
            tvAccountBalanceAmount.setText(ParseUtils.formatTwoDecimals(0.00));
        }
    }

    @Override
    protected void loadData() {
        // The loading dialog is dismissed by both the success and the error callback of
        // loadPayList.
        loadPayList(30);
        showDialog("加载中");
    }

    /**
     * MAIN delivery means the balance text can be updated directly. A null user leaves the current
     * balance unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailUserEvent(DetailUser user) {
        if (user != null) {
            hasDetailUser = true;
            this.detailUser = user;
            updateBalanceText();
        }
    }

    /**
     * Any ErrorMessage posted on the bus while this screen is registered is shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMessageEvent(ErrorMessage error) {
        ToastUtil.showNewShort(error.getMessage());
    }

    /**
     * A null list leaves the current items in place and only logs. Both the success and the error
     * path dismiss the loading dialog, so it never stays open after a response.
     */
    private void loadPayList(int payType) {
        RequestBuilder.getInstance().api("paylist")
                .param("payType", payType)
                .callback(new ListResponseCallback<PayModel>(PayModel.class) {
                    @Override
                    public void onListReceived(List<PayModel> payModelList, int total) {
                        if (payModelList != null) {
                            balanceAdapter.setNewData(payModelList);
                        } else {
                            Logger.d("NO DATA");
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        Logger.d(error.toString());
                        ToastUtil.showNewShort("充值信息获取失败，请稍后重试");
                        dismissDialog();
                    }
                }).execute();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void payResult(boolean success, String message) {
        alertStatusMessage(success, message);
    }

    /**
     * A successful payment asks UserManager to refresh the user, and the new balance can then
     * arrive as a DetailUser event. The dialog showing the message appears whether the payment
     * succeeded or not.
     */
    public void alertStatusMessage(boolean success, String message) {
        if (success) UserManager.getInstance().refreshUser();

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(message);
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMusicMenu(menu);
        setMusicMenuColor(R.color.black_title);
        return true;
    }
}

/*
 * Confirms a purchase paid from the user's account balance. show checks login and stores the
 * PayModel and message. initDialog then builds the view once, and on every later call it relabels
 * the main button for the current balance and shows the dialog. The main button either sends the
 * payBuy request or, when the balance is short, opens the account balance screen to top up. A
 * successful request reaches the caller through PayCallback. isBalanceEnough and pay both read the
 * stored payModel, so show must have run first.
 */
package com.galleza.hulu.common.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.czy1121.view.RoundButton;
import com.network.request.RequestBuilder;
import com.network.request.HttpRequest;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.lib.view.dialog.BottomLeftDialog;
import com.galleza.hulu.mine.ui.AccountBalanceActivity;
import com.galleza.hulu.util.ToastUtil;

/**
 * 支付确认弹窗
 */
public class PayConfirmDialog {

    /**
     * Typed as BaseActivity for its loading dialog; it is also the context for inflating views and
     * for navigation.
     */
    private BaseActivity activity;

    private Dialog dialog;

    private TextView descText;

    private RoundButton removeButton, cancelButton;

    private PayModel payModel;
    private String message;
    private PayCallback listener;

    public PayConfirmDialog(BaseActivity mContext) {
        activity = mContext;
        initDialog();
    }

    /**
     * The view is built only once; the labelling and show block below runs on every call but is
     * skipped in the constructor, because payModel is still null then.
     */
    private void initDialog() {
        if (dialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_account_bottom, null);
            dialog = BottomLeftDialog.create(activity, view);
            descText = ViewUtils.findView(view, R.id.tv_account_dialog_desc);
            removeButton = ViewUtils.findView(view, R.id.rb_account_dialog_remove);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // The balance is checked again at tap time instead of trusting the label set
                    // when the dialog opened.
                    if (isBalanceEnough()) {
                        // The model's type decides in pay between a typed purchase and a
                        // single-resource purchase.
                        pay(payModel.getType());
                    } else {
                        AccountBalanceActivity.start(activity);
                    }
                }
            });
            cancelButton = ViewUtils.findView(view, R.id.rb_account_dialog_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
        StringBuilder text = new StringBuilder();
        if (payModel != null) {
            // Example: a balance of 30 and a price of 25 show the balance-pay label and the
            // caller's message; a balance of 20 shows the recharge label and a fixed
            // insufficient-balance text.
            if (isBalanceEnough()) {
                removeButton.setText("余额支付");
                descText.setText(message);
            } else {
                removeButton.setText("去充值");
                descText.setText("余额不足");
            }
            dialog.show();
        }
    }

    public void show(PayModel payModel, String message) {
        //未登录不能购买
        boolean isLogin = UserManager.getInstance().checkLogin(activity);
        // When the user is not logged in, this returns before storing the model, so nothing is
        // shown.
        if (!isLogin) return;
        this.payModel = payModel;
        this.message = message;
        initDialog();
        // initDialog has normally shown the dialog already, so this returns early; the show below
        // matters only when payModel is null.
        if (dialog.isShowing()) return;
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    /**
     * A loading dialog is shown on the activity, and both callbacks dismiss it before showing a
     * toast.
     */
    public void pay(int type) {
        activity.showDialog("支付中");
        HttpRequest request = RequestBuilder.getInstance().api("payBuy")
                .param("payType", payModel.getPayType());
        // A non-zero type sends only the type; zero sends the product id as resourceId instead.
        // Both requests carry payType.
        if (type != 0) {
            request.param("type", type);
        } else {
            request.param("resourceId", payModel.getProductId());
        }
        request.callback(new MessageResponseCallback() {
            @Override
            public void onError(ErrorMessage errorMessage) {
                activity.dismissDialog();
                ToastUtil.showNewShort("" + errorMessage.getMessage());
            }

            @Override
            public void onMessage(String string) {
                activity.dismissDialog();
                ToastUtil.showNewShort(string);
                // On success the user is refreshed so the cached user data reflects the charge,
                // and then the listener, if one is set, is told.
                UserManager.getInstance().refreshUser();
                if (listener != null) {
                    listener.onPaySuccess();
                }
            }
        }).execute();
    }

    /**
     * Equal amounts count as enough. Needs a non-null payModel and a current user.
     */
    public boolean isBalanceEnough() {
        return UserManager.getInstance().getUser().getMoney() >= payModel.getPrice();
    }

    public interface PayCallback {
        void onPaySuccess();
    }
}

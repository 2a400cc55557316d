/*
 * Shows a bottom payment dialog offering WeChat or Alipay for one PayModel and reports the outcome
 * through PayCallbacks. Opening it either uses a model supplied by the caller or fetches the
 * "paylist" service and takes its first entry before showing the dialog. A click on a payment row
 * asks the server for an order and then hands it to the matching SDK. The Alipay call runs on a
 * worker thread, which returns its result map through the handler to the thread that built this
 * object. A blocking WaitDialog stays up while each request is in flight.
 */
package com.galleza.hulu.mine.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.entity.pay.PayModelCombo;
import com.galleza.hulu.entity.pay.PayResult;
import com.galleza.hulu.entity.pay.ResponseOrder;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.lib.view.dialog.BottomLeftDialog;
import com.galleza.hulu.lib.view.dialog.WaitDialog;
import com.galleza.hulu.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayDialog implements View.OnClickListener {


    private TextView cancelView;
    private RelativeLayout wechatLayout;
    private RelativeLayout aliLayout;
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;
    private Activity activity;
    /**
     * Set by openPayDialogFor or by the first "paylist" entry; while it stays null, clicks on a
     * payment row do nothing but close the dialog.
     */
    private PayModel payModel;


    private IWXAPI wxApi;


    /**
     * Message code that the Alipay worker posts and the handler switches on; any other code still
     * reaches onPayResult as a failure with a null message.
     */
    private static final int MSG_PAY = 1;

    /**
     * Written on the main thread in requestAliOrder just before the worker thread starts, then
     * read by payRunnable on that thread.
     */
    private String orderInfo;


    public PayDialog(Activity activity) {
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity, "");
    }


    /**
     * Builds the view and wires all three rows to onClick; a dismiss listener saved earlier by
     * setOnDismissListener is applied here.
     */
    private void initDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_buy, null);
        dialog = BottomLeftDialog.create(activity, view);
        cancelView = (TextView) ViewUtils.findView(view, R.id.tv_dialog_pay_cancel);
        cancelView.setOnClickListener(this);
        wechatLayout = (RelativeLayout) ViewUtils.findView(view, R.id.v_dialog_pay_wechat);
        wechatLayout.setOnClickListener(this);
        aliLayout = (RelativeLayout) ViewUtils.findView(view, R.id.v_dialog_pay_ali);
        aliLayout.setOnClickListener(this);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }


    /**
     * Stores the listener first so that a later result reaches it. With no model yet, the dialog
     * opens only after loadPayList succeeds, so an empty list or a failed request shows nothing.
     */
    public void openPayDialog(PayCallbacks.OnPayListener listener) {
        PayCallbacks.setOnPayListener(listener);
        if (dialog == null) {
            initDialog();
        }
        if (payModel != null) {
            dialog.show();
        } else {
            loadPayList();
        }
    }


    /**
     * The price is pushed to the view only when this call also builds the dialog; later calls
     * change payModel without calling showPrice again.
     */
    public void openPayDialogFor(PayModel model, PayCallbacks.OnPayListener listener) {
        payModel = model;
        PayCallbacks.setOnPayListener(listener);
        if (dialog == null) {
            initDialog();
            showPrice(model.getPrice());
        }
        dialog.show();
    }

    private void showPrice(double price) {
    }


    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // The cancel row has no case of its own and reaches dismissDialog through default, the
        // same as the payment rows.
        switch (v.getId()) {
            case R.id.v_dialog_pay_ali:
                if (payModel != null) requestAliOrder(payModel.getType());
                break;
            case R.id.v_dialog_pay_wechat:
                if (payModel != null)
                    requestWxOrder(payModel.getType(), PayParams.createNonce());
                break;
            default:
                break;
        }
        dismissDialog();
    }


    private void loadPayList() {
        showLoading("", false);
        // payType 30 selects the list to fetch; only the first service in the response is used, so
        // a list of three plans uses plans[0].
        RequestBuilder.getInstance().api("paylist").param("payType", 30).callback(new BeanResponseCallback<PayModelCombo>(PayModelCombo.class) {
            @Override
            public void onBean(PayModelCombo bean) {
                if (bean != null && bean.getServices() != null && bean.getServices().size() > 0) {
                    payModel = bean.getServices().get(0);
                    showPrice(payModel.getPrice());
                    dialog.show();
                } else {
                    Logger.d("NO DATA");
                }
                // Runs on both the data and no-data paths, so the spinner is always removed once
                // the response arrives.
                dismissLoading();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                Logger.d(errorMessage.toString());
                ToastUtil.showNewShort("会员信息获取失败，请稍后重试");
                dismissLoading();
            }
        }).execute();
    }


    private void requestWxOrder(int type, String traceId) {
        showLoading("", false);
        Logger.d("" + type + "" + traceId);
        // The nonce from PayParams.createNonce is sent along with the plan type to request a
        // WeChat order.
        RequestBuilder.getInstance().api("wxorder").param("type", type).param("", traceId).
                callback(new BeanResponseCallback<ResponseOrder>(ResponseOrder.class) {
                    @Override
                    public void onBean(ResponseOrder bean) {
                        if (bean != null) {
                            // The app is registered before sendReq is called, and the payment
                            // request is built from the server's order response.
                            wxApi.registerApp("");
                            wxApi.sendReq(PayParams.buildRequest(bean));
                        } else {
                            Logger.d("NO DATA");
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        Logger.d(errorMessage.getMessage());
                        ToastUtil.showNewShort("");
                        dismissLoading();
                    }
                }).execute();
    }

    private void requestAliOrder(int type) {
        showLoading("", false);
        RequestBuilder.getInstance().api("aliorder").param("type", type).callback(new BeanResponseCallback<ResponseOrder>(ResponseOrder.class) {
            @Override
            public void onBean(ResponseOrder bean) {
                if (bean != null) {
                    orderInfo = "";
                    // The Alipay parameters mix the server's order id with the local model's name
                    // and price, which is why payModel must still be set when the response
                    // arrives.
                    Map<String, String> alipayParams = OrderInfoUtil.build(String.valueOf(bean.getOrderId()),
                            payModel.getName(), String.valueOf(payModel.getPrice()));
                    String queryStr = OrderInfoUtil.toQueryString(alipayParams);
                    String sign = OrderInfoUtil.sign(alipayParams, "");
                    // The signed part is joined to the query string with "&", and the result is
                    // the full string that payV2 receives.
                    orderInfo = queryStr + "&" + sign;
                    // A new thread is started for each order, because payV2 blocks until the user
                    // finishes or leaves the Alipay flow.
                    new Thread(payRunnable).start();
                } else {
                    Logger.d("NO DATA");
                }
                dismissLoading();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                Logger.d(errorMessage.getMessage());
                ToastUtil.showNewShort("");
                dismissLoading();
            }
        }).execute();
    }


    private WaitDialog loadingDialog;


    private void hideLoading() {
        if (loadingDialog != null) loadingDialog.hide();
    }


    private void showLoading(String msg, boolean cancelable) {
        getLoadingDialog(msg, cancelable).show();
    }


    /**
     * The field is cleared as well as dismissed, so the next showLoading creates a fresh
     * WaitDialog with that call's message.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Creates the dialog lazily and reuses it while it exists, so a second showLoading during a
     * request shows the same dialog.
     */
    private WaitDialog getLoadingDialog(String msg, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = WaitDialog.create(activity, msg, cancelable);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }


    // Runs the Alipay payment off the main thread and posts the result to the handler
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // Built with the activity so that the SDK can open its payment screen from that
            // context.
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Logger.i("", result.toString());
            Message msg = new Message();
            msg.what = MSG_PAY;
            msg.obj = result;
            // Posted instead of calling PayCallbacks directly, so the listener runs on the
            // handler's thread and not on the worker thread.
            handler.sendMessage(msg);
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only status 9000 sets isSuccess; every other status, including an unknown one, is
            // reported as a failure.
            boolean isSuccess = false;
            String errMsg = null;
            switch (msg.what) {
                case MSG_PAY:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        errMsg = "";
                        isSuccess = true;
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            errMsg = "";
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            errMsg = "";
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            errMsg = "";
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            errMsg = "";
                            // "6002"网络连接出错
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            errMsg = "网络连接出错";
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            errMsg = "";
                        } else {
                            errMsg = "";
                        }
                    }
                    break;
            }
            PayCallbacks.onPayResult(isSuccess, errMsg);
        }
    };


    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // With no dialog yet, or with a null listener, the listener is only stored and initDialog
        // applies it later; a null listener passed after the dialog exists clears the stored field
        // but leaves the dialog's current listener in place.
        if (dialog != null && listener != null) {
            dialog.setOnDismissListener(listener);
        } else {
            this.dismissListener = listener;
        }
    }
}

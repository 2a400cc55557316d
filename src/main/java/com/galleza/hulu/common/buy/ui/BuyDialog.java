package com.galleza.hulu.common.buy.ui;

import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.dialog.PayConfirmDialog;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.lib.utils.ParseUtils;

/**
 * Buys one resource from the account balance: shows the payment sheet (PayConfirmDialog, which
 * sends payBuy with the resource id, or opens the recharge screen when the balance is short) and
 * tells the listeners once the server has taken the payment.
 */
public class BuyDialog {

    private final PayConfirmDialog confirmDialog;
    private BuyDialogListener listener;
    private PurchaseListener purchaseListener;

    public BuyDialog(BaseActivity activity) {
        // Only a successful payment is passed on; a failed or cancelled one reaches neither
        // listener.
        confirmDialog = new PayConfirmDialog(activity);
        confirmDialog.setListener(new PayConfirmDialog.PayCallback() {
            @Override
            public void onPaySuccess() {
                // The purchase listener is told before the close listener.
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseSuccess();
                }
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setListener(BuyDialogListener listener) {
        this.listener = listener;
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /**
     * model.getProductId() is the resource to buy. The payment goes out as a single purchase
     * (type 0), which payBuy answers by the resource id.
     */
    public void showPayment(PayModel model) {
        // Rebuilt with type 0 whatever type the given model has; the other fields are copied.
        PayModel single = new PayModel(0, model.getName(), model.getDes(), model.getPayType(),
                model.getPrice(), model.getProductId());
        // Title example: name "Issue" and price 12 give "Issue" + two spaces + the formatted
        // price.
        confirmDialog.show(single, model.getName() + "  " + ParseUtils.formatPrice(model.getPrice()));
    }

    /**
     * Told after a purchase has gone through.
     */
    public interface BuyDialogListener {
        void onClose();
    }

    public interface PurchaseListener {
        void onPurchaseSuccess();
    }
}

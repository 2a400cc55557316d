package com.galleza.hulu.mine.pay;

/**
 * Hands the outcome of a payment started from PayDialog to the screen that opened the dialog.
 * The last listener set is the one told.
 */
public class PayCallbacks {

    public interface OnPayListener {
        void payResult(boolean success, String msg);
    }

    /**
     * This static field keeps the listener until another one is set, even after its screen is
     * gone.
     */
    private static OnPayListener onPayListener;

    public static void setOnPayListener(OnPayListener listener) {
        onPayListener = listener;
    }

    public static void onPayResult(boolean success, String msg) {
        // With no listener set, the result is dropped.
        if (onPayListener != null) {
            onPayListener.payResult(success, msg);
        }
    }
}

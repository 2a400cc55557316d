package com.quavevex.customerservice;

import android.app.Activity;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * Opens the customer-service chat (NetEase Qiyu "Unicorn").
 */
public class CustomerServiceHelper {

    private static CustomerServiceHelper instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CustomerServiceHelper getInstance() {
        if (instance == null) {
            instance = new CustomerServiceHelper();
        }
        return instance;
    }

    private CustomerServiceHelper() {
    }

    /**
     * Opens the chat screen with the given title; the source names only the title.
     */
    public void openChat(Activity activity, String title) {
        // Only the middle argument, the title, is set. The first and third are null.
        ConsultSource source = new ConsultSource(null, title, null);
        Unicorn.openServiceActivity(activity, title, source);
    }
}

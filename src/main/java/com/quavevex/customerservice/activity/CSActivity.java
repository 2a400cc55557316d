/*
 * Opens no screen of its own: if the launch intent carries a specific notification extra it opens
 * the customer service chat and clears the intent, then it finishes in every case.
 */
package com.quavevex.customerservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavevex.customerservice.CustomerServiceHelper;

public class CSActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            CustomerServiceHelper.getInstance().openChat(this, "客服");
            setIntent(new Intent());
        }
        finish();
    }
}

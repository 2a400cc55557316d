/*
 * Hosts a single HistoryFragment in the fl_history container, under a toolbar with a light status
 * bar. start launches the screen, and initContent either reuses the fragment the manager already
 * holds in that container or adds a new one.
 */
package com.galleza.hulu.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.main.ui.order.HistoryFragment;

public class HistoryActivity extends BaseActivity {

    private HistoryFragment fragment;

    /**
     * Puts no extras on the intent, so this entry point carries no state into the screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);
        fragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fl_history);
        // A fragment restored by the fragment manager is reused, so recreating the activity
        // does not stack a second instance over it.
        if (fragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = new HistoryFragment();
            // The add and the show go through one transaction, which the fragment manager commits
            // asynchronously.
            transaction.add(R.id.fl_history, fragment).show(fragment).commit();
        }
    }

    @Override
    protected void initServices() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void onReady() {

    }

}

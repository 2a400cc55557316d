/*
 * Hosts the sentence card screen. It gives the screen a transparent status bar with the toolbar
 * pushed below it, puts SentencesFragment into root_sentences, and adds a music menu item tinted
 * white.
 */
package com.galleza.hulu.verse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;

/**
 * 名刊句库
 */

public class SentencesActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SentencesActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_sentences;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLucencyStatusBar(true);
        downStatusBarHeight(toolBar);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.root_sentences, new SentencesFragment())
                    .commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMusicMenu(menu);
        setMusicMenuColor(R.color.white);
        return true;
    }
}

/*
 * A menu screen whose two rows open either the favourited-article list or the favourited-magazine
 * list. Its generated binding routes both rows to onClick, which dispatches on the clicked view's
 * id. The screen needs no data, so loadData and initEvents are left empty.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;

public class SubscribeTypeActivity extends BaseActivity {

    public static void start(final Context context) {
        Intent intent = new Intent(context, SubscribeTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);
    }

    @OnClick({R.id.item_subscribe_article, R.id.item_subscribe_magazine})
    public void onClick(View view) {
       // Only these two ids are bound to this method, so a view with any other id falls through
       // and does nothing.
       switch (view.getId()) {
            case R.id.item_subscribe_article:
                SubscribeArticleActivity.start(this);
                break;
            case R.id.item_subscribe_magazine:
                SubscribeMagazineActivity.start(this);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        // The layout has to contain both row ids, because the binding looks them up as required
        // views.
        return R.layout.activity_subscribe_type;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }
}

/*
 * Welcome screen for starting a store. It colours the rules title inside the agreement sentence.
 * The close button just finishes the screen, the start button opens StoreNameActivity, and tapping
 * the rules text opens BrowserActivity on a service-terms page. Click handling is wired through
 * the generated binding class via @OnClick.
 */
package com.galleza.hulu.store.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.main.ui.BrowserActivity;

public class StoreStartActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_store_start_rules)
    ZhTextView tvStoreStartRules;
    @BindView(R.id.iv_store_start_cover)
    SimpleDraweeView ivStoreStartCover;
    public static void start(Context context) {
        Intent intent = new Intent(context, StoreStartActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_start;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLightStatusBar(true);
        String string = "点击开始，即表示你同意接受《名刊会微店条例》。";
        SpannableString spanStr = new SpannableString(string);
        // Colours indices 13 up to length−1 (22 exclusive) of the 23-character string, so the
        // bracketed title including both brackets is red and the final full stop is not.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F63E13")), 13, spanStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStoreStartRules.setText(spanStr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    @OnClick({R.id.close, R.id.tv_store_start_rules, R.id.btn_store_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_store_start:
                finish();
                // The start button leaves this screen and opens the store-name step.
                StoreNameActivity.start(this);
                finish();
                break;
            case R.id.tv_store_start_rules:
                BrowserActivity.start(StoreStartActivity.this, "葫芦微店条例", "http://store.example/account/service");
                break;
        }
    }

}

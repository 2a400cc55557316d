/*
 * A withdrawal form that shows a header image, a name, an amount field, an available-sum text and
 * a withdraw button. The generated binding fills these fields and routes clicks from the button
 * and the bind row to onClick. A TextWatcher on the amount field trims input so that at most two
 * digits follow the decimal point.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_withdrawal_wechat_header)
    SimpleDraweeView ivWithdrawalWechatHeader;
    @BindView(R.id.tv_withdrawal_wechat_name)
    BhTextView tvWithdrawalWechatName;
    @BindView(R.id.et_withdrawal_sum)
    EditText etWithdrawalSum;
    @BindView(R.id.tv_withdrawal_use_sum)
    ZhTextView tvWithdrawalUseSum;
    @BindView(R.id.btn_withdrawal)
    RoundButton btnWithdrawal;


    /**
     * Starts the screen with no extras, so the caller passes nothing but a Context.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        ButtonUtils.setFakeBold(btnWithdrawal, true);

        etWithdrawalSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 金额最多保留两位小数
                String text = s.toString();
                int dot = text.indexOf(".");
                // Stops when there is no dot (-1) or when the dot is the first character (0). That
                // means text such as ".123" is not trimmed.
                if (dot <= 0) {
                    return;
                }
                // For example, "12.345" has dot=2 and 6-2-1=3 decimals, so the character at index
                // 5 is deleted, giving "12.34". Each deletion triggers afterTextChanged again, so
                // pasted "1.2345" loses one digit per pass until two remain.
                if (text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, dot + 4);
                }
            }
        });
    }


    /**
     * This is both the View.OnClickListener method and the ButterKnife click target. The generated
     * binding calls it for the two ids listed.
     */
    @Override
    @OnClick({R.id.btn_withdrawal, R.id.rl_withdrawal_wechat_bind})
    public void onClick(View view) {
        // Clicks from any id other than these two fall through without any effect.
        switch (view.getId()) {
            case R.id.btn_withdrawal:
                break;

            case R.id.rl_withdrawal_wechat_bind:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound here, including the bind row, because all of them
        // are looked up as required views.
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

}

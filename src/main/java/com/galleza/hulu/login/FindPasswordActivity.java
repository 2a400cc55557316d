/*
 * Reuses the bind-mobile layout to collect a phone number and an sms code. Both buttons share
 * onClick, which first strips hyphens from the phone and checks it. The code button then calls the
 * sms api. The submit button passes the typed code to ResetPasswordActivity, and the code is not
 * checked with the server here.
 */
package com.galleza.hulu.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.view.button.TimeButton;
import com.galleza.hulu.util.ToastUtil;

/**
 * First step of "forgot password": the phone number gets an sms code, which is the access token
 * that ResetPasswordActivity sends with the new password. Uses the phone/code form of
 * activity_bind_mobile without its password row.
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TimeButton btnCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindPasswordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        ((TextView) findViewById(R.id.tv_bind_title)).setText("找回密码");
        etPhone = (EditText) findViewById(R.id.et_bind_phone);
        etPhone.setHint("手机号");
        etCode = (EditText) findViewById(R.id.et_bind_code);
        // Hiding the password field and the prompt turns the bind form into a phone-and-code form;
        // all ids still come from activity_bind_mobile.
        findViewById(R.id.et_bind_pwd).setVisibility(View.GONE);
        findViewById(R.id.tv_bind_prompt).setVisibility(View.GONE);
        btnCode = (TimeButton) findViewById(R.id.btn_bind_code);
        btnCode.setOnClickListener(this);
        TextView submit = (TextView) findViewById(R.id.tv_bind_phone_submit);
        submit.setText("下一步");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hyphens are removed before validation, so formatted input still passes, and the same
        // cleaned number is sent to the sms api.
        String phone = etPhone.getText().toString().replaceAll("-", "");
        if (!DensityUtils.isPhoneNumber(phone)) {
            ToastUtil.showNewShort(R.string.error_phone_number);
            return;
        }
        // Only btnCode and the submit view are registered with this listener, so any other id here
        // is the submit button.
        if (v.getId() == R.id.btn_bind_code) {
            requestSmsCode(phone);
        } else {
            String code = etCode.getText().toString();
            // A code shorter than four characters stops here with no message; no upper limit or
            // digit check is applied.
            if (code.length() < 4) {
                return;
            }
            ResetPasswordActivity.start(this, code);
        }
    }

    private void requestSmsCode(String phone) {
        // The countdown starts as soon as the request is made, not when it succeeds; onError calls
        // reset on the button.
        btnCode.startCountdown();
        RequestBuilder.getInstance()
                .api("sms")
                .param("mobile", phone)
                .param("deviceId", HuluApp.getUUID())
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String message) {
                        // On success only a toast is shown; the response message is neither
                        // displayed nor stored.
                        ToastUtil.showNewShort(R.string.get_code_success);
                    }

                    @Override
                    public void onError(ErrorMessage message) {
                        btnCode.reset();
                        ToastUtil.showNewShort(R.string.get_code_fail);
                    }
                })
                .execute();
    }
}

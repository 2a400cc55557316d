/*
 * Phone registration screen: the user enters a phone number, requests an SMS code, then submits
 * number, code and password through UserManager, whose result comes back as a LoginMsg on
 * EventBus. Three flags fed by a phone watcher and two text streams decide whether submit is
 * enabled; the phone flag alone decides the code button. sendCode calls the sms API directly
 * through RequestBuilder and starts the code button's countdown before the reply arrives. The
 * screen joins ActivityStack in initPresenter and leaves it in onDestroy.
 */
package com.galleza.hulu.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.view.button.TimeButton;
import com.galleza.hulu.login.util.ActivityStack;
import com.galleza.hulu.login.util.PhoneNumberWatcher;
import com.galleza.hulu.main.ui.BrowserActivity;
import com.galleza.hulu.util.ToastUtil;
import com.yi2580.roundview.EnabledTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneRegistActivity extends BaseActivity {

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.btn_register_code)
    TimeButton btnRegisterCode;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.tv_register_submit)
    EnabledTextView tvRegisterSubmit;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.root_phone_register)
    CoordinatorLayout rootPhoneRegister;

    /**
     * Written by the watcher; it also gates the code button.
     */
    private boolean phoneValid;
    /**
     * True once the code field holds at least four characters.
     */
    private boolean codeValid;
    private boolean pwdValid;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneRegistActivity.class));
    }

    @Override
    protected void initPresenter() {
        ActivityStack.push(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_regist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        SpannableString spannableString = new SpannableString("注册书悦意味着已阅读并同意用户使用协议");
        // underline the trailing agreement title
        UnderlineSpan span = new UnderlineSpan();
        // The span runs from length minus 6 to length, exactly the last six characters, so
        // rewording the sentence requires keeping that offset aligned with the title.
        spannableString.setSpan(span, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterAgreement.setText(spannableString);

        // The watcher receives the EditText directly and reports through the listener; both
        // buttons are recomputed on each change.
        PhoneNumberWatcher watcher = new PhoneNumberWatcher(etRegisterPhone);
        watcher.setListener(new PhoneNumberWatcher.ValidityListener() {
            @Override
            public void onValidityChanged(boolean valid) {
                phoneValid = valid;
                updateCodeButton();
                updateSubmitButton();
            }
        });
        etRegisterPhone.addTextChangedListener(watcher);

        // textChanges emits the current text on subscription, so both flags are set immediately
        // and submit starts from their combined state. "1234" counts as a valid code; "123" does
        // not.
        RxTextView.textChanges(etRegisterCode)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        return charSequence.length() >= 4;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        codeValid = aBoolean;
                        updateSubmitButton();
                    }
                });
        // Any non-empty password enables submit here; the stricter checkPassword rule applies only
        // when submitting.
        RxTextView.textChanges(etLoginPwd)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        return charSequence.length() >= 1;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        pwdValid = aBoolean;
                        updateSubmitButton();
                    }
                });
    }

    @OnClick({R.id.btn_register_code, R.id.tv_register_submit, R.id.tv_register_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register_code:
                sendCode();
                break;
            case R.id.tv_register_submit:
                submitRegister();
                break;
            case R.id.tv_register_agreement:
                BrowserActivity.start(this,"用户使用协议","http://portal.example/account/service");
                break;
        }
    }

    private void sendCode() {
        String phone = etRegisterPhone.getText().toString().replaceAll("-", "");
        if (!DensityUtils.isPhoneNumber(phone)) {
            ToastUtil.showNewShort(R.string.error_phone_number);
            return;
        }
        // The countdown starts before the reply, which blocks repeat requests while one is in
        // flight.
        btnRegisterCode.startCountdown();
        RequestBuilder.getInstance().api("sms").param("mobile", phone).callback(new MessageResponseCallback() {
            @Override
            public void onMessage(String message) {
                ToastUtil.showNewShort(R.string.get_code_success);
            }

            @Override
            public void onError(ErrorMessage error) {
                // On failure the countdown is reset so a new code can be requested at once.
                btnRegisterCode.reset();
                com.orhanobut.logger.Logger.d(error.toString());
                ToastUtil.showNewShort(R.string.get_code_fail);
            }
        }).execute();
    }

    private void submitRegister() {
        // Dashes are removed as in sendCode, so the code request and the registration use the same
        // digits.
        String phone = etRegisterPhone.getText().toString().replaceAll("-", "");
        String code = etRegisterCode.getText().toString();
        String pwd = etLoginPwd.getText().toString();

        if (!DensityUtils.isPhoneNumber(phone)) {
            ToastUtil.showNewShort(R.string.error_phone_number);
            return;
        }
        // checkPassword returns text rather than a flag. Only a value Boolean.parseBoolean reads
        // as true, such as "true" in any case, lets registration go on; any other text is shown as
        // the reason.
        String msg = DensityUtils.checkPassword(pwd);
        if (!Boolean.parseBoolean(msg)) {
            ToastUtil.showNewShort(msg);
            return;
        }
        // Disabled here and restored by onLoginFailEvent through updateSubmitButton once a result
        // arrives.
        tvRegisterSubmit.setEnabled(false);
        tvRegisterSubmit.setText("注册中");
        UserManager.getInstance().register(phone, pwd, code);
    }

    /**
     * The code button depends only on the phone number's validity.
     */
    private void updateCodeButton() {
        if (phoneValid) {
            btnRegisterCode.setEnabled(true);
        } else {
            btnRegisterCode.setEnabled(false);
        }
    }

    private void updateSubmitButton() {
        if (phoneValid && codeValid && pwdValid) {
            tvRegisterSubmit.setEnabled(true);
        } else {
            tvRegisterSubmit.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because onResume repeats on each return to the front and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept until destroy, so a result that arrives while the screen is paused still reaches it.
        EventBus.getDefault().unregister(this);
        ActivityStack.remove(this);
    }

    /**
     * Handles every LoginMsg on the main thread, login results included. The login screen skips
     * registration codes, so registration results are acted on only here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg msg) {
        updateSubmitButton();
        tvRegisterSubmit.setText("注册");
        com.orhanobut.logger.Logger.d(msg.toString());
        ToastUtil.showNewShort(msg.getMessage());
        // On success the name screen is started but this screen is not finished, so it stays on
        // ActivityStack until destroyed.
        if (msg.getCode() == LoginMsg.CODE_REGIST_SUCCESS) {
            SetNameActivity.start(this);
        }
    }
}

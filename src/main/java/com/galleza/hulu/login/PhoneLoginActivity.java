/*
 * Phone-and-password sign-in screen that enables its submit button only while both fields pass
 * their checks. It hands the credentials to UserManager and learns the outcome from a LoginMsg
 * posted on EventBus. The flags phoneValid and pwdValid are written by the phone watcher and the
 * password stream, and updateSubmitState reads them together. The screen joins ActivityStack when
 * its layout is requested and leaves it in onDestroy, so a successful login can close every
 * stacked screen at once. EventBus registration starts in onResume and lasts until onDestroy.
 */
package com.galleza.hulu.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.view.button.MyRoundButton;
import com.galleza.hulu.login.util.ActivityStack;
import com.galleza.hulu.login.util.PhoneNumberWatcher;
import com.galleza.hulu.login.view.LoginView;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.util.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tool_bar_register)
    TextView toolBarRegister;
    @BindView(R.id.til_login_phone)
    TextInputLayout tilLoginPhone;
    @BindView(R.id.til_login_pwd)
    TextInputLayout tilLoginPwd;
    @BindView(R.id.tv_login_forget_pwd)
    TextView tvLoginForgetPwd;
    @BindView(R.id.btn_login_submit)
    MyRoundButton btnLoginSubmit;
    @BindView(R.id.lv_phone_login)
    LoginView lvPhoneLogin;

    /**
     * Last validity reported by PhoneNumberWatcher; it stays false until the watcher reports
     * otherwise.
     */
    private boolean phoneValid;
    /**
     * True once the password field holds at least one character.
     */
    private boolean pwdValid;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneLoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        setLightStatusBar(true);
        // Joining the stack here lets ActivityStack.finishAll close this screen after a successful
        // login.
        ActivityStack.push(this);
        return R.layout.act_phone_login;
    }

    @Override
    protected void initPresenter() {
        // Applies a share config with isNeedAuthOnGetUserInfo enabled to this activity's
        // UMShareAPI instance, which onDestroy releases.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        PhoneNumberWatcher watcher = new PhoneNumberWatcher(tilLoginPhone.getEditText());
        watcher.setListener(new PhoneNumberWatcher.ValidityListener() {
            @Override
            public void onValidityChanged(boolean valid) {
                phoneValid = valid;
                updateSubmitState();
            }
        });
        tilLoginPhone.getEditText().addTextChangedListener(watcher);

        // Starts disabled; the password subscription below then recomputes the state from both
        // flags.
        btnLoginSubmit.setClickStatus(false);
        // RxTextView emits the current text on subscription, so pwdValid is set at once. Any
        // non-empty password counts: "a" enables the button and "" disables it.
        RxTextView.textChanges(tilLoginPwd.getEditText())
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
                        updateSubmitState();
                    }
                });
    }

    @Override
    @OnClick({R.id.tool_bar_register, R.id.tv_login_forget_pwd, R.id.btn_login_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_register:
                PhoneRegistActivity.start(this);
                break;
            case R.id.tv_login_forget_pwd:
                FindPasswordActivity.start(this);
                break;
            case R.id.btn_login_submit:
                submitLogin();
                break;
        }
    }

    private void submitLogin() {
        // Dashes are stripped before the check, so "123-4567-8901" is validated as "12345678901"
        // and sent to login in that form.
        String phone = tilLoginPhone.getEditText().getText().toString().replaceAll("-", "");
        final String pwd = tilLoginPwd.getEditText().getText().toString();
        // Checked again even though the watcher gates the button; a failure only shows a toast and
        // leaves the button as it was.
        if (!DensityUtils.isPhoneNumber(phone)) {
            ToastUtil.showNewShort(R.string.error_phone_number);
            return;
        }
        // The button stays in this loading state until onLoginFailEvent receives a result.
        btnLoginSubmit.setLoadingStatus("登录中");
        UserManager.getInstance().login(phone, pwd);
    }

    private void updateSubmitState() {
        if (phoneValid && pwdValid) {
            btnLoginSubmit.setClickStatus(true);
        } else {
            btnLoginSubmit.setClickStatus(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on each return to the front, and EventBus refuses to register the same
        // subscriber twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept until destroy, so a result that arrives while the screen is paused still reaches it.
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
        ActivityStack.remove(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg msg) {
        // While the registration screen is on top, its results are left to it.
        if (msg.getCode() == LoginMsg.CODE_REGIST_SUCCESS || msg.getCode() == LoginMsg.CODE_REGIST_FAIL) {
            return;
        }
        // Ends the loading state set by submitLogin for failures and successes alike, and closes
        // any dialog shown by the base class.
        btnLoginSubmit.setClickStatus(true);
        dismissDialog();
        com.orhanobut.logger.Logger.d(msg.toString());
        ToastUtil.showNewShort(msg.getMessage());
        // On success the main screen is started first, then every stacked screen, this one
        // included, is finished.
        if (msg.getCode() == LoginMsg.CODE_LOGIN_SUCCESS) {
            MainActivity.start(this);
            ActivityStack.finishAll();
        }
    }
}

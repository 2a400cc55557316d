/*
 * Lets the user set a new password using an access token passed in by whoever starts the screen.
 * start puts the token in the Intent, and initData reads it back. Two text-change streams track
 * whether each field holds at least 6 characters, and the submit button is enabled only while both
 * do. submit checks that the entries match and passes DensityUtils.checkPassword, then sends a
 * resetpassword request, and on success opens the login screen. The screen is pushed onto
 * ActivityStack in initData and removed in onDestroy.
 */
package com.galleza.hulu.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.login.util.ActivityStack;
import com.galleza.hulu.util.ToastUtil;
import com.yi2580.roundview.EnabledTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_find_pwd)
    EditText etFindPwd;
    @BindView(R.id.et_find_pwd_again)
    EditText etFindPwdAgain;
    @BindView(R.id.tv_reset_pwd_submit)
    EnabledTextView tvResetPwdSubmit;

    /**
     * Both flags start false and are written only by the text-change consumers; updateSubmitState
     * combines them.
     */
    private boolean passwordValid;
    private boolean confirmPasswordValid;

    private String accessToken;

    /**
     * The extra key "accessToken" must match the one read in initData, or the request is sent with
     * a null token.
     */
    public static void start(Context context,String accessToken) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("accessToken",accessToken);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Paired with ActivityStack.remove in onDestroy.
        ActivityStack.push(this);
        accessToken = getIntent().getStringExtra("accessToken");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        // Each text change maps to true once the length reaches 6; for example "12345" gives false
        // and "123456" gives true. The result is stored and the button state is recomputed.
        RxTextView.textChanges(etFindPwd).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return charSequence.length() >= 6;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                passwordValid = aBoolean;
                updateSubmitState();
            }
        });

        // Same rule for the confirmation field, stored in its own flag so either field can turn
        // the button off.
        RxTextView.textChanges(etFindPwdAgain).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return charSequence.length() >= 6;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                confirmPasswordValid = aBoolean;
                updateSubmitState();
            }
        });


    }

    @Override
    protected void loadData() {

    }

    private void submit(){
        String pwd = etFindPwd.getText().toString();
        String pwdAgain = etFindPwdAgain.getText().toString();
        // Empty fields return with no message.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)){
            return;
        }
        // The match check runs before the strength check, so mismatched entries never reach
        // checkPassword.
        if (!pwd.equals(pwdAgain)){
            ToastUtil.showNewShort("两次密码输入不一致");
            return;
        }
        // "true" when the password is acceptable, otherwise the message to show
        String result = DensityUtils.checkPassword(pwdAgain);
        // parseBoolean returns true only for the text "true", ignoring case. Any other returned
        // string is taken as the reason and shown as a toast.
        if (!Boolean.parseBoolean(result)){
            ToastUtil.showNewShort(result);
            return;
        }
        // The button is disabled while the request is in flight so a second tap cannot send it
        // twice; both callbacks enable it again.
        tvResetPwdSubmit.setEnabled(false);
        tvResetPwdSubmit.setText("请稍后");
        // pwd is sent; it equals pwdAgain at this point.
        RequestBuilder.getInstance()
                .api("resetpassword")
                .param("accessToken",accessToken)
                .param("newPassword",pwd)
                .callback(new MessageResponseCallback(){

                    @Override
                    public void onMessage(String message) {
                        tvResetPwdSubmit.setEnabled(true);
                        tvResetPwdSubmit.setText("完成");
                        ToastUtil.showNewShort(message);
                        // After a successful reset the user is sent to log in with the new
                        // password.
                        LoginNavigator.start(ResetPasswordActivity.this);

                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        tvResetPwdSubmit.setEnabled(true);
                        ToastUtil.showNewShort(error.getMessage());

                    }
                })
                .execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    /**
     * The button is enabled only when both length flags are true.
     */
    private void updateSubmitState(){
        if (passwordValid && confirmPasswordValid){
            tvResetPwdSubmit.setEnabled(true);
        } else {
            tvResetPwdSubmit.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_reset_pwd_submit)
    @Override
    public void onClick(View v) {
        // The id check keeps other views that share this listener from submitting.
        if (v.getId() == R.id.tv_reset_pwd_submit) {
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this screen off ActivityStack after the base teardown.
        ActivityStack.remove(this);
    }

}

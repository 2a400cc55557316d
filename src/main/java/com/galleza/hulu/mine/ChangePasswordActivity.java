/*
 * Lets a user change their password: three text fields feed validity flags that gate the submit
 * button, and a submit click checks the inputs locally before sending the old and new password to
 * the "changepassword" API. Each field's change stream writes one of three boolean fields and then
 * calls updateSubmitState. That method enables the button only when all three flags are true.
 * submitChange disables the button while the request runs; both callbacks recompute its state from
 * the flags, and success also closes the screen.
 */
package com.galleza.hulu.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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
import com.galleza.hulu.util.ToastUtil;
import com.yi2580.roundview.EnabledTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_change_pwd_old) EditText tvChangePwdOld;
    @BindView(R.id.tv_change_pwd_new) EditText tvChangePwdNew;
    @BindView(R.id.tv_change_pwd_new_again) EditText tvChangePwdNewAgain;
    @BindView(R.id.tv_change_pwd_submit) EnabledTextView tvChangePwdSubmit;
    @BindView(R.id.root_change_pwd) CoordinatorLayout rootChangePwd;

    /**
     * One flag per input field, each true while that field holds at least one character; only the
     * text-change subscribers in init write them, and only updateSubmitState reads them.
     */
    private boolean oldPasswordValid, newPasswordValid, newAgainPasswordValid;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        // RxTextView.textChanges emits the field's current text as soon as it is subscribed, so
        // each flag is set once here before any typing; with all fields empty the button starts
        // disabled.
        RxTextView.textChanges(tvChangePwdOld)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        // Any non-empty text counts, including spaces; the password rule check
                        // happens only in submitChange.
                        return charSequence.length() >= 1;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean valid) throws Exception {
                        oldPasswordValid = valid;
                        updateSubmitState();
                    }
                });

        RxTextView.textChanges(tvChangePwdNew)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        return charSequence.length() >= 1;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean valid) throws Exception {
                        newPasswordValid = valid;
                        updateSubmitState();
                    }
                });

        RxTextView.textChanges(tvChangePwdNewAgain)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        return charSequence.length() >= 1;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean valid) throws Exception {
                        newAgainPasswordValid = valid;
                        updateSubmitState();
                    }
                });
    }

    @Override
    protected void release() {

    }

    @OnClick(R.id.tv_change_pwd_submit)
    @Override
    public void onClick(View v) {
        submitChange();
    }

    private void submitChange() {
        final String oldPassword = tvChangePwdOld.getText().toString();
        final String newPassword = tvChangePwdNew.getText().toString();
        final String newAgainPassword = tvChangePwdNewAgain.getText().toString();

        // An empty field ends the method with no toast; the button gating normally keeps a click
        // from reaching here with empty text.
        if (TextUtils.isEmpty(oldPassword)) return;
        if (TextUtils.isEmpty(newPassword)) return;
        if (TextUtils.isEmpty(newAgainPassword)) return;

        // The comparison is exact and case-sensitive, e.g. "abc123" and "abc123 " differ, so a
        // trailing space produces the mismatch toast.
        if (!newPassword.equals(newAgainPassword)) {
            ToastUtil.showNewShort("两次密码输入不一致");
            return;
        }

        // "true" when the password is acceptable, otherwise the text to show
        String validatedResult = DensityUtils.checkPassword(newAgainPassword);
        // Boolean.parseBoolean gives true only for "true", ignoring case, so any other returned
        // text, null included, is treated as failure and shown as the toast.
        if (!Boolean.parseBoolean(validatedResult)) {
            ToastUtil.showNewShort(validatedResult);
            return;
        }

        // Disabling first blocks further submits until a callback runs; the label switches to an
        // in-progress text.
        tvChangePwdSubmit.setEnabled(false);
        tvChangePwdSubmit.setText("修改中");

        RequestBuilder
                .getInstance().api("changepassword")
                .param("oldPassword", oldPassword)
                .param("newPassword", newPassword)
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String message) {
                        // The fields were not cleared, so all three flags are still true and
                        // updateSubmitState re-enables the button before the screen finishes.
                        updateSubmitState();
                        tvChangePwdSubmit.setText("完成");
                        ToastUtil.showNewShort(message);
                        finish();
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        updateSubmitState();
                        tvChangePwdSubmit.setText("完成");
                        // Falls back to a generic failure toast when the error carries no message;
                        // the screen stays open so the user can edit and retry.
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            ToastUtil.showNewShort(error.getMessage());
                        } else {
                            ToastUtil.showNewShort("操作失败");
                        }
                    }
                })
                .execute();
    }

    /**
     * Looks only at the three flags; it does not compare the two new-password fields, which only
     * submitChange does.
     */
    private void updateSubmitState() {
        if (oldPasswordValid && newPasswordValid && newAgainPasswordValid) {
            tvChangePwdSubmit.setEnabled(true);
        } else {
            tvChangePwdSubmit.setEnabled(false);
        }
    }
}

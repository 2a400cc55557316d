/*
 * Binds a phone number to the account or changes the bound one: the screen collects a number, an
 * SMS code and a password, requests the code, then submits all three. Text listeners on the inputs
 * update three validity flags, and each change recomputes the enabled state of the code button and
 * the submit button from those flags. Clicks reach onClick through the view binding and branch by
 * id to requestSmsCode() or submitBind(). Both of these re-check the phone before sending a
 * request through RequestBuilder. On a successful bind the cached user is marked bound and
 * refreshed, and the screen closes.
 */
package com.galleza.hulu.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.view.button.TimeButton;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.login.util.PhoneNumberWatcher;
import com.galleza.hulu.util.ToastUtil;
import com.yi2580.roundview.EnabledTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.tv_bind_title)
  ZhTextView tvBindTitle;
  @BindView(R.id.et_bind_phone)
  EditText etBindPhone;
  @BindView(R.id.et_bind_code)
  EditText etBindCode;
  @BindView(R.id.btn_bind_code)
  TimeButton btnBindCode;
  @BindView(R.id.et_bind_pwd)
  EditText etBindPwd;
  @BindView(R.id.tv_bind_prompt)
  ZhTextView tvBindPrompt;
  @BindView(R.id.tv_bind_phone_submit)
  EnabledTextView tvBindPhoneSubmit;
  @BindView(R.id.root_bind_phone)
  CoordinatorLayout rootBindPhone;

  // 绑定的手机号是否合法
  private boolean phoneValid;
  // 验证码是否输入
  private boolean codeValid;
  // 密码是否输入
  private boolean pwdValid;
  // 更换绑定的手机号，true为更换，false为绑定新的手机号
  private boolean changingMobile;

  /**
   * 开启绑定手机号页面
   *
   * @param context       上下文环境
   * @param changingMobile 是否是更换手机号，true为更换，false为绑定新的手机号
   */
  public static void start(Context context, boolean changingMobile) {
    // The flag is stored under the key "isBindMobile" and read back under the same key in
    // readIntentExtras. Changing one key without the other makes every launch fall back to false.
    Intent intent = new Intent(context,BindMobileActivity.class);
    intent.putExtra("isBindMobile",changingMobile);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bind_mobile;
  }

  @Override
  protected void readIntentExtras() {
    // Defaults to false when the extra is absent, so a launch without it shows the "绑定手机号" wording
    // and hides the prompt.
    changingMobile = getIntent().getBooleanExtra("isBindMobile",false);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    initToolbar(R.id.tool_bar);
    setLightStatusBar(true);
    // true selects the title, hints and visible prompt for changing an existing number. false uses
    // the wording for a first binding and hides the prompt.
    if (changingMobile) {
      tvBindTitle.setText("更换手机号");
      etBindPhone.setHint("手机号");
      etBindPwd.setHint("登录密码");
      tvBindPrompt.setVisibility(View.VISIBLE);
    } else {
      tvBindTitle.setText("绑定手机号");
      etBindPhone.setHint("新的手机号");
      etBindPwd.setHint("账号密码");
      tvBindPrompt.setVisibility(View.GONE);
    }
    // 手机号输入框监听
    PhoneNumberWatcher phoneNumberWatcher = new PhoneNumberWatcher(etBindPhone);
    // The watcher calls this when the number's validity changes. The phone flag alone drives the
    // code button, while the submit button needs all three flags.
    phoneNumberWatcher.setListener(new PhoneNumberWatcher.ValidityListener() {
      @Override
      public void onValidityChanged(boolean valid) {
        phoneValid = valid;
        updateCodeButton();
        updateSubmitButton();
      }
    });
    etBindPhone.addTextChangedListener(phoneNumberWatcher);
    // 验证码输入框监听
    RxTextView.textChanges(etBindCode)
        .map(new Function<CharSequence, Boolean>() {
          @Override
          public Boolean apply(@io.reactivex.annotations.NonNull CharSequence o) throws Exception {
            // Four or more characters count as an entered code; "123" leaves codeValid false and
            // the submit button disabled. textChanges emits the field's current text on
            // subscription, so the flag starts from the initial content.
            return o.length() >= 4;
          }
        })
        .subscribe(new Consumer<Boolean>() {

          @Override
          public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
            codeValid = aBoolean;
            updateSubmitButton();
          }
        });
    // 密码输入框监听
    RxTextView.textChanges(etBindPwd)
        .map(new Function<CharSequence, Boolean>() {
          @Override
          public Boolean apply(@io.reactivex.annotations.NonNull CharSequence o) throws Exception {
            // Any non-empty password sets the flag. Format rules are applied only at submit time,
            // by checkPassword.
            return o.length() >= 1;
          }
        })
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
            pwdValid = aBoolean;
            updateSubmitButton();
          }
        });
  }

  @OnClick({R.id.btn_bind_code, R.id.tv_bind_phone_submit})
  @Override
  public void onClick(View v) {
    // The view binding routes both buttons to this method, so the id decides which action runs.
    // Any other id does nothing.
    int id = v.getId();
    if (id == R.id.btn_bind_code) {
      requestSmsCode();
    } else if (id == R.id.tv_bind_phone_submit) {  // 完成绑定
      submitBind();
    }
  }

  // 获取验证码
  private void requestSmsCode() {
    // Hyphens are stripped before checking, so a field showing "138-0000-0000" is validated and
    // sent as "13800000000".
    String phone = etBindPhone.getText().toString().replaceAll("-", "");
    // 检验电话格式
    if (!DensityUtils.isPhoneNumber(phone)) {
      ToastUtil.showNewShort(R.string.error_phone_number);
      return;
    }
    // The countdown starts before the response arrives. The error callback calls reset() on the
    // button, while success leaves the countdown running.
    btnBindCode.startCountdown();
    RequestBuilder.getInstance()
        .api("sms")
        .param("mobile",phone)
        .param("deviceId",HuluApp.getUUID())
        .callback(new MessageResponseCallback() {
          @Override
          public void onMessage(String message) {
            ToastUtil.showNewShort(R.string.get_code_success);
          }

          @Override
          public void onError(ErrorMessage message) {
            btnBindCode.reset();
            Logger.d(message.toString());
            ToastUtil.showNewShort(R.string.get_code_fail);
          }
        })
        .execute();
  }

  // 提交绑定
  private void submitBind() {
    final String phone = etBindPhone.getText().toString().replaceAll("-","");
    String code = etBindCode.getText().toString();
    String pwd = etBindPwd.getText().toString();
    // 检验电话格式
    if (!DensityUtils.isPhoneNumber(phone)) {
      ToastUtil.showNewShort(R.string.error_phone_number);
      return;
    }
    // 检验密码格式
    String checkResult = DensityUtils.checkPassword(pwd);
    // checkPassword returns a string that parses as true when the password passes. Any other
    // string is shown as the toast text and stops the submit.
    if (!Boolean.parseBoolean(checkResult)) {
      ToastUtil.showNewShort(checkResult);
      return;
    }
    // Disabling the button blocks a second submission while the request is pending. Both callbacks
    // call updateSubmitButton(), which re-enables it only if all three flags are still true.
    tvBindPhoneSubmit.setEnabled(false);
    tvBindPhoneSubmit.setText("绑定中");
    RequestBuilder.getInstance()
        .api("bindmobile")
        .param("mobile",phone)
        .param("password",pwd)
        .param("code",code)
        .callback(new MessageResponseCallback() {
          @Override
          public void onMessage(String message) {
            updateSubmitButton();
            tvBindPhoneSubmit.setText("完成");
            // Marks the cached user as bound (1) before publishing it and asking for a refresh.
            UserManager.getInstance().getUser().setIsBindMobile(1);
            UserManager.getInstance().publishUser();
            UserManager.getInstance().refreshUser();
            ToastUtil.showNewShort(message);
            BindMobileActivity.this.finish();
          }

          @Override
          public void onError(ErrorMessage message) {
            updateSubmitButton();
            tvBindPhoneSubmit.setText("完成");
            // The code button is reset after a failed bind as well, not only after a failed code
            // request.
            btnBindCode.reset();
            Logger.d(message.toString());
            ToastUtil.showNewShort(message.getMessage());
          }
        })
        .execute();
  }

  // 根据手机号输入状态更新验证码按钮状态
  private void updateCodeButton() {
    // Code and password input have no effect here; only the phone flag does.
    if (phoneValid) {
      btnBindCode.setEnabled(true);
    } else {
      btnBindCode.setEnabled(false);
    }
  }

  // 根据各项信息是否输入完整更新"完成"按钮状态
  private void updateSubmitButton() {
    // A single invalid input is enough to keep "完成" disabled.
    if (phoneValid && codeValid && pwdValid) {
      tvBindPhoneSubmit.setEnabled(true);
    } else {
      tvBindPhoneSubmit.setEnabled(false);
    }
  }
}

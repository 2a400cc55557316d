/*
 * Activates a membership card: typing a card number enables the submit button, and submitting
 * sends it to the "payCard" API. A rule link opens MembershipCardRuleActivity. On success the user
 * data is refreshed through UserManager and the screen closes; on error the button is restored and
 * either a login check or the server's message follows.
 */
package com.galleza.hulu.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.button.MyRoundButton;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.util.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MembershipCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.til_membership_card_text) TextInputLayout tilMembershipCardText;
    @BindView(R.id.btn_membership_card_submit) MyRoundButton btnMembershipCardSubmit;
    @BindView(R.id.btn_membership_card_rule) ZhTextView btnMembershipCardRule;

    public static void start(Context context) {
        Intent starter = new Intent(context, MembershipCardActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_membership_card;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        // Starts disabled; the subscription below then sets it from the field's current content,
        // since textChanges emits the initial text on subscribe.
        btnMembershipCardSubmit.setClickStatus(false);

        // Watches the EditText inside the TextInputLayout and enables the button whenever it holds
        // at least one character.
        RxTextView.textChanges(tilMembershipCardText.getEditText())
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        return charSequence.length() >= 1;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean valid) throws Exception {
                        btnMembershipCardSubmit.setClickStatus(valid);
                    }
                });
    }

    @Override
    @OnClick({R.id.btn_membership_card_submit, R.id.btn_membership_card_rule})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_membership_card_rule:
                MembershipCardRuleActivity.start(this);
                break;

            case R.id.btn_membership_card_submit:
                submitCard();
                break;
        }
    }

    private void submitCard() {
        // The text is sent exactly as typed, with no trimming; an empty field returns without a
        // request or toast.
        String trim = tilMembershipCardText.getEditText().getText().toString();
        if (TextUtils.isEmpty(trim)) {
            return;
        }

        // The button shows a loading label; both callbacks call setClickStatus(true) to restore
        // it.
        btnMembershipCardSubmit.setLoadingStatus("验证中");
        RequestBuilder
                .getInstance().api("payCard")
                .param("cardNo", trim)
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String message) {
                        btnMembershipCardSubmit.setClickStatus(true);
                        ToastUtil.showNewShort("激活成功");
                        // Asks UserManager to reload the user after activation, then closes the
                        // screen.
                        UserManager.getInstance().refreshUser();
                        finish();
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        btnMembershipCardSubmit.setClickStatus(true);
                        // Error code 2001 goes to UserManager.checkLogin instead of a toast; every
                        // other code shows the server's message.
                        if (error.getCode() == 2001) {
                            UserManager.getInstance().checkLogin(MembershipCardActivity.this);
                        } else {
                            ToastUtil.showNewShort(error.getMessage());
                        }
                    }
                })
                .execute();
    }

    @Override
    protected void release() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the music menu from BaseActivity and tints it; returning true shows the menu.
        addMusicMenu(menu);
        setMusicMenuColor(R.color.black_title);
        return true;
    }
}

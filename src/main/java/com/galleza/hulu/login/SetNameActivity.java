/*
 * Asks a newly registered user for a nickname and sends it with an edituser request. The submit
 * button is enabled while the field is non-empty. On click, submitName checks emptiness and a
 * 20-unit length before sending, and on success it updates UserManager's user, publishes it and
 * leaves for MainActivity. The toolbar's back arrow, and the Back key once confirmed in a dialog,
 * lead to the same goMain, which starts MainActivity and calls ActivityStack.finishAll. The screen
 * pushes itself onto ActivityStack in getLayoutId and removes itself in onDestroy.
 */
package com.galleza.hulu.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.login.util.ActivityStack;
import com.galleza.hulu.login.util.ChineseLengthFilter;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.util.ToastUtil;
import com.yi2580.roundview.EnabledTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SetNameActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tool_bar)
    HLToolBar toolBar;
    @BindView(R.id.et_set_name)
    EditText etSetName;
    @BindView(R.id.tv_set_name_submit)
    EnabledTextView tvSetNameSubmit;
    @BindView(R.id.root_phone_register)
    CoordinatorLayout rootPhoneRegister;

    /**
     * Opens the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SetNameActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // The status bar and the stack push happen here, while the layout id is requested. Removal
        // is done in onDestroy.
        setLightStatusBar(true);
        ActivityStack.push(this);
        return R.layout.activity_set_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        // The toolbar's back arrow leaves without the confirmation dialog the Back key shows.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMain();
            }
        });

        // The filter caps input at 20 by ChineseLengthFilter's counting, and submitName checks 20
        // again with DensityUtils.getTextLength, so the two limits must change together.
        InputFilter[] filters = { new ChineseLengthFilter(20)};
        etSetName.setFilters(filters);
        // The button is enabled as soon as the field holds one character, so whitespace-only names
        // pass this check.
        RxTextView.textChanges(etSetName).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return charSequence.length() >= 1;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                tvSetNameSubmit.setEnabled(aBoolean);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.tv_set_name_submit)
    @Override
    public void onClick(View v) {
        // Only the submit view triggers a request.
        if (v.getId() == R.id.tv_set_name_submit){
            submitName();
        }
    }

    /**
     * Checks for a non-empty name, then a DensityUtils.getTextLength of at most 20. name is final so
     * the callback can store it after success.
     */
    private void submitName(){
        final String name = etSetName.getText().toString();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showNewShort("昵称不可为空");
            return;
        }
        if (DensityUtils.getTextLength(name) > 20){
            ToastUtil.showNewShort("昵称长度超过20个字符");
            return;
        }
        // Disabled during the request to prevent duplicate submissions; both callbacks enable it
        // again.
        tvSetNameSubmit.setEnabled(false);
        tvSetNameSubmit.setText("加载中");

        // Only the username is sent; the request carries no other user fields.
        RequestBuilder.getInstance()
            .api("edituser")
            .param("username",name)
            .callback(new MessageResponseCallback(){
                @Override
                public void onMessage(String message) {
                    tvSetNameSubmit.setEnabled(true);
                    tvSetNameSubmit.setText("完成");
                    // The local user is updated only after the server accepts the change, then
                    // published to observers.
                    UserManager.getInstance().getUser().setUsername(name);
                    UserManager.getInstance().publishUser();
                    goMain();
                }

                @Override
                public void onError(ErrorMessage error) {
                    // On failure the user stays on the screen with the text they entered and sees
                    // the server's message.
                    tvSetNameSubmit.setEnabled(true);
                    tvSetNameSubmit.setText("完成");
                    ToastUtil.showNewShort(error.getMessage());
                }
            })
            .execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back is handled on key release and shows a dialog: the positive button leaves through
        // goMain, and the negative one only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            new AlertDialog.Builder(SetNameActivity.this)
                .setPositiveButton("放弃",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    goMain();
                }
            }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setMessage("您尚未设置昵称")
                    .create().show();
            // Returning true consumes Back, so the activity is not closed by default handling.
            return true;
        }
        // Keys other than Back are handed to super.onKeyDown.
        return super.onKeyDown(keyCode,event);

    }
    /**
     * Starts MainActivity before calling ActivityStack.finishAll, the same stack this screen
     * pushed itself onto.
     */
    private void goMain(){
        MainActivity.start(this);
        ActivityStack.finishAll();
    }
}

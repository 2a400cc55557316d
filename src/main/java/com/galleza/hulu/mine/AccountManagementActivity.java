/*
 * Shows the signed-in user's account details and lets them bind or unbind QQ, WeChat and Weibo
 * logins, change the password and open mobile binding. The user comes from PreferenceStore at
 * start. After that, the screen changes only when a DetailUser event arrives on the main thread,
 * which replaces userDetail and redraws the rows. Binding runs UMShareAPI platform authorization,
 * and its result posts bindsns. Unbinding goes through a confirm dialog and then posts unbindsns.
 * Both paths, like pull-to-refresh, end by asking UserManager to refresh the user. EventBus
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.galleza.hulu.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.PreferenceStore;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.dialog.BottomLeftDialog;
import com.galleza.hulu.lib.view.dialog.CustomDialog;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号管理
 */

public class AccountManagementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.tv_account_user_name)
    ZhTextView tvAccountUserName;
    @BindView(R.id.tv_account_wechat)
    ZhTextView tvAccountWechat;
    @BindView(R.id.tv_account_phone)
    ZhTextView tvAccountPhone;
    @BindView(R.id.tv_account_qq)
    ZhTextView tvAccountQq;
    @BindView(R.id.tv_account_sina)
    ZhTextView tvAccountSina;
    @BindView(R.id.rl_account_user)
    RelativeLayout rlAccountUser;
    @BindView(R.id.tv_account_pwd)
    ZhTextView tvAccountPwd;
    @BindView(R.id.rl_account_pwd)
    RelativeLayout rlAccountPwd;
    @BindView(R.id.tv_account_email)
    ZhTextView tvAccountEmail;
    @BindView(R.id.rl_account_email)
    RelativeLayout rlAccountEmail;
    @BindView(R.id.rl_account_wechat)
    RelativeLayout rlAccountWechat;
    @BindView(R.id.rl_account_qq)
    RelativeLayout rlAccountQq;
    @BindView(R.id.rl_account_phone)
    RelativeLayout rlAccountPhone;
    @BindView(R.id.rl_account_sina)
    RelativeLayout rlAccountSina;
    @BindView(R.id.sdv_account_user_head)
    SimpleDraweeView sdvAccountUserHead;
    @BindView(R.id.srl_account_user)
    MySwipeRefreshLayout srlAccountUser;
    /**
     * The copy that every click decision reads. Only a non-null DetailUser event replaces it.
     */
    private DetailUser userDetail;
    /**
     * The bottom dialog and its views are created on the first showUnbindDialog call and reused
     * after that.
     */
    private Dialog bottomDialog;
    private TextView dialogDescView;
    CustomDialog.Builder alertDialogBuilder;
    private RoundButton removeButton;
    private RoundButton cancelButton;
    /**
     * Holds the sns id from the latest showUnbindDialog call. The remove button's listener reads
     * it.
     */
    private int unbindType;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        // Reads the object stored under "account" and casts it, so that entry must hold a
        // DetailUser.
        userDetail = (DetailUser) PreferenceStore.getInstance().getObject("account");
        if (userDetail == null) {
            finish();
        }
        // Registration must come before any event can reach onDetailUserEvent or
        // onErrorMessageEvent.
        EventBus.getDefault().register(this);
        UMShareConfig config = new UMShareConfig();
        // Makes the share SDK authorize before it returns platform user info for the
        // getPlatformInfo calls in onClick.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A pull only starts a refresh. The spinner is stopped by the event handlers below.
        srlAccountUser.setOnRefreshListener(this);
        bindUserInfo(userDetail);
    }

    private void bindUserInfo(DetailUser userDetail) {
        // A null user leaves every view unchanged.
        if (userDetail != null) {
            sdvAccountUserHead.setImageURI(userDetail.getDisplayImage());
            tvAccountUserName.setText(userDetail.getUsername());
            // Each flag counts as bound only when it equals 1. Any other value shows the row as
            // unbound.
            setBindState(tvAccountWechat, userDetail.getIsBindWx() == 1);
            setBindState(tvAccountPhone, userDetail.getIsBindMobile() == 1);
            setBindState(tvAccountQq, userDetail.getIsBindQQ() == 1);
            setBindState(tvAccountSina, userDetail.getIsBindSina() == 1);

            // The password row is hidden when isSnsUser is 1 and shown otherwise.
            rlAccountPwd.setVisibility(userDetail.getIsSnsUser() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    private void setBindState(TextView textView, boolean isBind) {
        if (isBind) {
            // A bound phone gets a change prompt instead of the generic bound label. The selected
            // state is false when bound and true when unbound.
            if (textView.getId() == R.id.tv_account_phone) {
                textView.setText("更换手机号");
            } else {
                textView.setText("已经绑定");
            }
            textView.setSelected(false);
        } else {
            textView.setSelected(true);
            textView.setText("尚未绑定");
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_managment;
    }

    // sns ids: 1 = QQ, 2 = Weibo, 12 = WeChat
    @OnClick({R.id.rl_account_wechat, R.id.rl_account_qq, R.id.rl_account_phone, R.id.rl_account_sina, R.id.rl_account_email, R.id.rl_account_user, R.id.rl_account_pwd})
    @Override
    public void onClick(View v) {
        // For a bound platform, unbinding is offered only if canUnbind allows it, and otherwise a
        // tip is shown. An unbound platform starts authorization, whose outcome arrives in
        // authListener.
        switch (v.getId()) {
            case R.id.rl_account_pwd:
                ChangePasswordActivity.start(this);
                break;
            case R.id.rl_account_wechat:
                if (userDetail.getIsBindWx() == 1) {
                    if (canUnbind()) {
                        showUnbindDialog(12);
                    } else {
                        showPrimaryAccountTip();
                    }
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.rl_account_qq:
                if (userDetail.getIsBindQQ() == 1) {
                    if (canUnbind()) {
                        showUnbindDialog(1);
                    } else {
                        showPrimaryAccountTip();
                    }
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.rl_account_sina:
                if (userDetail.getIsBindSina() == 1) {
                    if (canUnbind()) {
                        showUnbindDialog(2);
                    } else {
                        showPrimaryAccountTip();
                    }
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                }
                break;
            case R.id.rl_account_phone:
                // Tells the next screen whether a phone is already bound.
                BindMobileActivity.start(this, userDetail.getIsBindMobile() == 1);
                break;
        }
    }

    private void showUnbindDialog(final int type) {
        // The message is a fixed prefix, then the platform name chosen by type, then a fixed
        // suffix. An unlisted type adds no name.
        StringBuilder builder = new StringBuilder();
        builder.append("解除绑定后，继续使用此");
        unbindType = type;
        // The first call inflates and wires the dialog. Later calls only update the text and show
        // it.
        if (bottomDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_account_bottom, null);
            bottomDialog = BottomLeftDialog.create(this, view);
            dialogDescView = ViewUtils.findView(view, R.id.tv_account_dialog_desc);
            removeButton = ViewUtils.findView(view, R.id.rb_account_dialog_remove);
            // This listener is created on the first call only, so it reads the type stored by the
            // latest call.
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomDialog != null && bottomDialog.isShowing()) {
                        bottomDialog.dismiss();
                        unbindSns(unbindType);
                    }
                }
            });
            cancelButton = ViewUtils.findView(view, R.id.rb_account_dialog_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses the dialog and sends no request.
                    if (bottomDialog != null && bottomDialog.isShowing()) {
                        bottomDialog.dismiss();
                    }
                }
            });
        }
        switch (type) {
            case 1:
                builder.append("QQ");
                break;
            case 12:
                builder.append("微信");
                break;
            case 2:
                builder.append("微博");
                break;
        }
        builder.append("登录将无法查看和使用当前账号内容");
        dialogDescView.setText(builder);
        bottomDialog.show();
    }

    private void unbindSns(final int type) {
        // Shows a loading dialog before the request. Both callbacks dismiss it.
        showDialog("");
        RequestBuilder.getInstance().api("unbindsns")
                .param("snsId", type)
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String response) {
                        // The rows keep their old bind state until a fresh DetailUser event
                        // arrives after this refresh.
                        UserManager.getInstance().refreshUser();
                        dismissDialog();
                        ToastUtil.showNewShort(response);
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        dismissDialog();
                        ToastUtil.showNewShort(error.getMessage());
                    }
                }).execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorization results return through this activity, so they must be passed to UMShareAPI
        // for authListener's callbacks to run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the share SDK's hold on this activity after event delivery has stopped.
        UMShareAPI.get(this).release();
    }

    /**
     * onStart shows the loading dialog. Each path through onError, onCancel and the bindsns
     * callbacks dismisses it.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showDialog("");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The uid key differs by platform: Sina uses "uid", while QQ and WeChat use "openid".
            // Any other platform leaves snsId at 0 and uid empty.
            String uid = "";
            int snsId = 0;
            if (share_media == SHARE_MEDIA.SINA) {
                snsId = 2;
                uid = map.get("uid");
            } else if (share_media == SHARE_MEDIA.QQ) {
                snsId = 1;
                uid = map.get("openid");
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                snsId = 12;
                uid = map.get("openid");
            }
            // The nickname, avatar and union id are taken from the same authorization map,
            // whatever the platform.
            RequestBuilder.getInstance().api("bindsns")
                    .param("snsId", snsId)
                    .param("uid", uid)
                    .param("nickName", map.get("screen_name"))
                    .param("headImg", map.get("iconurl"))
                    .param("unionId", map.get("unionid"))
                    .callback(new MessageResponseCallback() {
                        @Override
                        public void onMessage(String response) {
                            UserManager.getInstance().refreshUser();
                            dismissDialog();
                            ToastUtil.showNewShort(R.string.binding_success);

                        }

                        @Override
                        public void onError(ErrorMessage error) {
                            dismissDialog();
                            ToastUtil.showNewShort(error.getMessage());
                        }
                    }).execute();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dismissDialog();
            // The failure is logged with the throwable's message, and the user sees only the
            // generic fail string.
            com.orhanobut.logger.Logger.d((Object) throwable.getMessage());
            ToastUtil.showNewShort(R.string.binding_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissDialog();
            ToastUtil.showNewShort("取消操作");
        }
    };

    private void showPrimaryAccountTip() {
        // The builder is kept and reused, but the button and message are set again and create()
        // builds a new dialog on each call.
        if (alertDialogBuilder == null) {
            alertDialogBuilder = new CustomDialog.Builder(this);
        }
        alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setMessage("主账户不支持解除绑定");
        alertDialogBuilder.create().show();
    }


    private boolean canUnbind() {
        // Example: an SNS-only user with QQ and WeChat bound counts 2, so unbinding is allowed.
        // With only WeChat bound the count is 1, and showPrimaryAccountTip is shown. The mobile
        // binding also counts.
        if (userDetail.getIsSnsUser() == 1) {
            int binds = 0;
            if (userDetail.getIsBindMobile() == 1) {
                binds++;
            }
            if (userDetail.getIsBindQQ() == 1) {
                binds++;
            }
            if (userDetail.getIsBindWx() == 1) {
                binds++;
            }
            if (userDetail.getIsBindSina() == 1) {
                binds++;
            }
            if (binds < 2) {
                return false;
            } else {
                return true;
            }
        }

        // Users whose isSnsUser is not 1 can always unbind.
        return true;
    }

    @Override
    public void onRefresh() {
        // The screen only updates once onDetailUserEvent or onErrorMessageEvent handles the
        // result.
        UserManager.getInstance().refreshUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailUserEvent(DetailUser detailUser) {
        // A null event skips rebinding but still stops the refresh spinner.
        if (detailUser != null) {
            userDetail = detailUser;
            bindUserInfo(detailUser);
        }
        if (srlAccountUser.isRefreshing()) {
            srlAccountUser.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMessageEvent(ErrorMessage error) {
        if (srlAccountUser.isRefreshing()) {
            srlAccountUser.setRefreshing(false);
        }
        // Shows the error even when no refresh was running.
        ToastUtil.showNewShort(error.getMessage());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu built here show.
        addMusicMenu(menu);
        setMusicMenuColor(R.color.black_title);
        return true;
    }
}

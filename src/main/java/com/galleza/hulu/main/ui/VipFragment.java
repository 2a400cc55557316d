/*
 * Runs the member tab: it shows the signed-in user's avatar, name and membership status, or a
 * placeholder when signed out, and opens the screen behind each entry. Login state is held in
 * loggedIn and user. onLoadData fills them from UserManager, and the EventBus handlers update them
 * when user details arrive or a logout happens, each followed by refreshUserInfo. Pull-to-refresh
 * asks UserManager for fresh details when signed in, and the detail event or the error event stops
 * the spinner. Event delivery starts in onActivityCreated and ends in onDestroyView.
 */
package com.galleza.hulu.main.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.mine.AccountManagementActivity;
import com.galleza.hulu.mine.BuyResourceActivity;
import com.galleza.hulu.mine.DownloadAudioActivity;
import com.galleza.hulu.mine.SettingActivity;
import com.galleza.hulu.mine.help.HelpActivity;
import com.galleza.hulu.mine.ui.MemberCenterActivity;
import com.galleza.hulu.mine.ui.MyAttentionActivity;
import com.galleza.hulu.mine.ui.MyFolderActivity;
import com.galleza.hulu.mine.ui.SubscribeTypeActivity;
import com.galleza.hulu.user.ui.UserMainActivity;
import com.galleza.hulu.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.btn_bar_setting)
    ImageView btnBarSetting;
    @BindView(R.id.item_vip)
    RelativeLayout itemVip;
    @BindView(R.id.tv_mine_user_name)
    BhTextView tvMineUserName;
    @BindView(R.id.tv_mine_user_vip)
    ZhTextView tvMineUserVip;
    @BindView(R.id.tv_dredge_vip)
    TextView tvDredgeVip;
    @BindView(R.id.iv_mine_user_header)
    SimpleDraweeView ivMineUserHeader;
    @BindView(R.id.iv_mine_user_crown)
    View ivCrown;
    @BindView(R.id.iv_mine_user_time_v)
    View ivTimeV;
    @BindView(R.id.btn_vip_bonus)
    ZhTextView btnVipBonus;
    @BindView(R.id.btn_vip_collect)
    ZhTextView btnVipCollect;
    @BindView(R.id.btn_vip_attention)
    ZhTextView btnVipAttention;
    @BindView(R.id.btn_vip_folder)
    ZhTextView btnVipFolder;
    @BindView(R.id.btn_vip_download)
    ZhTextView btnVipDownload;
    @BindView(R.id.btn_vip_history)
    ZhTextView btnVipHistory;
    @BindView(R.id.srl_mine)
    MySwipeRefreshLayout srlMine;
    @BindView(R.id.btn_vip_buy)
    ZhTextView btnVipBuy;
    @BindView(R.id.btn_vip_help)
    ZhTextView btnVipHelp;
    @BindView(R.id.btn_vip_account)
    ZhTextView btnVipAccount;
    Unbinder unbinder;


    /**
     * refreshUserInfo shows user's data only when loggedIn is true and user is set, so a stale
     * user left in place while signed out stays off screen.
     */
    private boolean loggedIn;

    private DetailUser user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    protected void initView(View view) {
        setStatusBarColor(R.color.black_title);
        srlMine.setOnRefreshListener(this);
    }


    /**
     * The signed-out branch shows a bundled placeholder through a res: URI built from the mipmap
     * id, which SimpleDraweeView loads like any other image URI.
     */
    private void refreshUserInfo() {
        if (loggedIn && user != null) {
            ivMineUserHeader.setImageURI(user.getDisplayImage());
            tvMineUserName.setText(user.getUsername());
            tvMineUserVip.setText(DensityUtils.formatValidTime(user.getIsValid(), user.getValidTime(), ""));
        } else {
            tvMineUserName.setText("");
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.ic_vip_unlogin_header))
                    .build();
            ivMineUserHeader.setImageURI(uri);
            tvMineUserVip.setText("");
            tvDredgeVip.setText("");
        }
        // VIP status comes from UserManager, not from user, and this runs after both branches. The
        // tvDredgeVip text and the crown and time badges therefore always follow that check, and
        // this text replaces the one set in the signed-out branch.
        boolean isValid = UserManager.getInstance().isValid();
        tvDredgeVip.setText(isValid ? "" : "");
        ivCrown.setVisibility(isValid ? View.VISIBLE : View.GONE);
        ivTimeV.setVisibility(isValid ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        loggedIn = UserManager.getInstance().isLoggedIn();
        // When signed out, user is left as it was; loggedIn being false is what keeps it off
        // screen.
        if (loggedIn)
            user = UserManager.getInstance().getUser();
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg loginMsg) {
        ((BaseActivity) activity).dismissDialog();
        Logger.d(loginMsg.toString());
        ToastUtil.showNewShort(loginMsg.getMessage());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailUserEvent(DetailUser detailUser) {
        // A non-null detail counts as a sign-in, and the spinner is stopped either way, including
        // for a null detail.
        if (detailUser != null) {
            user = detailUser;
            loggedIn = true;
            refreshUserInfo();
        }

        if (srlMine.isRefreshing())
            srlMine.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMessageEvent(ErrorMessage error) {
        // Only the spinner is changed here; user and loggedIn keep their old values after a failed
        // refresh.
        if (srlMine.isRefreshing())
            srlMine.setRefreshing(false);
    }

    @Override
    @OnClick({R.id.btn_bar_setting, R.id.item_vip, R.id.tv_mine_user_name, R.id.iv_mine_user_header,
            R.id.btn_vip_bonus, R.id.btn_vip_collect, R.id.btn_vip_download, R.id.btn_vip_history,
            R.id.btn_vip_attention, R.id.btn_vip_folder, R.id.btn_vip_help, R.id.btn_vip_account, R.id.btn_vip_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_setting:
                SettingActivity.start(activity);
                break;
            case R.id.item_vip:
                // item_vip, the avatar and the name branch on the loggedIn field and send a
                // signed-out user to login. The entries below ask UserManager.checkLogin instead,
                // while download, history and help open without any check.
                if (loggedIn) {
                    MemberCenterActivity.start(activity);
                } else
                    LoginNavigator.start(activity);
                break;
            case R.id.iv_mine_user_header:
                if (!loggedIn) LoginNavigator.start(activity);
                else UserMainActivity.start(activity, user.getUserId());
                break;
            case R.id.tv_mine_user_name:
                if (!loggedIn) LoginNavigator.start(activity);
                else UserMainActivity.start(activity, user.getUserId());
                break;


            case R.id.btn_vip_collect:
                if (UserManager.getInstance().checkLogin(activity))
                    SubscribeTypeActivity.start(activity);
                break;
            case R.id.btn_vip_folder:
                if (UserManager.getInstance().checkLogin(activity))
                    MyFolderActivity.start(activity, user.getUserId());
                break;
            case R.id.btn_vip_download:
                DownloadAudioActivity.start(activity);
                break;
            // The bonus entry has a case but no action, so taps on it are ignored.
            case R.id.btn_vip_bonus:
                break;
            case R.id.btn_vip_account:
                if (UserManager.getInstance().checkLogin(activity))
                    AccountManagementActivity.start(activity);
                break;
            case R.id.btn_vip_buy:
                if (UserManager.getInstance().checkLogin(activity))
                    BuyResourceActivity.start(activity);
                break;

            case R.id.btn_vip_help:
                HelpActivity.start(activity, "", "classify.json");
                break;
            case R.id.btn_vip_attention:
                if (UserManager.getInstance().checkLogin(activity))
                    MyAttentionActivity.start(activity);
                break;
            case R.id.btn_vip_history:
                com.galleza.hulu.mine.ui.HistoryActivity.start(activity);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg msg) {
        loggedIn = false;
        user = null;
        refreshUserInfo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handlers here touch bound views, so delivery starts at this point and ends in
        // onDestroyView, which keeps events to the time those views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {
        // When signed in, the spinner keeps turning until onDetailUserEvent or onErrorMessageEvent
        // stops it; when signed out there is nothing to fetch, so it stops at once.
        if (loggedIn)
            UserManager.getInstance().refreshUser();
        else srlMine.setRefreshing(false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

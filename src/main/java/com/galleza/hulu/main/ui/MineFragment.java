/*
 * Runs the "mine" tab: it swaps between logged-out and logged-in headers, shows the cached
 * account, its first store and balance, and sends each row tap to its screen. State sits in
 * isLoggedIn, user and store; onResume reloads the first two from UserManager and PreferenceStore,
 * EventBus events change them, and updateUserView redraws everything from them. A pull asks
 * UserManager to refresh the user, and the spinner stops when a DetailUser or ErrorMessage event
 * comes back. Third-party login results arrive through the ShareAuthListener callbacks and are
 * passed on to UserManager.loginWithType.
 */
package com.galleza.hulu.main.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.PreferenceStore;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.account.SimpleStore;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.lib.utils.ParseUtils;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.login.util.ShareAuthListener;
import com.galleza.hulu.login.util.ShareLoginHelper;
import com.galleza.hulu.mine.AccountManagementActivity;
import com.galleza.hulu.mine.DownloadAudioActivity;
import com.galleza.hulu.mine.MyPraiseActivity;
import com.galleza.hulu.mine.SettingActivity;
import com.galleza.hulu.mine.ui.FollowActivity;
import com.galleza.hulu.mine.ui.HistoryActivity;
import com.galleza.hulu.mine.ui.MemberCenterActivity;
import com.galleza.hulu.mine.ui.MineAccountActivity;
import com.galleza.hulu.mine.ui.SubscribeActivity;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.store.ui.StoreStartActivity;
import com.galleza.hulu.user.ui.UserMainActivity;
import com.galleza.hulu.util.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ShareAuthListener {
    private ShareLoginHelper presenter;
    /**
     * Read from UserManager on each resume, set true by a DetailUser event and false by a logout
     * event.
     */
    private boolean isLoggedIn;
    /**
     * Null after logout; when logged in it holds the "account" object from PreferenceStore or the
     * latest DetailUser event.
     */
    private DetailUser user;
    /**
     * First store of the user, or null; null also makes the store row open StoreStartActivity
     * instead of StoreMainActivity.
     */
    private SimpleStore store;

    @BindView(R.id.srl_mine)
    MySwipeRefreshLayout srlMine;
    @BindView(R.id.sv_mine)
    ScrollView svMine;
    @BindView(R.id.rl_mine_user_not_login)
    RelativeLayout rlMineUserNotLogin;
    @BindView(R.id.ll_mine_user_login)
    LinearLayout llMineUserLogin;


    @BindView(R.id.iv_mine_user_header)
    SimpleDraweeView ivMineUserHeader;
    @BindView(R.id.tv_mine_user_name)
    ZhTextView tvMineUserName;
    @BindView(R.id.tv_mine_user)
    ZhTextView tvMineUser;


    @BindView(R.id.iv_mine_store_header)
    SimpleDraweeView ivMineStoreHeader;
    @BindView(R.id.tv_mine_store_name)
    ZhTextView tvMineStoreName;
    @BindView(R.id.tv_mine_balance)
    ZhTextView tvMineBalance;
    @BindView(R.id.rl_mine_balance)
    RelativeLayout rlMineBalance;
    @BindView(R.id.tv_mine_download_voice)
    ZhTextView tvMineDownloadVoice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated(View view) {
        setStatusBarColor(R.color.black_title);
        srlMine.setOnRefreshListener(this);
        // The cast requires the host to be a BaseActivity and fails here with ClassCastException
        // otherwise.
        presenter = new ShareLoginHelper((BaseActivity) activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        isLoggedIn = UserManager.getInstance().isLoggedIn();
        // When logged out, user keeps its old value, but updateUserView ignores it because
        // isLoggedIn is false.
        if(isLoggedIn){
            user = (DetailUser) PreferenceStore.getInstance().getObject("account");
        }
        updateUserView();
    }

    private void updateUserView() {
        // Both checks must hold; logged in with no cached account still shows the logged-out
        // header.
        if (isLoggedIn && user != null) {
            rlMineUserNotLogin.setVisibility(View.GONE);
            llMineUserLogin.setVisibility(View.VISIBLE);
            ivMineUserHeader.setImageURI(user.getDisplayImage());
            tvMineUserName.setText(user.getUsername());
            tvMineUser.setText(DensityUtils.formatValidTime(user.getIsValid(), user.getValidTime(), ""));
            // Only the first store is shown, and the count check keeps get(0) from running on an
            // empty list.
            if(UserManager.getInstance().getStoreCount() > 0){
                store= UserManager.getInstance().getUser().getStores().get(0);
            }else{
                store = null;
            }
            // With no store the row shows a bundled image and a prompt to create a store instead
            // of a name.
            if(store == null){
                Uri uri = Uri.parse("res://com.galleza.hulu/2131558617");
                ivMineStoreHeader.setImageURI(uri);
                tvMineStoreName.setText("创建微店");
            }else {
                ivMineStoreHeader.setImageURI(store.getDisplayImage());
                tvMineStoreName.setText(store.getResourceName());
            }
            // The balance is always shown through formatTwoDecimals rather than as the raw value.
            tvMineBalance.setText(ParseUtils.formatTwoDecimals(user.getMoney()));
        } else {
            // Every user-specific field is reset, so nothing from the previous account stays
            // visible after logout.
            rlMineUserNotLogin.setVisibility(View.VISIBLE);
            llMineUserLogin.setVisibility(View.GONE);
            ivMineUserHeader.setImageURI("");
            tvMineUserName.setText("");
            tvMineUser.setText("");
            Uri uri = Uri.parse("res://com.galleza.hulu/2131558617");
            ivMineStoreHeader.setImageURI(uri);
            tvMineStoreName.setText("创建微店");
            tvMineBalance.setText("");
            // Resetting store here means a later store tap goes to the create-store screen.
            store = null;
        }
    }

    /**
     * Runs for every LoginMsg, whatever its code: it closes the host's dialog and shows the
     * message as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailEvent(LoginMsg loginMsg) {
        ((BaseActivity)activity).dismissDialog();
        Logger.d(loginMsg.toString());
        ToastUtil.showNewShort(loginMsg.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailUserEvent(final DetailUser user){
        // A null user changes nothing on screen, but the spinner is still stopped below.
        if(user != null){
            this.user = user;
            isLoggedIn = true;
            updateUserView();
        }
        // Ends a pull started in onRefresh, since the refreshed user comes back as this event.
        if(srlMine.isRefreshing()){
            srlMine.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMessageEvent(ErrorMessage errorMessage){
        if(srlMine.isRefreshing()){
            srlMine.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg loginMsg) {
        isLoggedIn = false;
        user = null;
        updateUserView();
    }

    @Override
    @OnClick({R.id.btn_mine_login, R.id.rl_mine_user, R.id.rl_mine_store, R.id.rl_mine_my_collection, R.id.rl_mine_balance,
            R.id.rl_mine_vip, R.id.rl_mine_download_voice, R.id.rl_mine_read_history, R.id.rl_mine_my_likes, R.id.rl_mine_follow,
            R.id.rl_mine_subscribe, R.id.rl_mine_account, R.id.rl_mine_setting})
    public void onClick(View view) {
        // Each id listed in the annotation above is wired to this method; ids not handled here
        // fall to default and do nothing.
        switch (view.getId()) {
            case R.id.btn_mine_login:
                // Logged-in users see a different header, so a tap here while logged in is
                // ignored.
                if (!isLoggedIn) {
                    LoginNavigator.start(activity);
                }
                break;
            case R.id.rl_mine_user:
                // Opens the user page only when logged in; a logged-out tap does nothing and does
                // not open login.
                if (isLoggedIn) {
                    UserMainActivity.start(activity, user.getUserId());
                }
                break;
            case R.id.rl_mine_store:
                if(store == null){
                    StoreStartActivity.start(activity);
                }else{
                    StoreMainActivity.start(activity, store.getResourceId());
                }
                break;
            case R.id.rl_mine_my_collection:
                // checkLogin gates this row; the same gate is used for likes, follow and
                // subscribe.
                if (UserManager.getInstance().checkLogin(activity)) {
                    ResourceListActivity.start(activity, 1, "我的合辑", user==null ? "" : user.getUserId());
                }
                break;
            case R.id.rl_mine_download_voice:
                // Downloads and history open without any login check.
                DownloadAudioActivity.start(activity);
                break;
            case R.id.rl_mine_read_history:
                HistoryActivity.start(activity);
                break;
            case R.id.rl_mine_my_likes:
                if (UserManager.getInstance().checkLogin(activity)) {
                    MyPraiseActivity.start(activity);
                }
                break;
            case R.id.rl_mine_follow:
                if (UserManager.getInstance().checkLogin(activity)) {
                    // Follow and subscribe pass an empty id when user is null. The collection row
                    // does the same.
                    FollowActivity.start(activity,  user==null ? "" : user.getUserId());
                }
                break;
            case R.id.rl_mine_subscribe:
                if (UserManager.getInstance().checkLogin(activity)) {
                    SubscribeActivity.start(activity, user==null ? "" : user.getUserId());
                }
                break;


            case R.id.rl_mine_account:
                // Account and VIP rows open the login flow instead when logged out.
                if (isLoggedIn) {
                    AccountManagementActivity.start(activity);
                } else {
                    LoginNavigator.start(activity);
                }
                break;
            case R.id.rl_mine_setting:
                SettingActivity.start(activity);
                break;




            case R.id.rl_mine_vip:
                if (isLoggedIn) {
                    MemberCenterActivity.start(activity);
                } else {
                    LoginNavigator.start(activity);
                }
                break;
            case R.id.rl_mine_balance:
                // The balance row opens its screen without checking login.
                MineAccountActivity.start(activity);
                break;
            default:
                break;
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Logged out, nothing is requested, so the spinner is stopped at once; logged in, it stops
        // on the next DetailUser or ErrorMessage event.
        if (isLoggedIn) {
            UserManager.getInstance().refreshUser();
        } else {
            srlMine.setRefreshing(false);
        }
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The share API is released before the login call that uses the returned data.
        UMShareAPI.get(activity).release();
        setAutoRefresh(true);
        // The platform picks the login type: 2 for SINA, 1 for QQ, 12 for WEIXIN; only WEIXIN
        // passes unionid, and any other platform is ignored.
        if (platform == SHARE_MEDIA.SINA) {
            UserManager.getInstance().loginWithType(2, data.get("uid"), data.get("screen_name"),
                    data.get("iconurl"), "");
        } else if (platform == SHARE_MEDIA.QQ) {
            UserManager.getInstance().loginWithType(1, data.get("openid"), data.get("screen_name"),
                    data.get("iconurl"), "");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            UserManager.getInstance().loginWithType(12, data.get("openid"), data.get("screen_name"),
                    data.get("iconurl"), data.get("unionid"));
        }

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        ((BaseActivity)activity).dismissDialog();
        setAutoRefresh(true);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ((BaseActivity)activity).dismissDialog();
        setAutoRefresh(true);
    }

    @Override
    public void onAborted() {
        setAutoRefresh(true);
    }

    @Override
    public void onReselect() {
        super.onReselect();
        // Reselecting the tab always returns the scroll view to the top.
        svMine.scrollTo(0, 0);
    }
}

/*
 * Settings screen that shows the app version and cache size, clears the cache, opens the
 * recommend, about and app-market rating screens, and logs out or routes to login. The loggedIn
 * flag is read from UserManager in initData. It decides both the logout row's label in initView
 * and what logout does. Clicks on five rows reach onClick through the ButterKnife binding; the
 * scan-code row and the two switches are bound but get no handling here.
 */
package com.galleza.hulu.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.lib.view.dialog.CustomDialog;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.mine.pay.CacheManager;
import com.galleza.hulu.mine.ui.AboutActivity;
import com.galleza.hulu.util.ToastUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_setting_scan_code)
    RelativeLayout rlSettingScanCode;
    @BindView(R.id.sb_setting_earpiece)
    SwitchButton sbSettingEarpiece;
    @BindView(R.id.sb_setting_download)
    SwitchButton sbSettingDownload;
    @BindView(R.id.tv_setting_cache)
    ZhTextView tvSettingCache;
    @BindView(R.id.rl_setting_cache)
    RelativeLayout rlSettingCache;
    @BindView(R.id.tv_setting_recommend)
    ZhTextView tvSettingRecommend;
    @BindView(R.id.tv_setting_score)
    ZhTextView tvSettingScore;
    @BindView(R.id.tv_setting_version)
    ZhTextView tvSettingVersion;
    @BindView(R.id.tv_setting_about)
    ZhTextView tvSettingAbout;
    @BindView(R.id.tv_setting_logout)
    ZhTextView tvSettingLogout;

    /**
     * Mirrors the login state for this screen. Only the logout confirmation changes it, after
     * which the label shows the login/register text.
     */
    private boolean loggedIn = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initData() {
        loggedIn = UserManager.getInstance().isLoggedIn();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        // The label reflects loggedIn, which initData sets; if initData had not run first, it
        // would still be false and show the login text.
        if (loggedIn) {
            tvSettingLogout.setText("退出");
        } else {
            tvSettingLogout.setText("登录/注册");
        }

        tvSettingVersion.setText(HuluApp.getVersionName());
        updateCacheSize();
    }

    @OnClick({R.id.rl_setting_cache, R.id.tv_setting_recommend, R.id.tv_setting_score, R.id.tv_setting_about, R.id.tv_setting_logout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_cache:
                clearCache();
                break;
            case R.id.tv_setting_recommend:
                RecommendActivity.start(this);
                break;
            case R.id.tv_setting_score:
                // The market URI carries this app's own package name, so the market opens this
                // app's details page. Checking for a market first keeps startActivity from failing
                // with no matching activity; otherwise a toast tells the user no market is
                // installed.
                if (hasAnyMarketInstalled()) {
                    String packageName = this.getPackageName();

                    // 用于指定通过Google play或其他应用市场浏览特定的app
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showNewShort("您尚未安装应用市场");
                }
                break;
            case R.id.tv_setting_about:
                AboutActivity.start(this);
                break;
            case R.id.tv_setting_logout:
                logout();
                break;
        }
    }

    /**
     * Shows CacheManager's size string as is; clearCache treats an empty label as nothing to
     * clear.
     */
    private void updateCacheSize() {
        String cacheSize = CacheManager.getCacheSize(this);
        tvSettingCache.setText(cacheSize);
    }

    private void clearCache() {
        // An empty label means there is nothing to clear or the cache was already cleared, since
        // onSuccess empties it; a second click then does nothing.
        if (TextUtils.isEmpty(tvSettingCache.getText().toString())) {
            return;
        }
        CacheManager.clearCache(this, new CacheManager.CacheCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showNewShort("清理成功");
                tvSettingCache.setText("");
            }

            @Override
            public void onFailure() {
                ToastUtil.showNewShort("清理失败");
            }
        });
    }

    private void logout() {
        // When logged in, a confirmation dialog comes first. Only its positive button clears the
        // flag, calls UserManager logout with an empty string and resets the label. When logged
        // out, the login flow opens and the settings screen closes.
        if (loggedIn) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    loggedIn = false;
                    UserManager.getInstance().logout("");
                    tvSettingLogout.setText("登录/注册");
                }
            });
            customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            customBuilder.setMessage("确定要退出当前账号吗?");
            customBuilder.create().show();
        } else {
            LoginNavigator.start(this);
            finish();
        }
    }

    /**
     * 是否安装有应用市场
     */
    public boolean hasAnyMarketInstalled() {
        // Builds a market details intent and asks the package manager which activities would take
        // it; MATCH_DEFAULT_ONLY keeps only those that accept the DEFAULT category, as
        // startActivity requires.
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> list = this.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // Any resolving activity counts as a market; an empty list returns false.
        if (list.size() != 0) {
            // 有应用市场
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMusicMenu(menu);
        setMusicMenuColor(R.color.black_title);
        return true;
    }
}

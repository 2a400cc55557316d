/*
 * Splash screen that shows a cached ad cover, if one is ready, and then moves on. loadData sets
 * the cover and, when the ad has an app URL, a click handler that opens the main screen with that
 * URL. After 200 ms it starts loading categories and refreshing the ad for a later launch, and
 * after 1000 ms it opens label selection. Both the click and the timer go through navigate, and
 * its flag lets only one of them take effect. initParams stores the latest instance in the static
 * activity field.
 */
package com.galleza.hulu.splash.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.entity.ad.SplashAd;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.login.SelectLabelActivity;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.splash.ad.SplashAdHelper;
import com.galleza.hulu.store.category.CategoryLoaderImpl;

public class SplashActivity extends BaseActivity {
    private static final int FLAG_SPLASH = 1;

    private SimpleDraweeView coverView;

    public static SplashActivity activity;

    private boolean navigated;

    private SplashAd splashAd;


    @Override
    protected int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    protected void initParams() {
        activity = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setFullScreen();
        coverView = (SimpleDraweeView) ViewUtils.findView(rootView, R.id.iv_splash_ad);
    }

    protected void setFullScreen(){
        // API levels 12 to 18 take the first branch and 19 and above the immersive one; level 11
        // and below change nothing.
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides both system bars, and the sticky immersive flag lets a swipe show them briefly
            // without clearing these flags.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void loadData() {

        String coverUrl = null;
        splashAd = SplashAdHelper.getCachedAd();
        if(splashAd != null){
            coverUrl = splashAd.getCoverPath();
            if(!TextUtils.isEmpty(splashAd.getAppUrl())){
                // The click handler is installed only when the ad has an app URL.
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!TextUtils.isEmpty(splashAd.getAppUrl())) {
                            navigate(splashAd.getAppUrl());
                        }
                    }
                });
            }
        }

        // Also called with a null URL, when no ad is ready.
        ButtonUtils.setImageUrl(coverView, coverUrl);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after the cover is set up. A newly fetched ad is only stored for the
                // next launch and does not change this screen, since splashAd was already read.
                new CategoryLoaderImpl().loadCategories(null);
                SplashAdHelper.fetchAds();
            }
        }, 200L);

        // After 1000 ms the screen moves on to label selection unless a click already navigated or
        // the user has left.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigate(null);
            }
        }, 1000L);
    }

    private void navigate(String appUrl){
        // The navigated flag makes sure only the first of a click or the timer starts a screen and
        // finishes this one; once the user has left the screen, neither starts one.
        if(!navigated && !isFinishing()) {
            if (TextUtils.isEmpty(appUrl)) {
                SelectLabelActivity.start(this);
            } else {
                MainActivity.start(this, 0, appUrl);
            }
            finish();
            navigated = true;
        }
    }

}

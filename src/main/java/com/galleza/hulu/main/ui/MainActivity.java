/*
 * Main screen with four bottom tabs, each a fragment held in an array and shown by hiding the
 * previous one rather than replacing it. initContent reuses tagged fragments after recreation or
 * creates new ones, selects the tab from saved state or the mainPage extra, and opens an optional
 * url. initServices sets up sharing, EventBus subscriptions, an update check and the LeanCloud
 * installation, and onDestroy releases the registrations and stops playback. A static instance
 * reference lets start skip the launch while the screen exists.
 */
package com.galleza.hulu.main.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.MenuHelper;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.audio.BaseAudioActivity;
import com.galleza.hulu.entity.login.LoginMsg;
import com.galleza.hulu.entity.login.LogoutMsg;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.main.ui.msg.LetterFragment;
import com.galleza.hulu.update.UpdateManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseAudioActivity {

  public static String STATE_SAVE_SELECT_TAB = "STATE_SAVE_SELECT_TAB";
  public static final int STORE = 1;
  public static final int MSG = 2;
  private static MainActivity instance;
  /**
   * Static and shared across instances, and reset by a Timer thread 2000 ms after the first back
   * press. While it is true, the next back press finishes the activity.
   */
  private static Boolean exitPending = false;//退出等待状态
  private BaseFragment[] fragments;
  private int currentTab;
  private TextView[] tabButtons;
  private UpdateManager startupHelper;
  private boolean isLoggedIn;

  /**
   * Index of the fragment currently visible, or -1 before the first switchTab. currentTab records
   * the requested tab, which is the value saved with the instance state.
   */
  private int shownTab = -1;

  public static void start(Context context) {
    // Launches only when no MainActivity is alive, opening on tab STORE. instance is set in
    // initServices and cleared in finish and onDestroy.
    if (instance == null) {
      Intent intent = new Intent(context, MainActivity.class);
      intent.putExtra("mainPage", STORE);
      context.startActivity(intent);
    }
  }

  public static void start(Context context, int page) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("mainPage", page);
    context.startActivity(intent);
  }

  public static void start(Context context, int page, String url) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("mainPage", page);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  @Override
  protected void initServices() {
    UMShareConfig config = new UMShareConfig();
    config.isNeedAuthOnGetUserInfo(true);
    UMShareAPI.get(this).setShareConfig(config);
    EventBus.getDefault().register(this);
    instance = this;
    startupHelper = new UpdateManager(this);
    startupHelper.checkUpdate();
    isLoggedIn = UserManager.getInstance().isLoggedIn();
    final AVInstallation currentInstallation = AVInstallation.getCurrentInstallation();
    currentInstallation.saveInBackground(new SaveCallback() {
      @Override
      public void done(AVException e) {
        if (e == null) {
          Logger.d((Object) ("LeanCloud Installation -> "
            + AVInstallation.getCurrentInstallation().getInstallationId()));
        }
      }
    });
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    isMainPage = true;
    setLightStatusBar(true);
    tabButtons = new TextView[]{(TextView) ViewUtils.findView(rootView, R.id.btn_main_home),
      (TextView) ViewUtils.findView(rootView, R.id.btn_main_order),
      (TextView) ViewUtils.findView(rootView, R.id.btn_main_msg),
      (TextView) ViewUtils.findView(rootView, R.id.btn_main_mine)};

    ChoicenessFragment choicenessFragment = null;
    RecommendFragment recommendFragment = null;
    LetterFragment letterFragment = null;
    VipFragment vipFragment = null;

    // switchTab tagged each added fragment with its index. After recreation the fragments are
    // found by tags "0" to "3" and reused instead of being added a second time.
    if (savedInstanceState != null) {
      choicenessFragment = (ChoicenessFragment) getSupportFragmentManager().findFragmentByTag("0");
      recommendFragment = (RecommendFragment) getSupportFragmentManager().findFragmentByTag("1");
      letterFragment = (LetterFragment) getSupportFragmentManager().findFragmentByTag("2");
      vipFragment = (VipFragment) getSupportFragmentManager().findFragmentByTag("3");
      currentTab = savedInstanceState.getInt(STATE_SAVE_SELECT_TAB, 0);
    } else {
      currentTab = getIntent().getIntExtra("mainPage", 0);
    }


    fragments = new BaseFragment[]{choicenessFragment == null ? new ChoicenessFragment() : choicenessFragment,
      recommendFragment == null ? new RecommendFragment() : recommendFragment,
      letterFragment == null ? new LetterFragment() : letterFragment,
      vipFragment == null ? new VipFragment() : vipFragment
    };

    switchTab(currentTab);
    updateTabs();

    String url = getIntent().getStringExtra("url");
    // The url is opened after the tabs are set up, through an intent that carries only the url as
    // its data.
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent();
      intent.setData(Uri.parse(url));
      startActivity(intent);
    }
  }

  @Override
  protected void onReady() {
  }


  public void onTabSelect(View view) {
    // Both the order and find buttons map to index 1. An unknown id leaves -1, which the bounds
    // check rejects.
    int index = -1;
    switch (view.getId()) {
      case R.id.btn_main_home:
        index = 0;
        break;
      case R.id.btn_main_order:
      case R.id.btn_main_find:
        index = 1;
        break;
      case R.id.btn_main_msg:
        index = 2;
        break;
      case R.id.btn_main_mine:
        index = 3;
        break;
    }
    if (index < 0 || index >= fragments.length) {
      return;
    }
    // A tap on the tab already shown changes nothing in the transaction, so that fragment's
    // onFragmentShow is called instead.
    if (!switchTab(index)) {
      BaseFragment selectedFragment = fragments[index];
      selectedFragment.onFragmentShow();
    }
  }

  /**
   * Returns true when the visible fragment changed and false when index is already shown. In one
   * commit it hides the old fragment and deselects its button, adds the new fragment on first use
   * with its index as tag, then shows and selects it. For example, going from 0 to 2 hides
   * fragment 0, adds fragment 2 as "2" if needed, and sets shownTab to 2.
   */
  private boolean switchTab(int index) {
    currentTab = index;
    if (shownTab != index) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (shownTab >= 0) {
        transaction.hide(fragments[shownTab]);
        tabButtons[shownTab].setSelected(false);
      }
      if (!fragments[index].isAdded()) {
        transaction.add(R.id.ft_main_container, fragments[index], String.valueOf(index));
      }
      transaction.show(fragments[index]).commit();
      tabButtons[index].setSelected(true);
      shownTab = index;
      return true;
    }
    return false;
  }


  private void updateTabs() {

  }


  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.act_main;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UMShareAPI.get(this).release();
    instance = null;
    // After pausing all downloads and leaving EventBus, this stops the media controller's
    // transport so playback ends with the main screen.
    MenuHelper.stopMusic();
    FileDownloader.getImpl().pauseAll();
    EventBus.getDefault().unregister(this);
    MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
    if (mediaController != null) {
      mediaController.getTransportControls().stop();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_SAVE_SELECT_TAB, currentTab);
  }

  @Override
  public void finish() {
    super.finish();
    instance = null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogoutEvent(LogoutMsg event) {
    isLoggedIn = false;
    updateTabs();
    pauseMusic();
  }

  private void pauseMusic() {
    MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
    if (controller != null) {
      controller.getTransportControls().pause();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginFailEvent(LoginMsg event) {
    if (event.getCode() == LoginMsg.CODE_LOGIN_SUCCESS
      || event.getCode() == LoginMsg.CODE_REGIST_SUCCESS) {
      isLoggedIn = true;
      updateTabs();
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBackPress();
    }
    return false;
  }

  /**
   * Two back presses within 2000 ms exit. The first press sets exitPending, shows a toast and
   * schedules the reset, and a second press before the reset finishes the activity.
   */
  private void handleBackPress() {
    if (!exitPending) {
      exitPending = true;
      Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
      new Timer().schedule(new TimerTask() {
        @Override
        public void run() {
          exitPending = false;
        }
      }, 2000);
    } else {
      finish();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    // The default of -1 and tab 0 both fall outside the accepted range, so a new intent can switch
    // only to tabs 1, 2 or 3.
    int mainPage = intent.getIntExtra("mainPage", -1);
    if (mainPage > 0 && mainPage < fragments.length) {
      switchTab(mainPage);
    }
  }
}

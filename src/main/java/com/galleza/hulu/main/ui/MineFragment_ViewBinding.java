/*
 * Binds MineFragment's header, store and balance views by id and sends thirteen button and row
 * clicks to MineFragment.onClick. Every clickable view is also kept in a private field of its own,
 * so unbind can remove its listener and drop the view. The constructor must run before
 * MineFragment.onViewCreated touches srlMine, and unbind undoes both the field binding and the
 * click wiring.
 */
package com.galleza.hulu.main.ui;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.ZhTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which makes a second unbind fail.
   */
  private MineFragment target;

  /**
   * Each of these views is kept only so unbind can clear its click listener later.
   */
  private View loginView;

  private View userView;

  private View balanceView;

  private View storeView;

  private View collectionView;

  private View downloadVoiceView;

  private View readHistoryView;

  private View myLikesView;

  private View vipView;

  private View settingView;

  private View followView;

  private View subscribeView;

  private View accountView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    // 页面布局fragment_mine
    // 下拉刷新控件
    target.srlMine = Utils.findRequiredViewAsType(source, R.id.srl_mine, "field 'srlMine'", MySwipeRefreshLayout.class);
    target.svMine = Utils.findRequiredViewAsType(source, R.id.sv_mine, "field 'svMine'", ScrollView.class);
    /**未登录显示的空间**/
    target.rlMineUserNotLogin = Utils.findRequiredViewAsType(source, R.id.rl_mine_user_not_login, "field 'rlMineUserNotLogin'", RelativeLayout.class);
    /**已登录显示的控件**/
    target.llMineUserLogin = Utils.findRequiredViewAsType(source, R.id.ll_mine_user_login, "field 'llMineUserLogin'", LinearLayout.class);
    /**用户头像**/
    target.ivMineUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_header, "field 'ivMineUserHeader'", SimpleDraweeView.class);
    /**用户名称**/
    target.tvMineUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'tvMineUserName'", ZhTextView.class);
    /**用户类型是否会员（不是会员就为空）**/
    target.tvMineUser = Utils.findRequiredViewAsType(source, R.id.tv_mine_user, "field 'tvMineUser'", ZhTextView.class);
    /**微店头像**/
    target.ivMineStoreHeader = Utils.findRequiredViewAsType(source, R.id.iv_mine_store_header, "field 'ivMineStoreHeader'", SimpleDraweeView.class);
    /**微店名称或创建微店**/
    target.tvMineStoreName = Utils.findRequiredViewAsType(source, R.id.tv_mine_store_name, "field 'tvMineStoreName'", ZhTextView.class);
    /**账户余额**/
    target.tvMineBalance = Utils.findRequiredViewAsType(source, R.id.tv_mine_balance, "field 'tvMineBalance'", ZhTextView.class);
    // This row is both a field and a click target, so it is found once and cast, and the error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.rl_mine_balance, "field 'rlMineBalance' and method 'onClick'");
    target.rlMineBalance = Utils.castView(view, R.id.rl_mine_balance, "field 'rlMineBalance'", RelativeLayout.class);
    balanceView = view;
    // DebouncingOnClickListener drops taps that come in right after one already accepted, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All listeners forward to the same onClick, which tells the rows apart by view id.
        target.onClick(v);
      }
    });
    target.tvMineDownloadVoice = Utils.findRequiredViewAsType(source, R.id.tv_mine_download_voice, "field 'tvMineDownloadVoice'", ZhTextView.class);

    /**登录点击**/
    view = Utils.findRequiredView(source, R.id.btn_mine_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    /**用户中心**/
    view = Utils.findRequiredView(source, R.id.rl_mine_user, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    /**微店**/
    view = Utils.findRequiredView(source, R.id.rl_mine_store, "method 'onClick'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    /**我的合辑**/
    view = Utils.findRequiredView(source, R.id.rl_mine_my_collection, "method 'onClick'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    /**会员**/
    view = Utils.findRequiredView(source, R.id.rl_mine_vip, "method 'onClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    /**我的下载内容**/
    view = Utils.findRequiredView(source, R.id.rl_mine_download_voice, "method 'onClick'");
    downloadVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // History, likes, follow and subscribe rows are wired the same way without a label.
    view = Utils.findRequiredView(source, R.id.rl_mine_read_history, "method 'onClick'");
    readHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_my_likes, "method 'onClick'");
    myLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_follow, "method 'onClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_subscribe, "method 'onClick'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    /**账号管理**/
    view = Utils.findRequiredView(source, R.id.rl_mine_account, "method 'onClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    /**
     * 设置中心
     */
    view = Utils.findRequiredView(source, R.id.rl_mine_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes the fragment's own null checks fail cleanly if it runs after
    // unbind.
    target.srlMine = null;
    target.svMine = null;
    target.rlMineUserNotLogin = null;
    target.llMineUserLogin = null;
    target.ivMineUserHeader = null;
    target.tvMineUserName = null;
    target.tvMineUser = null;
    target.ivMineStoreHeader = null;
    target.tvMineStoreName = null;
    target.tvMineBalance = null;
    target.rlMineBalance = null;
    target.tvMineDownloadVoice = null;

    // The listeners hold the fragment through target, so they are removed before each view
    // reference is dropped.
    balanceView.setOnClickListener(null);
    balanceView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userView.setOnClickListener(null);
    userView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    downloadVoiceView.setOnClickListener(null);
    downloadVoiceView = null;
    readHistoryView.setOnClickListener(null);
    readHistoryView = null;
    myLikesView.setOnClickListener(null);
    myLikesView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    followView.setOnClickListener(null);
    followView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}

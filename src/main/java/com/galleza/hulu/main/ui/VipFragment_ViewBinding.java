/*
 * Binds the views of the VIP/mine screen layout into the fields of a VipFragment and routes clicks
 * on its buttons, header, name and VIP row to the fragment's single onClick handler. The
 * constructor looks up each view in the source hierarchy by resource id. It casts views to their
 * declared widget types and, for clickable ones, installs a listener and keeps the view in a
 * private field. unbind reverses this by clearing the fragment's fields and removing every
 * installed listener, and it may run only once per binding. Views that get no listener, such as
 * the refresh layout and the crown icon, are written to the fragment but not kept here.
 */
package com.galleza.hulu.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;

/**
 * Holds the fragment and the clickable views between construction and unbind, so the same instance
 * must be the one unbound later.
 */
public class VipFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that null to detect
     * a second call.
     */
    private VipFragment target;

    /**
     * One field per view that received a click listener, kept only so unbind can detach that
     * listener; views without listeners have no field here.
     */
    private View btnBarSettingView;
    private View ivMineUserHeaderView;
    private View tvMineUserNameView;
    private View btnVipHistoryView;
    private View btnVipDownloadView;
    private View btnVipCollectView;
    private View itemVipView;
    private View btnVipAttentionView;
    private View btnVipBonusView;
    private View btnVipBuyView;
    private View btnVipFolderView;
    private View btnVipAccountView;
    private View btnVipHelpView;

    /**
     * Must run on the UI thread because it reads and modifies views; every lookup below throws if
     * its id is missing from source, so a layout without any of these ids fails here rather than
     * later.
     */
    @UiThread
    public VipFragment_ViewBinding(final VipFragment target, View source) {
        this.target = target;

        View view;
        // The refresh layout is bound but gets no listener, so it has no matching field in this
        // class.
        target.srlMine = Utils.findRequiredViewAsType(source, R.id.srl_mine, "field 'srlMine'", MySwipeRefreshLayout.class);
        // findRequiredView throws an IllegalStateException that includes the quoted description
        // when the id isn't found, which names both the field and the method in the message.
        view = Utils.findRequiredView(source, R.id.btn_bar_setting, "field 'btnBarSetting' and method 'onClick'");
        // castView throws if the found view is not an ImageView, so a layout change in widget type
        // surfaces at bind time.
        target.btnBarSetting = Utils.castView(view, R.id.btn_bar_setting, "field 'btnBarSetting'", ImageView.class);
        // Saved before the listener is set so unbind can later call setOnClickListener(null) on
        // this exact view.
        btnBarSettingView = view;
        // ButterKnife's DebouncingOnClickListener forwards to doClick, dropping rapid repeat
        // clicks, so a fast double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the same onClick and passes itself, so the
                // fragment's handler must tell the clicks apart by the view it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mine_user_header, "field 'ivMineUserHeader' and method 'onClick'");
        target.ivMineUserHeader = Utils.castView(view, R.id.iv_mine_user_header, "field 'ivMineUserHeader'", SimpleDraweeView.class);
        ivMineUserHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two are stored as plain View without a cast, so the fragment can only use View
        // methods on them, such as visibility.
        target.ivCrown = Utils.findRequiredView(source, R.id.iv_mine_user_crown, "field 'ivCrown'");
        target.ivTimeV = Utils.findRequiredView(source, R.id.iv_mine_user_time_v, "field 'ivTimeV'");
        view = Utils.findRequiredView(source, R.id.tv_mine_user_name, "field 'tvMineUserName' and method 'onClick'");
        target.tvMineUserName = Utils.castView(view, R.id.tv_mine_user_name, "field 'tvMineUserName'", BhTextView.class);
        tvMineUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only text; it gets no listener and is not tracked for unbinding.
        target.tvMineUserVip = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_vip, "field 'tvMineUserVip'", ZhTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_vip_history, "field 'btnVipHistory' and method 'onClick'");
        target.btnVipHistory = Utils.castView(view, R.id.btn_vip_history, "field 'btnVipHistory'", ZhTextView.class);
        btnVipHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_download, "field 'btnVipDownload' and method 'onClick'");
        target.btnVipDownload = Utils.castView(view, R.id.btn_vip_download, "field 'btnVipDownload'", ZhTextView.class);
        btnVipDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_collect, "field 'btnVipCollect' and method 'onClick'");
        target.btnVipCollect = Utils.castView(view, R.id.btn_vip_collect, "field 'btnVipCollect'", ZhTextView.class);
        btnVipCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a plain TextView is required here, unlike the neighbouring ZhTextView buttons.
        target.tvDredgeVip = Utils.findRequiredViewAsType(source, R.id.tv_dredge_vip, "field 'tvDredgeVip'", TextView.class);
        // The whole VIP row is clickable as a RelativeLayout, in addition to the individual
        // buttons below it.
        view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onClick'");
        target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
        itemVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_attention, "field 'btnVipAttention' and method 'onClick'");
        target.btnVipAttention = Utils.castView(view, R.id.btn_vip_attention, "field 'btnVipAttention'", ZhTextView.class);
        btnVipAttentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_bonus, "field 'btnVipBonus' and method 'onClick'");
        target.btnVipBonus = Utils.castView(view, R.id.btn_vip_bonus, "field 'btnVipBonus'", ZhTextView.class);
        btnVipBonusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_buy, "field 'btnVipBuy' and method 'onClick'");
        target.btnVipBuy = Utils.castView(view, R.id.btn_vip_buy, "field 'btnVipBuy'", ZhTextView.class);
        btnVipBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_folder, "field 'btnVipFolder' and method 'onClick'");
        target.btnVipFolder = Utils.castView(view, R.id.btn_vip_folder, "field 'btnVipFolder'", ZhTextView.class);
        btnVipFolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_account, "field 'btnVipAccount' and method 'onClick'");
        target.btnVipAccount = Utils.castView(view, R.id.btn_vip_account, "field 'btnVipAccount'", ZhTextView.class);
        btnVipAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_help, "field 'btnVipHelp' and method 'onClick'");
        target.btnVipHelp = Utils.castView(view, R.id.btn_vip_help, "field 'btnVipHelp'", ZhTextView.class);
        btnVipHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipFragment target = this.target;
        // The null check comes from the next line, which clears target, so a second unbind sees
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every fragment field this binding set, including the ones without listeners, so
        // the fragment holds no view references after unbinding.
        target.srlMine = null;
        target.btnBarSetting = null;
        target.ivMineUserHeader = null;
        target.ivCrown = null;
        target.ivTimeV = null;
        target.tvMineUserName = null;
        target.tvMineUserVip = null;
        target.btnVipHistory = null;
        target.btnVipDownload = null;
        target.btnVipCollect = null;
        target.tvDredgeVip = null;
        target.itemVip = null;
        target.btnVipAttention = null;
        target.btnVipBonus = null;
        target.btnVipBuy = null;
        target.btnVipFolder = null;
        target.btnVipAccount = null;
        target.btnVipHelp = null;

        // Removing each listener drops the anonymous class that holds the fragment, and then the
        // view reference is cleared; both steps rely on the constructor having set all of these
        // fields.
        btnBarSettingView.setOnClickListener(null);
        btnBarSettingView = null;
        ivMineUserHeaderView.setOnClickListener(null);
        ivMineUserHeaderView = null;
        tvMineUserNameView.setOnClickListener(null);
        tvMineUserNameView = null;
        btnVipHistoryView.setOnClickListener(null);
        btnVipHistoryView = null;
        btnVipDownloadView.setOnClickListener(null);
        btnVipDownloadView = null;
        btnVipCollectView.setOnClickListener(null);
        btnVipCollectView = null;
        itemVipView.setOnClickListener(null);
        itemVipView = null;
        btnVipAttentionView.setOnClickListener(null);
        btnVipAttentionView = null;
        btnVipBonusView.setOnClickListener(null);
        btnVipBonusView = null;
        btnVipBuyView.setOnClickListener(null);
        btnVipBuyView = null;
        btnVipFolderView.setOnClickListener(null);
        btnVipFolderView = null;
        btnVipAccountView.setOnClickListener(null);
        btnVipAccountView = null;
        btnVipHelpView.setOnClickListener(null);
        btnVipHelpView = null;
    }
}

package com.galleza.hulu.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;

/**
 * Binds WithdrawalActivity's header, name, amount field, available-sum text and button by id under
 * a root view. It also attaches debounced click listeners to the button and the bind row, which
 * forward to the activity's onClick. unbind clears the fields and removes both listeners. The
 * one-argument constructor uses the window's decor view as the root.
 */
public class WithdrawalActivity_ViewBinding implements Unbinder {
    private WithdrawalActivity target;

    /**
     * The button's view is kept here as well as in the activity field so unbind can remove its
     * listener.
     */
    private View withdrawalButtonView;
    /**
     * The bind row has no activity field, so this reference is the only handle unbind has to
     * detach its listener.
     */
    private View wechatBindView;

    @UiThread
    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
        this.target = target;
        target.ivWithdrawalWechatHeader = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_wechat_header, "field 'ivWithdrawalWechatHeader'", SimpleDraweeView.class);
        target.tvWithdrawalWechatName = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_wechat_name, "field 'tvWithdrawalWechatName'", BhTextView.class);
        target.etWithdrawalSum = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_sum, "field 'etWithdrawalSum'", EditText.class);
        target.tvWithdrawalUseSum = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_use_sum, "field 'tvWithdrawalUseSum'", ZhTextView.class);
        View view;
        // The button is looked up once as a plain View. The same view is then cast for the field
        // and given the listener, and the description names both uses for the failure message.
        view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'btnWithdrawal' and method 'onClick'");
        // castView checks that the found view is a RoundButton before it is stored in the field.
        target.btnWithdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'btnWithdrawal'", RoundButton.class);
        this.withdrawalButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession before calling
        // onClick, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_withdrawal_wechat_bind, "method 'onClick'");
        this.wechatBindView = view;
        // The bind row is forwarded to the same onClick, which tells the two apart by view id.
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
        // A local copy lets the fields be cleared after this.target is set to null. Only one
        // unbind is allowed, so a repeat call throws.
        WithdrawalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivWithdrawalWechatHeader = null;
        target.tvWithdrawalWechatName = null;
        target.etWithdrawalSum = null;
        target.tvWithdrawalUseSum = null;
        target.btnWithdrawal = null;
        // Removing each listener drops the anonymous class that holds the final target reference.
        // After that, the view reference itself is released.
        withdrawalButtonView.setOnClickListener(null);
        withdrawalButtonView = null;
        wechatBindView.setOnClickListener(null);
        wechatBindView = null;
    }
}

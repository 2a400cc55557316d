/*
 * Connects PhoneLoginActivity's annotated fields and click handler to the views of its layout, and
 * undoes that in unbind. The constructor looks up each view by id and stores it in the matching
 * field. For the register link, the forget-password link and the submit button, it also keeps the
 * view and installs a listener that forwards to the activity's onClick. unbind clears the fields
 * and those three listeners, and it may run only once.
 */
package com.galleza.hulu.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.button.MyRoundButton;
import com.galleza.hulu.login.view.LoginView;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
    private PhoneLoginActivity target;

    private View viewToolBarRegister;
    private View viewTvLoginForgetPwd;
    private View viewBtnLoginSubmit;

    @UiThread
    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
        // Without an explicit root, the lookups search the activity's whole window from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing, so a layout lacking
        // one of these views fails at bind time instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.tool_bar_register, "field 'toolBarRegister' and method 'onClick'");
        target.toolBarRegister = Utils.castView(view, R.id.tool_bar_register, "field 'toolBarRegister'", TextView.class);
        viewToolBarRegister = view;
        // The debouncing listener ignores further clicks, on any such listener, until a re-enable
        // posted to the main thread runs, so a double tap on submit calls submitLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tilLoginPhone = Utils.findRequiredViewAsType(source, R.id.til_login_phone, "field 'tilLoginPhone'", TextInputLayout.class);
        target.tilLoginPwd = Utils.findRequiredViewAsType(source, R.id.til_login_pwd, "field 'tilLoginPwd'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd' and method 'onClick'");
        target.tvLoginForgetPwd = Utils.castView(view, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd'", TextView.class);
        viewTvLoginForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_submit, "field 'btnLoginSubmit' and method 'onClick'");
        target.btnLoginSubmit = Utils.castView(view, R.id.btn_login_submit, "field 'btnLoginSubmit'", MyRoundButton.class);
        // Kept so unbind can detach the listener without looking the view up again.
        viewBtnLoginSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lvPhoneLogin = Utils.findRequiredViewAsType(source, R.id.lv_phone_login, "field 'lvPhoneLogin'", LoginView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // A second unbind call fails here, because target is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarRegister = null;
        target.tilLoginPhone = null;
        target.tilLoginPwd = null;
        target.tvLoginForgetPwd = null;
        target.btnLoginSubmit = null;
        target.lvPhoneLogin = null;

        // Clearing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        viewToolBarRegister.setOnClickListener(null);
        viewToolBarRegister = null;
        viewTvLoginForgetPwd.setOnClickListener(null);
        viewTvLoginForgetPwd = null;
        viewBtnLoginSubmit.setOnClickListener(null);
        viewBtnLoginSubmit = null;
    }
}

/*
 * Binds PhoneRegistActivity's annotated fields and its onViewClicked handler to the views in its
 * layout, and reverses that in unbind. Views are looked up by id under the given root. The code
 * button, the submit text and the agreement text also get a forwarding click listener and are kept
 * in their own fields for unbind. Lookups throw on a missing id or a wrong type, and unbind may
 * run only once.
 */
package com.galleza.hulu.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.view.button.TimeButton;
import com.yi2580.roundview.EnabledTextView;

public class PhoneRegistActivity_ViewBinding implements Unbinder {
    private PhoneRegistActivity target;

    private View viewBtnRegisterCode;
    private View viewTvRegisterSubmit;
    private View viewTvRegisterAgreement;

    @UiThread
    public PhoneRegistActivity_ViewBinding(PhoneRegistActivity target) {
        // With no root given, the window's decor view is searched, covering the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneRegistActivity_ViewBinding(final PhoneRegistActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts, throwing with this description if the view
        // is absent or of another class.
        target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
        target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_code, "field 'btnRegisterCode' and method 'onViewClicked'");
        target.btnRegisterCode = Utils.castView(view, R.id.btn_register_code, "field 'btnRegisterCode'", TimeButton.class);
        viewBtnRegisterCode = view;
        // The debouncing wrapper drops clicks that arrive before its posted re-enable runs, so a
        // quick double tap on the code button starts one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
        // Found and cast in two steps because the untyped view is also kept for detaching its
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_register_submit, "field 'tvRegisterSubmit' and method 'onViewClicked'");
        target.tvRegisterSubmit = Utils.castView(view, R.id.tv_register_submit, "field 'tvRegisterSubmit'", EnabledTextView.class);
        viewTvRegisterSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement' and method 'onViewClicked'");
        target.tvRegisterAgreement = Utils.castView(view, R.id.tv_register_agreement, "field 'tvRegisterAgreement'", TextView.class);
        viewTvRegisterAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rootPhoneRegister = Utils.findRequiredViewAsType(source, R.id.root_phone_register, "field 'rootPhoneRegister'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneRegistActivity target = this.target;
        // Fails on a second call, since target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRegisterPhone = null;
        target.etRegisterCode = null;
        target.btnRegisterCode = null;
        target.etLoginPwd = null;
        target.tvRegisterSubmit = null;
        target.tvRegisterAgreement = null;
        target.rootPhoneRegister = null;

        // Removing the listeners releases the anonymous classes that capture target, so the views
        // stop referencing the activity.
        viewBtnRegisterCode.setOnClickListener(null);
        viewBtnRegisterCode = null;
        viewTvRegisterSubmit.setOnClickListener(null);
        viewTvRegisterSubmit = null;
        viewTvRegisterAgreement.setOnClickListener(null);
        viewTvRegisterAgreement = null;
    }
}

// Stand-in for NiceDialog (com.othershe.nicedialog), written for this app: a support
// DialogFragment that inflates intLayoutId(), lets the subclass bind it in convertView, and lays
// the window out from the setters (dim amount, bottom gravity, cancel on outside touch).
package com.othershe.nicedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseNiceDialog extends DialogFragment {
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String CANCEL_OUTSIDE = "cancel_outside";

    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private boolean cancelOutside = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            dimAmount = savedInstanceState.getFloat(DIM, dimAmount);
            showBottom = savedInstanceState.getBoolean(BOTTOM, showBottom);
            outCancel = savedInstanceState.getBoolean(CANCEL, outCancel);
            cancelOutside = savedInstanceState.getBoolean(CANCEL_OUTSIDE, cancelOutside);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window != null) {
            // The layout draws its own background; the window spans the screen width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            // Bottom placement only sets the gravity here; NiceDialog also gives a bottom dialog a
            // default slide-in window animation when none is set.
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
            }
            // The width is always the full window width here; NiceDialog instead uses a set width,
            // or the screen width less twice the margin.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        setCancelable(outCancel);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
        outState.putBoolean(CANCEL_OUTSIDE, cancelOutside);
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /** Whether back and outside touches may cancel the dialog. */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    /** Whether a touch outside the dialog cancels it. */
    public BaseNiceDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        if (this.isAdded()) {
            ft.remove(this).commit();
            ft = manager.beginTransaction();
        }
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        ft.commitAllowingStateLoss();
        return this;
    }
}

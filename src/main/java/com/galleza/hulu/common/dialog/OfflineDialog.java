/*
 * Notice shown when the user has been signed out. One Dialog is built lazily and reused on each
 * show, and touching outside it does not close it. Pressing OK closes the dialog, finishes every
 * activity except the main one through ActivityStack, and opens the login screen.
 */
package com.galleza.hulu.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.login.util.ActivityStack;

/**
 * 下线提示弹窗
 */
public class OfflineDialog {

    private Context context;
    private Dialog dialog;
    private RoundButton okButton;

    public OfflineDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_offline, null);
            dialog = new Dialog(context, R.style.bottom_dialog);
            // Width is the screen width minus 28dp of margin, capped at 347dp. On a 1080px screen
            // at 3x density, 1080 - 84 = 996 is below the 1041px cap, so 996 is used.
            int width = HuluApp.getPhoneWidth() - DimenUtil.dpToPx(28);
            int maxWidth = DimenUtil.dpToPx(347);
            view.setMinimumWidth(width > maxWidth ? maxWidth : width);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            okButton = ViewUtils.findView(view, R.id.btn_offline_ok);
            ButtonUtils.setFakeBold(okButton, true);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Dismiss comes first so the dialog is closed before its activity may be
                    // finished.
                    ActivityStack.finishAllExceptMain();
                    LoginNavigator.start(context);
                }
            });
        }
    }

    public void show() {
        // initDialog does nothing once the dialog is built, and the isShowing check makes repeated
        // calls harmless.
        initDialog();
        if (dialog.isShowing()) return;
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

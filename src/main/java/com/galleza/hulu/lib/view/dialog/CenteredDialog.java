/*
 * Builds a centred dialog with the bottom_dialog style, with content at least as wide as the
 * display. The keyboard starts hidden and resizes the window, and back or an outside touch cancels
 * the dialog.
 */
package com.galleza.hulu.lib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.galleza.hulu.R;

public class CenteredDialog
{
    public static Dialog create(Context context, View view)
    {
        Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        // Needs an Activity context, or the cast throws ClassCastException.
        view.setMinimumWidth(((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - 0);
        dialog.onWindowAttributesChanged(params);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The later call overrides this one, so touches outside do cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }
}

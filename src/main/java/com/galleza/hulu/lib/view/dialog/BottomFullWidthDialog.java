/*
 * Builds a dialog with the bottom_dialog style that fills its window and is at least as wide as
 * the display. The keyboard starts hidden and the window resizes for it, and back or an outside
 * touch closes it.
 */
package com.galleza.hulu.lib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.galleza.hulu.R;

public class BottomFullWidthDialog
{
    public static Dialog create(Context context, View view)
    {
        Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.FILL;
        params.x = 0;
        params.y = 0;
        // The context must be an Activity, or this cast throws ClassCastException.
        view.setMinimumWidth(((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - 0);
        // Pushes the edited attributes to the window before the content is set.
        dialog.onWindowAttributesChanged(params);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }
}

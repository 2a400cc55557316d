/*
 * Shows short or long toasts with the application context, so any caller can use them without an
 * Activity; the int overload takes a string resource id rather than text.
 */
package com.galleza.hulu.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.galleza.hulu.common.HuluApp;

/**
 * The app's toasts, shown with the application context.
 */
public class ToastUtil {

    public static void showNewShort(String text) {
        Toast.makeText(HuluApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showNewShort(@StringRes int resId) {
        Toast.makeText(HuluApp.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNewLong(String text) {
        Toast.makeText(HuluApp.getContext(), text, Toast.LENGTH_LONG).show();
    }
}

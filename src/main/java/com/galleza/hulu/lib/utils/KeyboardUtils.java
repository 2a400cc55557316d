/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager. The Activity overloads
 * target the focused view, or a new unattached View when nothing has focus. The View overloads and
 * the toggle get the service from HuluApp.getContext(). Every method returns quietly when the
 * service is unavailable.
 */
package com.galleza.hulu.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galleza.hulu.common.HuluApp;

public class KeyboardUtils {

    private KeyboardUtils() {
        // Throwing here also blocks creation through reflection, keeping the class a static-only
        // holder.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void doNothing() {
    }

    /**
     * 打开软键盘
     *
     * @param activity activity
     */
    public static void showKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        if (null == v) {
            v = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm) return;
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, instead of closing
        // when the user moves away.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 打开软键盘
     *
     * @param editText 当前获取焦点的view
     */
    public static void showKeyboard(View editText) {
        // The view is made focusable and given focus first, because the input method shows only
        // for the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) HuluApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm) return;
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭软键盘
     *
     * @param activity activity
     */
    public static void hideKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        if (null == v) {
            v = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm) return;
        // The window token selects whose keyboard is hidden; flag 0 hides it unconditionally.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 关闭软键盘
     *
     * @param editText 当前获取焦点的view
     */
    public static void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) HuluApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm) return;
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 动态显隐软键盘
     */
    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) HuluApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm) return;
        // Shows the keyboard forced if it is hidden and hides it if it is shown, independent of
        // any view.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}

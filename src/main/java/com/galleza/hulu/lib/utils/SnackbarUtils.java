/*
 * Builds and shows a Snackbar through a chain of setters, and show applies only the options
 * changed from their sentinel defaults. The anchor view is held weakly, so show does nothing once
 * that view has been collected. The last Snackbar shown is kept in a static weak reference, which
 * dismiss, getSnackbarView and the custom-layout methods act on, so those must be called after
 * show. showError, showWarning and showSuccess preset the colors and then call show.
 */
package com.galleza.hulu.lib.utils;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class SnackbarUtils {

    /**
     * These equal Snackbar's LENGTH_INDEFINITE, LENGTH_SHORT and LENGTH_LONG values, so they are
     * passed straight to Snackbar.make.
     */
    public static final int DURATION_INDEFINITE = -2;
    public static final int DURATION_SHORT = -1;
    public static final int DURATION_LONG = 0;

    /**
     * COLOR_DEFAULT marks a color as not set: show skips any message, background or action color
     * equal to it, so this exact color can never be applied.
     */
    private static final int COLOR_DEFAULT = 0x12000000;
    private static final int COLOR_ERROR = 0xFFE60013;
    private static final int COLOR_WARNING = 0xFFFFAC2D;
    private static final int COLOR_SUCCESS = 0xFF262626;
    private static final int COLOR_WHITE = 0xFFFFFFFF;

    @IntDef({DURATION_INDEFINITE, DURATION_LONG, DURATION_SHORT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration{}

    /**
     * Static and shared by every instance, so it refers only to the Snackbar shown most recently;
     * the weak reference lets a dismissed bar be collected.
     */
    private static WeakReference<Snackbar> currentSnackbar;

    private int duration;

    @ColorInt
    private int messageColor;

    @ColorInt
    private int backgroundColor;

    @DrawableRes
    private int backgroundResId;

    private CharSequence message;

    private View.OnClickListener actionListener;
    private CharSequence actionText;

    @ColorInt
    private int actionColor;

    private int bottomMargin;

    private WeakReference<View> viewRef;

    private SnackbarUtils(View view){
        resetFields();
        viewRef = new WeakReference<>(view);
    }

    private void resetFields(){
        message = "";
        messageColor = COLOR_DEFAULT;
        backgroundColor = COLOR_DEFAULT;
        // -1 means no background resource, and show then falls back to backgroundColor.
        backgroundResId = -1;
        duration = DURATION_SHORT;
        actionText = "";
        actionColor = COLOR_DEFAULT;
        bottomMargin = 0;
    }

    public static SnackbarUtils create(@NonNull View view){
        return new SnackbarUtils(view);
    }

    public SnackbarUtils setMessage(@NonNull CharSequence message){
        this.message = message;
        return this;
    }

    public SnackbarUtils setMessageColor(@ColorInt int color){
        messageColor = color;
        return this;
    }

    public SnackbarUtils setBackgroundColor(@ColorInt int color){
        backgroundColor = color;
        return this;
    }

    public SnackbarUtils setBackgroundResource(@DrawableRes int resId){
        backgroundResId = resId;
        return this;
    }

    public SnackbarUtils setDuration(int duration){
        this.duration = duration;
        return this;
    }

    public SnackbarUtils setAction(@NonNull CharSequence text, @NonNull View.OnClickListener listener){
        // Passing COLOR_DEFAULT leaves the action text color to the Snackbar theme.
        return setActionWithColor(text, COLOR_DEFAULT, listener);
    }

    public SnackbarUtils setActionWithColor(@NonNull CharSequence text, @ColorInt int color, @NonNull View.OnClickListener listener){
        actionText = text;
        actionColor = color;
        actionListener = listener;
        return this;
    }

    public SnackbarUtils setBottomMargin(@IntRange(from=1) int bottomMargin){
        this.bottomMargin = bottomMargin;
        return this;
    }

    public void show(){
        View parent = viewRef.get();
        if(parent == null)
            return;

        // The color is applied as a ForegroundColorSpan over the whole text; for example, a
        // 5-character message gets a span from 0 to 5.
        if(messageColor != COLOR_DEFAULT){
            //set message color
            SpannableString messageText = new SpannableString(message);
            messageText.setSpan(new ForegroundColorSpan(messageColor), 0, messageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentSnackbar = new WeakReference<>(Snackbar.make(parent, messageText, duration));
        }else{
            currentSnackbar = new WeakReference<>(Snackbar.make(parent, message, duration));
        }

        Snackbar snackbar = currentSnackbar.get();
        View snackbarView = snackbar.getView();

        //set background color
        if(backgroundResId != -1){
            snackbarView.setBackgroundResource(backgroundResId);
        }else if(backgroundColor != COLOR_DEFAULT){
            snackbarView.setBackgroundColor(backgroundColor);
        }

        // Zero keeps the Snackbar's own margin. Otherwise the existing layout params are edited in
        // place, and the cast requires them to be MarginLayoutParams.
        if(bottomMargin != 0){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
            params.bottomMargin = bottomMargin;
        }

        //set action
        if(actionText.length() > 0 && actionListener != null){
            if(actionColor != COLOR_DEFAULT)
                snackbar.setActionTextColor(actionColor);
            snackbar.setAction(actionText, actionListener);
        }

        snackbar.show();
    }

    public void showError(){
        // Overwrites any colors set earlier through the setters before showing.
        backgroundColor = COLOR_ERROR;
        messageColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    public void showWarning(){
        backgroundColor = COLOR_WARNING;
        messageColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    public void showSuccess(){
        backgroundColor = COLOR_SUCCESS;
        messageColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    public static void dismiss(){
        if(currentSnackbar != null && currentSnackbar.get() != null){
            currentSnackbar.get().dismiss();
            // Clearing the reference makes later dismiss and getSnackbarView calls return early.
            currentSnackbar = null;
        }
    }

    public static View getSnackbarView(){
        if(currentSnackbar == null)
            return null;
        Snackbar snackbar = currentSnackbar.get();
        if(snackbar == null)
            return null;
        return snackbar.getView();
    }

    public static void addCustomLayout(@LayoutRes int resId, @NonNull ViewGroup.LayoutParams params){
        View snackbarView = getSnackbarView();
        if(snackbarView != null){
            // Padding is zeroed so the custom content fills the Snackbar. The layout is inflated
            // without a parent, so its params are given explicitly, and index -1 appends it after
            // the existing child views.
            snackbarView.setPadding(0, 0, 0, 0);
            View customView = LayoutInflater.from(snackbarView.getContext()).inflate(resId, null);
            ((Snackbar.SnackbarLayout)snackbarView).addView(customView, -1, params);
        }
    }

    public static void addCustomView(@NonNull View view,@NonNull ViewGroup.LayoutParams params){
        View snackbarView = getSnackbarView();
        if(snackbarView != null){
            snackbarView.setPadding(0, 0, 0, 0);
            ((Snackbar.SnackbarLayout)snackbarView).addView(view, params);
        }
    }
}

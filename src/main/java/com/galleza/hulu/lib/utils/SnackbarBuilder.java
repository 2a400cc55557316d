/*
 * Builds and shows a design-library Snackbar from chained setters. It keeps a static weak
 * reference to the last one shown, so static helpers can dismiss it or add views to its layout.
 * The anchor view is held weakly too, so show does nothing once that view has been collected.
 * Colors, background resource and margin use sentinel values for "not set", and show applies only
 * those that changed. The three preset methods overwrite the colors before calling show.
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

public class SnackbarBuilder {

    /**
     * With SOURCE retention, this constraint works only at lint time. It limits duration to the
     * three constants below, whose values match Snackbar's own and go straight to Snackbar.make.
     */
    @IntDef({LENGTH_INDEFINITE, LENGTH_SHORT, LENGTH_LONG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LengthDef {}

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /**
     * Sentinel for an unset color; a caller passing exactly this value gets the default color
     * instead.
     */
    private static final int NO_COLOR = 0x12000000;
    private static final int COLOR_SUCCESS = 0xFF262626;
    private static final int COLOR_WARNING = 0xFFFFAC2D;
    private static final int COLOR_ERROR = 0xFFE60013;
    private static final int COLOR_WHITE = 0xFFFFFFFF;

    /**
     * Static and shared by all builders: it points at the Snackbar shown last, and reads null once
     * that Snackbar has been collected.
     */
    private static WeakReference<Snackbar> currentSnackbar;
    private WeakReference<View> anchorViewRef;
    private CharSequence message;
    private CharSequence actionText;
    private @LengthDef
    int duration;
    private int textColor;
    private int backgroundColor;
    private int actionColor;
    /**
     * -1 means no background resource; when one is set it wins over backgroundColor.
     */
    private int backgroundRes;
    private View.OnClickListener actionListener;
    private int bottomMargin;
    
    private SnackbarBuilder(@NonNull View anchorView){
        resetFields();
        this.anchorViewRef = new WeakReference<>(anchorView);
    }

    private void resetFields() {
        message = "";
        textColor = NO_COLOR;
        backgroundColor = NO_COLOR;
        backgroundRes=-1;
        // -1 equals LENGTH_SHORT, making it the default duration.
        duration = -1;
        actionText = "";
        actionColor = NO_COLOR;
        bottomMargin = 0;
    }
    
    public static SnackbarBuilder create(@NonNull View anchorView) {
        return new SnackbarBuilder(anchorView);
    }

    public SnackbarBuilder setMessage(@NonNull CharSequence message) {
        this.message = message;
        return this;
    }

    public SnackbarBuilder setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SnackbarBuilder setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }
    public SnackbarBuilder setBackgroundRes(@DrawableRes int background_res) {
        this.backgroundRes = background_res;
        return this;
    }

    public SnackbarBuilder setDuration(@LengthDef int duration) {
        this.duration = duration;
        return this;
    }

    public SnackbarBuilder setAction(@NonNull CharSequence actionText, @NonNull View.OnClickListener actionListener) {
        return setAction(actionText, NO_COLOR, actionListener);
    }

    public SnackbarBuilder setAction(@NonNull CharSequence actionText, @ColorInt int actionColor, @NonNull View.OnClickListener actionListener) {
        this.actionText = actionText;
        this.actionColor = actionColor;
        this.actionListener = actionListener;
        return this;
    }

    public SnackbarBuilder setBottomMargin(@IntRange(from = 1) int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }
    
    public void show() {
        View anchorView = anchorViewRef.get();
        if (anchorView == null) return;

        if (textColor != NO_COLOR) {
            // The text color is applied as a span over the whole message, because make takes text
            // but no color.
            SpannableString text = new SpannableString(message);
            text.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentSnackbar = new WeakReference<>(Snackbar.make(anchorView, text, duration));
        } else {
            currentSnackbar = new WeakReference<>(Snackbar.make(anchorView, message, duration));
        }
        
        Snackbar snackbar = currentSnackbar.get();
        View snackbarView = snackbar.getView();
        // A background resource takes precedence; the color applies only when no resource was set.
        if(backgroundRes!=-1){
            snackbarView.setBackgroundResource(backgroundRes);
        }else if (backgroundColor != NO_COLOR) {
            snackbarView.setBackgroundColor(backgroundColor);
        }

        if (bottomMargin != 0) {
            ((ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams()).bottomMargin = bottomMargin;
        }

        // An action needs both non-empty text and a listener. Its color is set only when it is not
        // the sentinel.
        if (actionText.length() > 0 && actionListener != null) {
            if (actionColor != NO_COLOR) snackbar.setActionTextColor(actionColor);
            snackbar.setAction(actionText, actionListener);
        }
        
        snackbar.show();
    }

    /**
     * Overwrites any text and action colors set earlier. A resource set through setBackgroundRes
     * still wins over the preset background color.
     */
    public void showSuccess() {
        backgroundColor = COLOR_SUCCESS;
        textColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    public void showWarning() {
        backgroundColor = COLOR_WARNING;
        textColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    public void showError() {
        backgroundColor = COLOR_ERROR;
        textColor = COLOR_WHITE;
        actionColor = COLOR_WHITE;
        show();
    }

    public static void dismiss() {
        if (currentSnackbar != null && currentSnackbar.get() != null) {
            currentSnackbar.get().dismiss();
            // Cleared so that later getCurrentView and add calls do nothing.
            currentSnackbar = null;
        }
    }

    public static View getCurrentView() {
        if (currentSnackbar == null) return null;
        Snackbar snackbar = currentSnackbar.get();
        if (snackbar == null) return null;
        return snackbar.getView();
    }

    /**
     * Removes the Snackbar view's padding, then appends the inflated layout at the end with the
     * given params. The view must be a Snackbar.SnackbarLayout for the cast to succeed. Does
     * nothing when no Snackbar is current.
     */
    public static void addViewFromLayout(@LayoutRes int layoutId, @NonNull ViewGroup.LayoutParams layoutParams) {
        View snackbarView = getCurrentView();
        if (snackbarView != null) {
            snackbarView.setPadding(0, 0, 0, 0);
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarView;
            layout.addView(LayoutInflater.from(snackbarView.getContext()).inflate(layoutId, null), -1, layoutParams);
        }
    }

    /**
     * Works like addViewFromLayout but takes an existing view instead of inflating a layout.
     */
    public static void addView2(@NonNull View v, @NonNull ViewGroup.LayoutParams layoutParams) {
        View snackbarView = getCurrentView();
        if (snackbarView != null) {
            snackbarView.setPadding(0, 0, 0, 0);
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarView;
            layout.addView(v, layoutParams);
        }
    }
}

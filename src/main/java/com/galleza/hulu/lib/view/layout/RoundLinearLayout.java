/*
 * Builds a rounded, optionally stroked and dashed background for a LinearLayout and installs it
 * with setBackground. applyAttributes runs in each attribute-taking constructor and decides how
 * the fill reacts to state. The nested RoundDrawable holds the color list, swaps the fill when the
 * view state changes, and can keep the radius at half the shorter side. A layout built from a
 * Context alone gets none of this.
 */
package com.galleza.hulu.lib.view.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galleza.hulu.R;

/**
 * 线性布局，增加了圆角的支持
 */
public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context,attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context,attrs);
    }

    @RequiresApi(api = 21)
    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Round);

        // different from RoundRelativeLayout, default value of the "pressedRatio" of RoundLinearLayout is 0.8f
        float pressedRatio = ta.getFloat(R.styleable.Round_pressedRatio, 0.8f);

        // getLayoutDimension returns -1 for match_parent, which selects the full pill radius
        // instead of a fixed one.
        int round = ta.getLayoutDimension(R.styleable.Round_cornerRadius, 0);
        ColorStateList colors = ta.getColorStateList(R.styleable.Round_solidColor);
        int strokeColor = ta.getColor(R.styleable.Round_strokeColor, 0);
        int strokeWidth = ta.getDimensionPixelSize(R.styleable.Round_strokeWidth, 0);

        int dashWidth = ta.getDimensionPixelSize(R.styleable.Round_strokeDashWidth, 0);
        int dashGap = ta.getDimensionPixelSize(R.styleable.Round_strokeDashGap, 0);
        ta.recycle();

        RoundDrawable drawable = new RoundDrawable(round == -1);
        drawable.setCornerRadius(round == -1 ? 0 : round);
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        if (colors == null) {
            colors = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // A stateful list is used as is. A plain color with a ratio above 0.0001 gets a derived
        // pressed color. A ratio at or below that keeps one fixed fill.
        if(colors.isStateful()) {
            // use the stateful colors directly.
            drawable.setColorStateList(colors);
        } else if(pressedRatio > 0.0001f){
            // With the default 0.8, the pressed fill keeps its hue and saturation and drops to 80
            // percent brightness.
            drawable.setColorStateList(createPressedColorStateList(colors.getDefaultColor(), pressedRatio));
        } else {
            drawable.setColor(colors.getDefaultColor());
        }

        setBackground(drawable);
    }

    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114 and returns an opaque gray. Pure red
     * gives gray 76.
     */
    int toGray(int color) {
        int r = (color & 0x00FF0000) >> 16;
        int g = (color & 0x0000FF00) >> 8;
        int b = (color & 0x000000FF) >> 0;
        int gray = Math.round(r * 0.299f + g * 0.587f + b * 0.114f);
        return Color.argb(0xFF, gray, gray, gray);
    }

    /**
     * A fully transparent color is first replaced by a faint mid-gray, so even a transparent fill
     * shows feedback when pressed. At scale 0.8 that becomes a gray near 0x66 at alpha 0x22. Only
     * the HSV value is scaled.
     */
    int darken(int color, float scale) {
        int alpha = color >> 24;
        if(alpha == 0) {
            color = 0x22808080;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= scale;
        return Color.HSVToColor(color >> 24, hsv);
    }

    ColorStateList createPressedColorStateList(int color, float scale) {
        int bgColorP = darken(color, scale);
        // The pressed spec goes first, because a ColorStateList takes the first matching spec and
        // the empty spec matches every state.
        final int[][] pressStates = new int[][] { new int[] { android.R.attr.state_pressed }, new int[0] };
        final int[] pressedColors = new int[] { bgColorP, color };
        return new ColorStateList(pressStates, pressedColors);
    }

    private static class RoundDrawable extends GradientDrawable {
        private ColorStateList colorStateList;
        private int currentColor;
        private boolean fullRadius = false;
        public RoundDrawable(boolean fullRadius) {
            super();
            this.fullRadius = fullRadius;
        }

        public void setColorStateList(ColorStateList colorStateList) {
            this.colorStateList = colorStateList;
            setColor(colorStateList.getDefaultColor());
        }

        /**
         * Half the shorter side rounds both ends fully. Bounds of 300x100 give radius 50.
         */
        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            if(fullRadius) {
                RectF rectF = new RectF(getBounds());
                float radius = rectF.height() > rectF.width() ? (rectF.width() / 2) : (rectF.height() / 2);
                setCornerRadius(radius);
            }
        }

        /**
         * Recording the fill lets onStateChange skip updates that would not change it.
         */
        @Override
        public void setColor(int argb) {
            currentColor = argb;
            super.setColor(argb);
        }

        /**
         * Returns true only when the fill really changes, which tells the framework to redraw. 0
         * is the fallback when no spec matches.
         */
        @Override
        protected boolean onStateChange(int[] stateSet) {
            if(colorStateList != null) {
                int newColor = colorStateList.getColorForState(stateSet, 0);
                if(currentColor != newColor){
                    setColor(newColor);
                    return true;
                }
            }
            return false;
        }

        /**
         * Reporting stateful when the list is stateful makes the owning view pass pressed and
         * other states to this drawable.
         */
        @Override
        public boolean isStateful() {
            return super.isStateful() || (colorStateList != null && colorStateList.isStateful());
        }
    }
}

/*
 * Draws a rounded button from an inflated layout that holds a single-line label and a progress
 * bar, with one RoundDrawable as the root layout's background. The constructor reads the colours,
 * the corner radius and the label text from the MyRoundButton styleable attributes.
 * setLoadingStatus and setClickStatus switch the spinner, the text and the fill colour, and they
 * set the clickable flag that onTouchEvent reads to decide whether touches reach normal click
 * handling.
 */
package com.galleza.hulu.lib.view.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.hulu.R;

public class MyRoundButton extends RelativeLayout
{
    private TextView textView;
    private RelativeLayout rootLayout;
    private ProgressBar progressBar;
    private RoundDrawable background;
    private int successColor;
    private int defaultColor;
    private int loadingColor;
    private String defaultText;

    /**
     * True only after setClickStatus(true); setLoadingStatus and setClickStatus(false) clear it.
     */
    private boolean clickable;

    public MyRoundButton(Context context)
    {
        this(context, null);
    }

    public MyRoundButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MyRoundButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the parent attaches the layout's views to this view, so the
        // findViewById calls below, which must run after it, can find them.
        LayoutInflater.from(context).inflate(R.layout.view_round_button, this);
        textView = (TextView) findViewById(R.id.tv_round_btn_text);
        textView.setSingleLine(true);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_round_root);
        progressBar = (ProgressBar) findViewById(R.id.tv_round_btn_progress);

        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.MyRoundButton);
        ColorStateList defaultColorStateList = style.getColorStateList(R.styleable.MyRoundButton_btnDefaultColor);
        // The three colours and the radius are read as raw ints and fall back to 0 when an
        // attribute is absent.
        defaultColor = style.getLayoutDimension(R.styleable.MyRoundButton_btnDefaultColor, 0);
        loadingColor = style.getLayoutDimension(R.styleable.MyRoundButton_btnLoadingColor, 0);
        successColor = style.getLayoutDimension(R.styleable.MyRoundButton_btnSuccessColor, 0);
        int radius = style.getLayoutDimension(R.styleable.MyRoundButton_btnRadius, 0);
        defaultText = style.getString(R.styleable.MyRoundButton_btnText);

        textView.setText(defaultText);
        // Recycled only after every attribute has been read, because the TypedArray cannot be used
        // afterwards.
        style.recycle();
        // 半径为 -1 时按控件尺寸自动取圆角
        background = new RoundDrawable((radius == -1));
        // With auto rounding the fixed radius stays 0 until onBoundsChange computes it from the
        // bounds; otherwise the attribute value is used as given.
        background.setCornerRadius(radius == -1 ? 0 : radius);
        // A missing btnDefaultColor leaves the list null, and the raw default colour is used
        // instead.
        background.setColor(defaultColorStateList != null ? defaultColorStateList.getDefaultColor() : defaultColor);
        rootLayout.setBackground(background);
    }

    /**
     * 重置状态
     */
    private void resetState()
    {
        // Restores the idle look by hiding the spinner, showing the attribute text and using the
        // default colour; the clickable flag is left to the caller.
        progressBar.setVisibility(GONE);
        textView.setText(defaultText);
        background.setColor(defaultColor);
        rootLayout.setBackground(background);
    }

    /**
     * 设置点击状态
     */
    public void setClickStatus(boolean isClickable)
    {
        this.clickable = isClickable;
        // Clickable means success: the spinner is hidden and the success colour applied, while not
        // clickable falls back to the default look.
        if (clickable)
        {
            //设置为成功
            progressBar.setVisibility(GONE);
            textView.setText(defaultText);
            background.setColor(successColor);
            rootLayout.setBackground(background);
        }
        else
        {
            resetState();
        }
    }

    /**
     * 设置加载中状态
     */
    public void setLoadingStatus(String loadingText)
    {
        // Clearing the flag makes onTouchEvent swallow touches while loading.
        this.clickable = false;
        progressBar.setVisibility(VISIBLE);
        textView.setText(loadingText);
        background.setColor(loadingColor);
        rootLayout.setBackground(background);
    }

    /**
     * Gradient fill that can round itself to a pill shape from its bounds and can follow a
     * ColorStateList across view states.
     */
    private static class RoundDrawable extends GradientDrawable
    {
        private boolean autoRound = false;
        private ColorStateList colorStateList;
        /**
         * Last colour passed to setColor, compared in onStateChange to skip redundant updates.
         */
        private int currentColor;

        public RoundDrawable(boolean autoRound)
        {
            this.autoRound = autoRound;
        }

        /**
         * Keeps the list for later state changes and applies its default colour at once.
         */
        public void setColorStateList(ColorStateList colorStateList)
        {
            this.colorStateList = colorStateList;
            setColor(colorStateList.getDefaultColor());
        }

        @Override
        protected void onBoundsChange(Rect bounds)
        {
            super.onBoundsChange(bounds);
            if (this.autoRound)
            {
                RectF rect = new RectF(getBounds());
                // Half the shorter side gives fully round ends; for 200 by 60 bounds the radius
                // becomes 30.
                float side = rect.height() > rect.width() ? rect.width() : rect.height();
                setCornerRadius(side / 2.0f);
            }
        }

        @Override
        public void setColor(int argb)
        {
            currentColor = argb;
            super.setColor(argb);
        }

        @Override
        protected boolean onStateChange(int[] stateSet)
        {

            if (this.colorStateList != null)
            {
                // A state with no matching entry in the list maps to 0.
                int newColor = colorStateList.getColorForState(stateSet, 0);

                if (currentColor != newColor)
                {
                    setColor(newColor);
                    // Returning true tells the caller that the drawable changed and needs
                    // redrawing; false means no list is set or the colour is unchanged.
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean isStateful()
        {
            // Reporting a stateful list makes the owning view forward its state changes, which is
            // what drives onStateChange.
            return super.isStateful() || (colorStateList != null && colorStateList.isStateful());
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // When not clickable, the event is reported as consumed without reaching super, so no
        // click fires; when clickable, normal handling decides.
        return !clickable || super.onTouchEvent(event);
    }

}

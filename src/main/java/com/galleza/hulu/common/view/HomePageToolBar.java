/*
 * A Toolbar for the home page that never intercepts touches. It tints the navigation button,
 * toggles the selected state of the menu and share items, and swaps the music item's icon on each
 * drawable progress tick using a cached lookup.
 */
package com.galleza.hulu.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.galleza.hulu.R;
import com.galleza.hulu.common.progress.ProgressTicker;
import com.galleza.hulu.common.progress.ProgressUpdater;
import com.galleza.hulu.lib.utils.ViewUtils;

public class HomePageToolBar extends Toolbar implements ProgressTicker.TickListener {

    private ActionMenuItemView musicItem;

    public HomePageToolBar(Context context) {
        super(context);
    }

    public HomePageToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returning false keeps every touch flowing to the children instead of letting the
        // toolbar claim a gesture.
        return false;
    }

    public void setNavigationColor(int color) {
        View firstView = getChildAt(0);
        if (firstView != null && firstView instanceof ImageButton) {
            ((ImageButton) firstView).setColorFilter(color);
        }
    }

    /**
     * Sets the selected state, not a color, of the action_menu item found from the root view.
     */
    public void setMenuColor(boolean selected) {
        ((ActionMenuItemView) ViewUtils.findView(getRootView(), R.id.action_menu)).setSelected(selected);
    }

    public void setShareColor(boolean selected) {
        ((ActionMenuItemView) ViewUtils.findView(getRootView(), R.id.action_share)).setSelected(selected);
    }

    public void resetMusicItem(){
        musicItem=null;
    }

    @Override
    public void onTick(ProgressUpdater updater) {
        if (updater instanceof Drawable) {
            // Cached after the first successful lookup; resetMusicItem clears it so the next tick
            // searches again.
            if (musicItem == null) {
                musicItem = (ActionMenuItemView) ViewUtils.findView(this, R.id.action_music);
            }
            if (musicItem != null) {
                musicItem.setIcon((Drawable) updater);
            }
        }
    }
}

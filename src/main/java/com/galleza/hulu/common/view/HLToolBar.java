/*
 * Extends the support Toolbar with helpers that tint or select the navigation button and action
 * menu items. It also receives progress ticks that replace the music menu item's icon with the
 * ticking drawable. The music item view is looked up on the first tick and cached until
 * resetMusicItem clears it.
 */
package com.galleza.hulu.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.galleza.hulu.R;
import com.galleza.hulu.common.progress.ProgressTicker;
import com.galleza.hulu.common.progress.ProgressUpdater;
import com.galleza.hulu.lib.utils.ViewUtils;

public class HLToolBar extends Toolbar implements ProgressTicker.TickListener {

    private boolean navigationSelected;
    private ActionMenuItemView musicItem;

    public HLToolBar(Context context) {
        super(context);
    }

    public HLToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HLToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNavigationColor(int color) {
        // Assumes the navigation button is child 0; when that child is not an ImageButton, the
        // call does nothing. The instanceof check also rejects null.
        View firstView = getChildAt(0);
        if (firstView != null && firstView instanceof ImageButton) {
            ((ImageButton) firstView).setColorFilter(color);
        }
    }

    public void setNavigationSelected(boolean selected) {
        // The flag is kept even when no navigation button is found, so isNavigationSelected
        // reflects the last request.
        navigationSelected = selected;
        View firstView = getChildAt(0);
        if (firstView != null && firstView instanceof ImageButton) {
            ((ImageButton) firstView).setSelected(selected);
        }
    }

    public boolean isNavigationSelected() {
        return navigationSelected;
    }

    /**
     * 设置ActionMenu的选中状态
     * @param itemId
     * @param selected
     */
    public void setItemSelected(@IdRes int itemId, boolean selected) {
        // Searches from the root view, so a matching item anywhere in the window is found, not
        // only inside this toolbar.
        ActionMenuItemView menu = (ActionMenuItemView) ViewUtils.findView(getRootView(), itemId);
        if (menu != null) {
            menu.setSelected(selected);
        }
    }

    public void setMenuItemIconColor(@IdRes int itemId, @ColorInt int color) {
        MenuItem menuItem = getMenu().findItem(itemId);
        if (menuItem != null) {
            // SRC_ATOP tints the icon's opaque pixels with the given color while keeping its
            // shape.
            menuItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void resetMusicItem() {
        musicItem = null;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onTick(ProgressUpdater updater) {
        // Only updaters that are also drawables change the icon; other tick sources are ignored.
        if (updater instanceof Drawable) {
            if (musicItem == null) {
                musicItem = (ActionMenuItemView) ViewUtils.findView(this, R.id.action_music);
            }
            if (musicItem != null) {
                musicItem.setIcon((Drawable) updater);
            }
        }
    }
}

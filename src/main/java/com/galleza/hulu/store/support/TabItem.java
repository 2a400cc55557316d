/*
 * Data holder describing one tab for FlycoTabLayout's CustomTabEntity: a title plus selected and
 * unselected icon ids, which the getters return unchanged.
 */
package com.galleza.hulu.store.support;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * TabItem
 */
public class TabItem implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unselectedIcon;


    /**
     * Title-only tabs leave both icon fields at 0.
     */
    public TabItem(String title) {
        this.title = title;
    }

    public TabItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon =unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}

/*
 * Keeps several fragments in one container and shows exactly one of them at a time. The
 * constructor adds every fragment hidden, then selects index 0. After that, selectFragment
 * switches the visible fragment by hiding and showing, and fragments are never added or removed
 * again. The selected index is remembered so callers can fetch the current fragment.
 */
package com.galleza.hulu.search.api;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private int selectedIndex;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        initFragments();
    }

    /**
     * Each fragment is added and hidden in its own transaction before the first selection. This
     * order matters because show and hide only affect fragments already added to the manager.
     */
    private void initFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        selectFragment(0);
    }

    public void selectFragment(int index) {
        // One transaction is committed per fragment. An index outside the list hides them all but
        // is still stored, so a later getCurrentFragment call would throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * With an empty list this throws, because selectedIndex stays 0 while there is no element 0.
     */
    public Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }
}

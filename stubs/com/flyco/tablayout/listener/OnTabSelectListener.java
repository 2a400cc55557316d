// Stand-in for FlycoTabLayout (com.flyco.tablayout), written for this app: told when a tab is
// tapped, whether it became current or already was.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

// Stand-in for FlycoTabLayout (com.flyco.tablayout), written for this app: the title and icons of
// one CommonTabLayout tab (an icon of 0 means none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

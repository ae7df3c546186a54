/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (not served by a registry): the title and the
 * icons (drawable ids, 0 for none) of one tab of a CommonTabLayout.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

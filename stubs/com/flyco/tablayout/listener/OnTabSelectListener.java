/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener (not served by a registry): told when a tab
 * is tapped, with onTabReselect when it was already the current tab.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

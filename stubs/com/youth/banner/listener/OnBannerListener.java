/*
 * Stand-in for the OnBannerListener of com.youth.banner 1.4.x (not served by a registry): told
 * the position of the page that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void onBannerClick(int position);
}

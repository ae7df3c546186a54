/*
 * Defines the two display modes of the video player widget: small and full.
 */
package com.brivatia.wallet_android.video_player.widget;

public enum  AliyunScreenMode {
    Small, Full
}

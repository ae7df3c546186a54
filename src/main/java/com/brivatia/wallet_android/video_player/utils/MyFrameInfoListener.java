/*
 * Logs at error level, through the Alivc player log, when a player's first frame appears, tagged
 * with the simple class name of the context passed in.
 */
package com.brivatia.wallet_android.video_player.utils;

import android.content.Context;

import com.alivc.player.VcPlayerLog;
import com.brivatia.wallet_android.video_player.widget.AliyunVodPlayerView;

/**
 * 第一帧开始显示时记录日志
 */
public class MyFrameInfoListener implements AliyunVodPlayerView.OnFirstFrameStartListener {

    private final String pageName;

    public MyFrameInfoListener(Context context) {
        pageName = context.getClass().getSimpleName();
    }

    @Override
    public void onFirstFrameStart() {
        VcPlayerLog.e("PlayerLog ", pageName + " first frame start");
    }
}

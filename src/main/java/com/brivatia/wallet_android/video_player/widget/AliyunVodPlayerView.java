/*
 * Plays a video with the platform VideoView inside a black FrameLayout, with a Fresco cover image
 * laid over it. Callers set the cover and the source. When the player reports prepared, it starts
 * only if autoPlay is on. When the first frame renders, the cover is hidden and the first-frame
 * listener is called. A tap on the view toggles pause and play, onBackClick leaves landscape
 * before it closes the activity, and onDestroy stops playback.
 */
package com.brivatia.wallet_android.video_player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 视频播放控件：系统VideoView播放，第一帧出来之前盖着封面图，点击画面暂停/继续，返回键先退出横屏全屏
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * 播放器主题色
     */
    public enum Theme {
        Blue
    }

    /**
     * 第一帧画面开始显示
     */
    public interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    private final VideoView videoView;
    private final SimpleDraweeView coverView;
    private Theme theme = Theme.Blue;
    /**
     * Read only when the player reports prepared, so changing it after that has no effect on the
     * current source.
     */
    private boolean autoPlay;
    private OnFirstFrameStartListener onFirstFrameStartListener;

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(0xff000000);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new SimpleDraweeView(context);
        // Added after the video, so the cover draws on top until the first frame hides it.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoView.setOnPreparedListener(mp -> {
            if (autoPlay) videoView.start();
        });
        // Returning false reports the info event as not handled here.
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // The cover is hidden only here; setCoverUri shows it again, so a cover set later
                // stays up until the next rendering start.
                coverView.setVisibility(View.GONE);
                if (onFirstFrameStartListener != null) {
                    onFirstFrameStartListener.onFirstFrameStart();
                }
            }
            return false;
        });
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * 设置播放源后是否立即播放
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener onFirstFrameStartListener) {
        this.onFirstFrameStartListener = onFirstFrameStartListener;
    }

    /**
     * 第一帧出来之前显示的封面图
     */
    public void setCoverUri(String coverUri) {
        coverView.setVisibility(View.VISIBLE);
        // Same empty-Uri guard as for the source, since Uri.parse throws on null.
        coverView.setImageURI(Uri.parse(TextUtils.isEmpty(coverUri) ? "" : coverUri));
    }

    /**
     * 设置播放地址（本地路径或网络地址）
     */
    public void setLocalSource(AliyunLocalSource source) {
        // The source itself must be non-null; only a null path inside it is turned into an empty
        // Uri.
        videoView.setVideoURI(Uri.parse(source.getSource() == null ? "" : source.getSource()));
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * 返回键：横屏全屏时回到竖屏，竖屏时关闭所在页面
     */
    public void onBackClick() {
        // A context that is not itself an Activity, such as a wrapper, makes the back key do
        // nothing here.
        if (!(getContext() instanceof Activity)) return;
        Activity activity = (Activity) getContext();
        // Requesting portrait only rotates the screen; the activity is finished on a later press,
        // once the configuration reports portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.finish();
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public void onDestroy() {
        videoView.stopPlayback();
    }
}

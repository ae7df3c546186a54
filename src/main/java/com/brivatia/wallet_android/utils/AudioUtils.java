/*
 * Records microphone audio to an MP3 file in the temp directory and plays audio back from a path
 * or URL, each through a single MediaPlayer or MP3Recorder held in a field. A recording session
 * runs from startRecordAudio to stopRecordAaudio, and a once-per-second Timer counts its length in
 * recordTime. At maxSecond ticks the timer stops the recording itself. Stopping the timer reports
 * the final count to the finish listener. Playback wraps caller-supplied prepared, completion and
 * error listeners so that the player starts on prepare and is released on completion.
 */
package com.brivatia.wallet_android.utils;

import android.media.MediaPlayer;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioUtils {

    public interface OnAudioRecordFinishListener{
        void OnAudioRecordFinish(int second);
    }

    /**
     * Non-null only between a successful start call and the next stop; stopRecordAaudio uses it as
     * the guard for stopping.
     */
    private MP3Recorder mRecorder;
    private MediaPlayer mMediaPlayer;
    private Timer timer;
    /**
     * Counts timer ticks, not measured time; reset to 0 by each startTimer and reported to the
     * finish listener.
     */
    private int recordTime = 0;
    public static final int minSecond = 3;//最小录音时间
    public static final int maxSecond = 60;//最大录音时间
    private OnAudioRecordFinishListener mOnAudioRecordFinishListener;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public void startRecordAudio(String fileName) {
        mRecorder = new MP3Recorder(new File(FileUtils.getTempPath(), fileName));
        try {
            mRecorder.start();
            startTimer();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder = null;
        }
    }

    public synchronized void stopRecordAaudio() {
        if(mRecorder != null) {
            mRecorder.stop();
            mRecorder = null;
            // Called after the recorder has stopped, so the finish listener only sees a file that
            // is already closed.
            stopTimer();
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.mOnPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    /**
     * Each call builds a new player and starts it asynchronously; the wrapped callbacks run the
     * internal step first and then the caller's listener.
     */
    public void playAudio(String audioUrl) {
        if(mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(audioUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(mp -> {
               mp.start();
               if(mOnPreparedListener != null) {
                   mOnPreparedListener.onPrepared(mp);
               }
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
               // Releasing before forwarding means isAudioPlaying already returns false inside the
               // caller's completion listener.
               releaseMediaPlayer();
               if(mOnCompletionListener != null) {
                   mOnCompletionListener.onCompletion(mp);
               }
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if(mOnErrorListener != null) {
                    return mOnErrorListener.onError(mp, what, extra);
                }
                // Returning false reports the error as unhandled, and MediaPlayer then calls the
                // completion callback, which releases the player.
                return false;
            });
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void releaseMediaPlayer() {
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isAudioPlaying() {
        if(mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * The first tick runs at once, so tick n happens about n-1 seconds in; stopping 2.5 seconds in
     * gives recordTime 3, and the 60th tick auto-stops at about 59 seconds.
     */
    public void startTimer() {
        recordTime = 0;
        if(timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    recordTime++;
                    Logs.loge("debug", "record time:"+recordTime);
                    // This stop runs on the Timer thread, so in that case the finish listener is
                    // also called off the main thread.
                    if(recordTime>= maxSecond){
                        stopRecordAaudio();
                    }
                }
            },0,1000);
        }
    }

    public void stopTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
            // Fires only when a timer was running, so each recording session reports at most once.
            if(mOnAudioRecordFinishListener != null) {
                mOnAudioRecordFinishListener.OnAudioRecordFinish(recordTime);
            }
        }
    }

    public void setOnAudioRecordFinishListener(OnAudioRecordFinishListener onAudioRecordFinishListener){
        mOnAudioRecordFinishListener = onAudioRecordFinishListener;
    }
}

/*
 * Plays one audio URL at a time through a single MediaPlayer held by a lazily created singleton,
 * and measures a URL's duration with a separate throwaway player. play stops and releases any
 * previous player before creating a new one, and starts playback from the prepared callback. stop
 * and onDestroy release the player only while it is playing. getPlayTime reports both a formatted
 * label and the raw milliseconds to its listener.
 */
package com.obnoria.communitymall.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class MediaPlayerManager {

    public static MediaPlayerManager instance;
    private MediaPlayer mMediaPlayer;
    private Context mContext;

    private MediaPlayerManager(Context context) {
        mContext = context;
    }

    public static MediaPlayerManager getInstance(Context context) {
        if (instance == null) {
            // Double-checked locking: the second null check inside the lock keeps two threads from
            // both creating an instance.
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 播放音频
     */
    public void play(String url) {

        stop();

        try {
            // stop releases only a playing player, so a player still preparing or already finished
            // is released here instead.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // 在装载完毕后调用
                    mediaPlayer.start();
                }
            });
            //设置数据源，你也可以设置本地存储目录
            mMediaPlayer.setDataSource(url);

            // 异步在子线程开始装载
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取播放时长
     */
    public void getPlayTime(String url, PlayTimeFormatListener listener) {
        try {
            // A separate player keeps duration lookups from disturbing current playback; it is
            // released in the callback after both listener calls. If setDataSource throws, the
            // listener is never called.
            MediaPlayer tempMediaPlayer = new MediaPlayer();
            tempMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // 在装载完毕后调用
                    listener.onTimes(formatPlayTime(mediaPlayer.getDuration()));
                    listener.onTime(mediaPlayer.getDuration() );
                    mediaPlayer.release();
                }
            });
            //设置数据源
            tempMediaPlayer.setDataSource(url);
            // 异步在子线程开始装载
            tempMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回播放时间
     */
    private String formatPlayTime(int duration) {


        //总分
        int minutes = 0;
        //remainMinutes是不满一个小时除去的分后剩下的毫秒数
        int remainMinutes = duration % (3600 * 1000);
        //计算除去的分
        minutes = remainMinutes / (60 * 1000);
        //remainSeconds是不满一分钟剩下的秒数
        int remainSeconds = duration % (60 * 1000) / 1000;

        String minutesTv = null;
        String secondsTv = null;
        if (minutes > 0) {
            if (minutes >= 10) {
                minutesTv = String.valueOf(minutes) + "'";
            } else {
                minutesTv = String.valueOf(minutes) + "'";
            }
        }
        if (remainSeconds > 0) {
            if (remainSeconds >= 10) {
                secondsTv = String.valueOf(remainSeconds) + "\"";
            } else {
                secondsTv = String.valueOf(remainSeconds) + "\"";
            }

        }


        // Minutes get a trailing ' and seconds a trailing ", each left out when zero: 125,000 ms
        // gives 2' 5", 60,000 ms gives 1' with a trailing space, and 0 gives an empty string.
        // Whole hours are dropped by the modulo above, so 3,725,000 ms also gives 2' 5".
        StringBuffer time = new StringBuffer();
        if (!TextUtils.isEmpty(minutesTv)) {
            time.append(minutesTv + " ");
        }
        if (!TextUtils.isEmpty(secondsTv)) {
            time.append(secondsTv);
        }

        return time.toString();

    }

    public interface PlayTimeFormatListener {
        void onTimes(String times);
        void onTime(int times);
    }

    /**
     * 是否正在播放
     */
    public boolean isPlay() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // A paused or not-yet-started player fails isPlaying and is kept, so it stays allocated
        // until the next play.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void onDestroy() {
        stop();
    }
}

/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), the one shared media
 * engine behind the player views. GSYVideoPlayer is not served by any registry here, and its engine
 * decodes video in native libraries built for Android devices, so this plain stand-in decodes
 * nothing: it keeps the player view that last started playing and answers for its play state
 * (see video.base.GSYBaseVideoPlayer). The engine options it is given have no engine to go to.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

public class GSYVideoManager implements IPlayerManager {

    private static GSYVideoManager instance;

    private GSYBaseVideoPlayer player;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Stops whatever plays and forgets its player. */
    public static void releaseAllVideos() {
        instance().stop();
    }

    /**
     * The options are dropped here, while GSYVideoPlayer hands them to its media engine when it
     * next starts a video.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
    }

    /** Set by a player view when it starts playing, and cleared (null) when it is released. */
    public void setListener(GSYBaseVideoPlayer player) {
        this.player = player;
    }

    /** The player view playing or paused, or null. */
    public GSYBaseVideoPlayer listener() {
        return player;
    }

    /** The engine of the video loaded, or null when none is. */
    public IPlayerManager getCurPlayerManager() {
        // Returns the manager itself, whose isPlaying reads the view's state, where GSYVideoPlayer
        // returns its engine object.
        return player == null ? null : this;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public void stop() {
        if (player != null) {
            player.release();
        }
    }
}

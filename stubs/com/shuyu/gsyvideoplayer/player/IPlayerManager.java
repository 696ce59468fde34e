/*
 * Stand-in for GSYVideoPlayer's IPlayerManager (com.shuyu.gsyvideoplayer.player), the media engine
 * of the video loaded. GSYVideoPlayer is not served by any registry here; see GSYVideoManager.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {

    boolean isPlaying();
}

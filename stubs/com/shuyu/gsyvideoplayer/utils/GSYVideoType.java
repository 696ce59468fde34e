/*
 * Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils), which holds how video
 * frames are scaled. GSYVideoPlayer is not served by any registry here and the stand-in draws no
 * frames (see GSYVideoManager), so the type set has nothing to scale.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;

    /**
     * Does nothing here, while GSYVideoPlayer stores the type for later video rendering to scale
     * by.
     */
    public static void setShowType(int type) {
    }
}

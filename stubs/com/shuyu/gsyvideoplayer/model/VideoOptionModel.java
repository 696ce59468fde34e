/*
 * Stand-in for GSYVideoPlayer's VideoOptionModel (com.shuyu.gsyvideoplayer.model), one option for
 * the media engine (category, name, value). GSYVideoPlayer is not served by any registry here and
 * the stand-in engine decodes nothing (see GSYVideoManager), so the option is only kept.
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private final int category;
    private final String name;
    private final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}

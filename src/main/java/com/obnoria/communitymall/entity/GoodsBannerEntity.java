/*
 * Mutable banner page for a product header that implements BaseBannerInfo so it can be given to
 * the banner widget. type, path, videoCovePath and videoPath all have setters, so the app can
 * build pages itself as well as receive them. Unset fields stay null.
 */
package com.obnoria.communitymall.entity;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * One page of a product's header banner: an image, or a video shown by its cover.
 */
public class GoodsBannerEntity implements BaseBannerInfo {
    private String type;
    private String path;
    private String videoCovePath;
    private String videoPath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoCovePath() {
        return videoCovePath;
    }

    public void setVideoCovePath(String videoCovePath) {
        this.videoCovePath = videoCovePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}

/*
 * Extends the library's standard player only to add a cover image, which it builds and hands to
 * the player as its thumbnail view.
 */
package com.obnoria.communitymall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnoria.communitymall.utils.ImageLoad;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of the goods and service details pages, with a cover image loaded from a URL.
 */
public class GoodsDetailsVideo extends StandardGSYVideoPlayer {

    /**
     * Only this two-argument constructor exists, the one that layout inflation calls.
     */
    public GoodsDetailsVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the image at url as the cover until playback starts; placeholderRes is shown while it
     * loads and if it fails.
     */
    public void loadCoverImage(String url, int placeholderRes) {
        // A new ImageView is made on every call and replaces the previous thumbnail, so each call
        // swaps the cover.
        ImageView cover = new ImageView(getContext());
        // CENTER_CROP fills the player's area and crops the overflow rather than letterboxing.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoad.showImage(getContext(), cover, placeholderRes, url);
        setThumbImageView(cover);
    }
}

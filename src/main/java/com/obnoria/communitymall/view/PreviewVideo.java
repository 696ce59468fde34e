/*
 * Adds no behaviour to GoodsDetailsVideo, so cover loading and playback work the same. Only the
 * layout-inflation constructor is declared.
 */
package com.obnoria.communitymall.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen preview player of VideoPlayActivity: the same player as the details pages use.
 */
public class PreviewVideo extends GoodsDetailsVideo {

    public PreviewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

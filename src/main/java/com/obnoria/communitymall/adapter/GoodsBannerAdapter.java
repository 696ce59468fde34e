/*
 * Fills each XBanner page. It casts the page's model to GoodsBannerEntity, loads the entity's path
 * into the page's image view through ImageLoad, and shows the play button only when the entity's
 * type is "video".
 */
package com.obnoria.communitymall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.stx.xhb.androidx.XBanner;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.GoodsBannerEntity;
import com.obnoria.communitymall.utils.ImageLoad;

public class GoodsBannerAdapter implements XBanner.XBannerAdapter {
    private Context context;

    public GoodsBannerAdapter(Context context){
        this.context = context;
    }
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Every model given to this banner must be a GoodsBannerEntity, or the cast throws.
        GoodsBannerEntity entity =(GoodsBannerEntity)model;
        ImageView imageView = view.findViewById(R.id.im_content);
        ImageView playBtn = view.findViewById(R.id.play_btn);
        ImageLoad.showImage(context,imageView,entity.getPath());
        // The match is exact and case-sensitive, so a type of "Video" or "image" hides the button.
        if (entity.getType().equals("video")){
            playBtn.setVisibility(View.VISIBLE);
        } else {
            playBtn.setVisibility(View.GONE);
        }
    }
}

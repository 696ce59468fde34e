/*
 * Starts Glide loads tied to the lifecycle of the given context, either plainly or with a
 * placeholder and optional centre-cropped rounded corners.
 */
package com.common.myapplibrary.imageload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images from URLs into ImageViews with Glide.
 */
public class ImageLoadUtils {

    public static void showImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param placeholder  shown while loading and when loading fails
     * @param cornerRadius corner radius in pixels; 0 for square corners
     */
    public static void showImageView(Context context, int placeholder, String url, ImageView imageView, int cornerRadius) {
        // The same drawable serves while loading and on failure.
        RequestBuilder<Drawable> request = Glide.with(context).load(url).placeholder(placeholder).error(placeholder);
        if (cornerRadius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // that fills the view; for example, radius 16 rounds each corner by 16 pixels.
            request = request.transform(new CenterCrop(), new RoundedCorners(cornerRadius));
        }
        request.into(imageView);
    }

    /**
     * Same as showImageView(context, url, imageView), with the arguments in another order.
     */
    public static void showImage(Context context, ImageView imageView, String url) {
        showImageView(context, url, imageView);
    }
}

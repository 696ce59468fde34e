/*
 * Loads an image path or URL into an ImageView with Glide, but only after checking that the
 * context's Activity is not destroyed, since Glide rejects loads for a destroyed Activity. The
 * three overloads differ only in which resources show while loading and on failure; the first uses
 * colorPlaceholder for both.
 */
package com.obnoria.communitymall.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnoria.communitymall.R;

public class ImageLoad {

    public static void showImage(Context context, ImageView iv, String path) {
        // The cast requires an Activity; passing any other Context throws ClassCastException.
        if (!((Activity) context).isDestroyed()) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.color.colorPlaceholder);
            options.error(R.color.colorPlaceholder);
            Glide.with(context).load(path).apply(options).into(iv);
        }

    }
    public static void showImage(Context context, ImageView iv,int placeHolderResId,String path) {
        if (!((Activity) context).isDestroyed()) {
            RequestOptions options = new RequestOptions();
            options.placeholder(placeHolderResId);
            options.error(placeHolderResId);
            Glide.with(context).load(path).apply(options).into(iv);
        }

    }
    /**
     * placeHolderResId is shown while loading, and errorResId only when the load fails.
     */
    public static void showImage(Context context, ImageView iv,int placeHolderResId,int errorResId,String path) {
        if (!((Activity) context).isDestroyed()) {
            RequestOptions options = new RequestOptions();
            options.placeholder(placeHolderResId);
            options.error(errorResId);
            Glide.with(context).load(path).apply(options).into(iv);
        }

    }
}

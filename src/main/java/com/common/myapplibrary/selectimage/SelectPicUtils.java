/*
 * Opens PictureSelector's gallery in three preset modes (several compressed pictures, one video,
 * one square-cropped picture) and clears the selector's cache. Every mode starts from gallery.
 * gallery ties the selector to the stored context as an Activity and sets the Glide-based
 * GlideEngine for all image loading. forResult then hands the picked LocalMedia list to the
 * caller's listener.
 */
package com.common.myapplibrary.selectimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Opens PictureSelector's gallery from an activity; the picked media come back through the
 * caller's OnResultCallbackListener.
 */
public class SelectPicUtils {
    /**
     * Used both to start the gallery, where it is cast to Activity, and to find the cache
     * directory to clear.
     */
    private final Context context;

    private SelectPicUtils(Context context) {
        this.context = context;
    }

    /**
     * @param context an Activity: the gallery is started from it
     */
    public static SelectPicUtils getInstance(Context context) {
        // Each call builds a new object; none is kept between calls.
        return new SelectPicUtils(context);
    }

    /**
     * Up to maxCount pictures, compressed; selected (may be null) starts checked.
     */
    public void openMultiplePictureSelector(int maxCount, List<LocalMedia> selected,
                                            OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel model = gallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .isCompress(true);
        // Without a previous selection the gallery opens with nothing checked.
        if (selected != null) {
            model.selectionData(selected);
        }
        model.forResult(listener);
    }

    public void openSingleVideoSelector(OnResultCallbackListener<LocalMedia> listener) {
        gallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE)
                .forResult(listener);
    }

    /**
     * One picture, cropped square; the crop is in getCutPath().
     */
    public void openSinglePictureSelector(OnResultCallbackListener<LocalMedia> listener) {
        gallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(listener);
    }

    /**
     * Deletes the selector's compressed and cropped copies.
     */
    public void deleteAllCacheDirFile() {
        // The compressed and cropped files that earlier results point to are gone afterwards, so
        // call it only when those paths are no longer needed.
        PictureFileUtils.deleteAllCacheDirFile(context);
    }

    private PictureSelectionModel gallery(int mimeType) {
        // A context that is not an Activity fails here with a ClassCastException before the
        // gallery opens.
        return PictureSelector.create((Activity) context)
                .openGallery(mimeType)
                .imageEngine(GlideEngine.INSTANCE);
    }

    /**
     * Loads the selector's thumbnails and previews with Glide.
     */
    private static class GlideEngine implements ImageEngine {
        /**
         * The engine keeps no state, so one shared instance serves all selectors.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The long-image view is used only when the selector shows it; otherwise the picture
            // goes into the ordinary ImageView.
            if (longImageView == null || longImageView.getVisibility() != View.VISIBLE) {
                loadImage(context, url, imageView);
                return;
            }
            if (callback != null) {
                // The loading indicator is shown before the asynchronous load and hidden again
                // both when the bitmap arrives and when loading fails.
                callback.onShowLoading();
            }
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    // The decoded bitmap goes to the long-image view as a cached bitmap rather
                    // than into imageView.
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                // Left empty: no placeholder is shown, and longImageView keeps the last bitmap it
                // was given.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView) {
            // Same as the five-argument form, with no loading indicator to drive.
            loadImage(context, url, imageView, longImageView, null);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers use the plain load, like the grid thumbnails below.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadAsGifImage(Context context, String url, ImageView imageView) {
            // asGif decodes the animation, so the GIF plays instead of showing a still frame.
            Glide.with(context).asGif().load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }
    }
}

// Stand-in for NineGridView's NineGridViewClickAdapter (com.lzy.ninegrid.preview), which no
// registry serves: the images of a grid; a tap opens the full-size images from the one tapped.
package com.lzy.ninegrid.preview;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;

import cc.shinichi.library.ImagePreview;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(int index) {
        List<String> urls = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            urls.add(info.getBigImageUrl());
        }
        // The preview opens through ImagePreview here, whereas the library's adapter starts
        // NineGridView's own ImagePreviewActivity.
        ImagePreview.getInstance().setContext(context).setIndex(index).setImageList(urls).start();
    }
}

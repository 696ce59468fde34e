// Stand-in for NineGridView (com.lzy.ninegrid), which no registry serves: up to nine square
// thumbnails in a grid (one column for one image, two for four, else three), drawn through the
// ImageLoader registered with setImageLoader; a tap goes to the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends ViewGroup {
    /**
     * Nine is fixed in this stub and attrs are ignored; the library's NineGridView reads its
     * maximum count and grid spacing from its ngv attributes.
     */
    private static final int MAX_COUNT = 9;
    private static ImageLoader sImageLoader;
    private final int spacing;
    private int columns = 1;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        List<ImageInfo> images = adapter == null ? null : adapter.getImageInfo();
        // Images past nine are dropped here with no mark, while the library shows the count left
        // over on the last cell.
        int count = images == null ? 0 : Math.min(images.size(), MAX_COUNT);
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(index);
                }
            });
            addView(imageView);
            String url = images.get(i).getThumbnailUrl();
            Bitmap cached = sImageLoader == null ? null : sImageLoader.getCacheImage(url);
            if (cached != null) {
                imageView.setImageBitmap(cached);
            } else if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), imageView, url);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A cell is always a third of the inner width, so a single image also shows at that size;
        // the library sizes a single image by its singleImageSize and ratio settings.
        int cell = (width - getPaddingLeft() - getPaddingRight() - 2 * spacing) / 3;
        int rows = (getChildCount() + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + spacing);
            int top = getPaddingTop() + (i / columns) * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}

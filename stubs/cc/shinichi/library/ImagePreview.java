// Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library), which no registry serves:
// start() shows the given images full screen in a pager, from the given index, on a black dialog;
// a tap closes it, and so does dragging an image down (or up) far enough when that is enabled.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private int index;
    private List<String> imageList = new ArrayList<>();
    private boolean enableDragClose;
    private boolean enableUpDragClose;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    public void start() {
        if (context == null || imageList == null || imageList.isEmpty()) {
            return;
        }
        // Shown as a full-screen Dialog over the given context, where the library starts its own
        // preview activity, and without pinch zoom.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final List<String> images = new ArrayList<>(imageList);
        final boolean dragDown = enableDragClose;
        final boolean dragUp = enableUpDragClose;
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        final ViewPager pager = new ViewPager(context);
        FrameLayout root = new FrameLayout(context) {
            private float downX;
            private float downY;
            private boolean dragging;

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float dy = ev.getY() - downY;
                    dragging = Math.abs(dy) > slop && Math.abs(dy) > Math.abs(ev.getX() - downX)
                            && (dy > 0 ? dragDown : dragUp);
                }
                return dragging;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                float dy = ev.getY() - downY;
                if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    pager.setTranslationY(dy);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    if (dragging && Math.abs(dy) > getHeight() / 6f) {
                        dialog.dismiss();
                    }
                    pager.setTranslationY(0);
                }
                return true;
            }
        };
        root.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(imageView).load(images.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(index, images.size() - 1)));
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(root);
        dialog.show();
        // Each start() begins from the defaults; the screen is not kept here once shown.
        context = null;
        index = 0;
        imageList = new ArrayList<>();
        enableDragClose = false;
        enableUpDragClose = false;
    }
}

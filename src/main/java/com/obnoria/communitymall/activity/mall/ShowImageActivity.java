/*
 * Shows a list of image strings full screen, one per ViewPager page, with a "position/total"
 * counter, and closes when any image is tapped. Show packs the list and the start index into the
 * Intent, and initData reads them back, attaches ImageAdapter and sets the first counter. The page
 * listener added in addListener keeps the counter current after that. The images field is shared
 * by ImageAdapter and showIndex, so it must be set before the adapter is attached.
 */
package com.obnoria.communitymall.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.utils.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: swipe between the images, tap one to close.
 */
public class ShowImageActivity extends BActivity {
    @BindView(R.id.vpImage)
    ViewPager vpImage;
    @BindView(R.id.tvIndex)
    TextView tvIndex;

    private List<String> images;

    /**
     * Opens the viewer on images, starting at index.
     */
    public static void Show(Context context, List<String> images, int index) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        // putStringArrayListExtra accepts only an ArrayList, so the list is copied into one; a
        // null images list throws NullPointerException here.
        intent.putStringArrayListExtra("images", new ArrayList<>(images));
        intent.putExtra("index", index);
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context, such as the
        // Application, starts an activity, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
    }

    @Override
    protected void initData() {
        images = getIntent().getStringArrayListExtra("images");
        // A missing extra becomes an empty list, so getCount and showIndex never see null.
        if (images == null) {
            images = new ArrayList<>();
        }
        vpImage.setAdapter(new ImageAdapter());
        int index = getIntent().getIntExtra("index", 0);
        // ViewPager clamps an out-of-range index to the last page. For example, index 9 with 5
        // images opens page 4, and the counter reads "5/5".
        vpImage.setCurrentItem(index);
        // Reads the page back from the pager so the counter shows the clamped position, not the
        // requested one.
        showIndex(vpImage.getCurrentItem());
    }

    @Override
    protected void addListener() {
        // Only page changes made after the listener is added reach it, which is why initData sets
        // the first counter itself.
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    /**
     * "2/5" for the second of five images.
     */
    private void showIndex(int position) {
        // An empty list shows a blank counter instead of "1/0".
        tvIndex.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a fresh ImageView. ViewPager keeps only pages near the current one
            // and calls destroyItem for the others, so revisiting a page loads its image again
            // through ImageLoad.
            ImageView imageView = new ImageView(ShowImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoad.showImage(ShowImageActivity.this, imageView, images.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the image closes the viewer.
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }
}

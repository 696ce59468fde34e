/*
 * RecyclerView adapter for a three-column grid of picked image paths, followed by a placeholder
 * tile stored in the data as the literal "占位图". Tapping the placeholder opens a multi-picture
 * selector, and the returned paths are inserted just before the placeholder. Tapping an image
 * previews every real path, and the delete button removes that entry. Cell size is computed once
 * in a pre-draw listener from the RecyclerView's measured width and then applied to each cell in
 * convert. max counts the placeholder too, so once the data reaches max entries getItemCount hides
 * the placeholder, which leaves room for at most max - 1 images.
 */
package com.obnoria.communitymall.selectedimg;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.obnoria.communitymall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 */
public class SelectedImgAdapter extends CommonRecyclerAdapter<String> {
    /**
     * gridSpacing starts at 0 and is converted from dp to px in onPreDraw, so it stays 0 unless it
     * is changed before the first layout.
     */
    private int gridWidth = 0, gridHeight = 0, totalWidth = 0, gridSpacing = 0;
    /**
     * This limit includes the placeholder, so 10 allows 9 images.
     */
    private int max = 10;

    public SelectedImgAdapter(Context context, RecyclerView recyclerView) {
        super(context, new ArrayList<String>(), R.layout.layout_item_selected_img);
        // The placeholder is found by comparing against this exact string, so it must stay the
        // last entry for the insert in selectedImg and the index mapping in the preview to line
        // up.
        getData().add("占位图");
        // 监听视图树，在View绘制完毕后，进行宽度控制
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Before layout the measured width is 0. The listener stays registered until a
                // real width is seen, and it is then removed so the size is computed only once.
                if (recyclerView.getMeasuredWidth() > 0) {
                    gridSpacing = DisplayUtil.dip2px(context, gridSpacing);
                    totalWidth = recyclerView.getMeasuredWidth();
                    // With a width of 1080 px and a spacing of 0, each cell is 360 × 360.
                    gridWidth = gridHeight = (totalWidth - gridSpacing * 2) / 3;
                    notifyDataSetChanged();   // 此时需要刷新适配器，不然onBindViewHolder取不到gridWidth值
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels the current draw pass; the next frame draws using the
                // refreshed sizes.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // 因为占位图是虚拟数据~~~
        if (max == getData().size()) {
            // Example: 9 images plus the placeholder make 10 entries, which equals max, so 9 is
            // returned and the trailing placeholder is not shown.
            return max - 1;
        }
        return getData().size();
    }

    @Override
    public void convert(CommonRecyclerHolder holder, final String item) {
        LinearLayout layout = holder.getView(R.id.layout);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Until onPreDraw has run, these sizes are still 0.
        layoutParams.width = gridWidth;
        layoutParams.height = gridHeight;

        ImageView btnDel = holder.getView(R.id.btnDel);
        if ("占位图".equals(item)) {
            holder.setImageResource(R.id.ivImg, R.drawable.select_icon);
            btnDel.setVisibility(View.INVISIBLE);
        } else {
            holder.setImageByUrl(R.id.ivImg, item);
            btnDel.setVisibility(View.VISIBLE);
        }
        holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
            @Override
            public void onClick(View v, final int position, Object object) {
                switch (v.getId()) {
                    case R.id.layout:
                        if ("占位图".equals(item)) {
                            selectedImg();
                        } else {
                            // The placeholder sits last, so an image's adapter position equals its
                            // index in getUrlData's list.
                            perviewImg(position, getUrlData());
                        }
                        break;
                    case R.id.btnDel:// 移除该选中图片
                        removeData(position);
                        break;
                }
            }
        }, R.id.layout, R.id.btnDel);
    }

    /**
     * 选择图片
     */
    private void selectedImg() {
        // Remaining picks are max minus the current size. For example, 3 images plus the
        // placeholder make 4 entries, which leaves 6 picks and brings the total to 9 images.
        SelectPicUtils.getInstance(mContext).openMultiplePictureSelector(max - getData().size(), null,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 压缩了取压缩路径，android Q取沙盒路径，否则是原始路径。
                        List<String> pathList = new ArrayList<>();
                        for (LocalMedia localMedia : result) {
                            String path;
                            // Priority: compressed path first, then the Android Q sandbox path,
                            // then the original path.
                            if (localMedia.isCompressed()) {
                                path = localMedia.getCompressPath();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                path = localMedia.getAndroidQToPath();
                            } else {
                                path = localMedia.getPath();
                            }
                            pathList.add(path);
                        }

                        // Inserting at size - 1 keeps the placeholder at the end.
                        getData().addAll(getData().size() - 1, pathList);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                        // 取消了。
                    }
                });
    }

    /**
     * 预览图片
     */
    private void perviewImg(int position, List<String> sources) {
        ImagePreview.getInstance()
                .setContext(mContext)
                .setIndex(position)  // 初始图片的位置
                .setImageList(sources)
                .setEnableUpDragClose(true)
                .setEnableDragClose(true)
                .start();
    }

    /**
     * 清除缓存
     */
    public void delCache() {
        // Deletes every file in the selector library's cache directory.
        SelectPicUtils.getInstance(mContext).deleteAllCacheDirFile();
    }

    /**
     * 获取只包含图片的路径，去除其他不是图片的
     */
    public List<String> getUrlData() {
        // The copy lets the placeholder be removed without changing the adapter's own data.
        // remove(Object) drops only the first match.
        List<String> urlList = new ArrayList<>();
        urlList.addAll(getData());
        if (urlList.contains("占位图")) {
            urlList.remove("占位图");
        }
        return urlList;
    }
}

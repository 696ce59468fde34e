/*
 * Shows a three-column grid of picked image paths, followed by one placeholder entry that acts as
 * the add button, up to a maximum count. The constructor appends the placeholder and waits for the
 * RecyclerView's first measured width to size every cell. convert then applies that size and wires
 * the taps. Tapping the placeholder opens a multi-picker whose results go in before the
 * placeholder, tapping an image previews all real paths, and the delete button removes one entry.
 * getUrlData returns the list without the placeholder.
 */
package com.obnoria.communitymall.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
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
import com.obnoria.communitymall.utils.OnCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectedImgAdapter extends CommonRecyclerAdapter<String> {

    //图片的网格宽高
    private int gridWidth = 0, gridHeight = 0,totalWidth = 0, gridSpacing = 0;
    //最大可以添加的数量
    private int max = 0;
    //最后一个默认的图片
    private int uploadImg = R.drawable.icon_addpic_unfocused;
    //上传图片高宽比（高/宽），默认 1
    private float ratio= 1.0f;

    public OnCallback<String> getOnCallback() {
        return onCallback;
    }

    public void setOnCallback(OnCallback<String> onCallback) {
        this.onCallback = onCallback;

    }

    /**
     * Called with "1" when an image is deleted or picked images are added; if it is left null,
     * nothing is notified.
     */
    private OnCallback<String> onCallback;

    /**
     * @param context      上下文
     * @param recyclerView
     * @param max          最大可以添加的数量
     */

    public SelectedImgAdapter(final Context context, final RecyclerView recyclerView, int max) {
        super(context, new ArrayList<String>(), R.layout.layout_item_selected_img);
        // The stored limit counts the placeholder too, so a limit of 9 becomes 10.
        this.max = max + 1;
        // 添加最后一个图片，默认是上传按钮
        getData().add("占位图");
        // Cell size depends on the RecyclerView's measured width, so it is computed once, at the
        // first draw after layout. Frames draw normally until the width is known, and only the
        // frame that computes the size is skipped.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Before layout the width is 0; returning true lets that frame draw and
                        // keeps the listener for the next one.
                        if (recyclerView.getMeasuredWidth() > 0) {
                            gridSpacing = DisplayUtil.dip2px(context, gridSpacing);
                            totalWidth = recyclerView.getMeasuredWidth();
                            // Three cells share the width minus two gaps: 1080 px with 0 spacing
                            // gives 360 px cells.
                            gridWidth = (totalWidth - gridSpacing*2)/3;
                            if(1.0 == ratio) {
                                gridHeight = gridWidth;
                            }else{
                                // ratio is height over width, so 0.75 with 360 px cells gives 270
                                // px.
                                gridHeight = (int)(ratio*gridWidth);
                            }
                            notifyDataSetChanged();
                            // Removing the listener makes the sizing run once; returning false
                            // skips this frame, so the next one draws with the new cell size after
                            // notifyDataSetChanged.
                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                        return true;
                    }
                });
    }

    public SelectedImgAdapter(final Context context, RecyclerView recyclerView) {
        this(context,recyclerView,9);
    }

    /**
     *
     * @param context widthScale/heightScale = itemWidth/itemHeight
     * @param recyclerView
     */
    public SelectedImgAdapter(final Context context, RecyclerView recyclerView,int widthScale,int heightScale) {
        this(context,recyclerView,9);
        // Setting the ratio after this(...) still takes effect, because the pre-draw callback that
        // reads it runs later.
        setRatio(widthScale,heightScale);
    }

    @Override
    public void setData(List<String> data) {
        if (data != null) {
            // The placeholder is appended to the caller's own list, so that list must be mutable
            // and ends up containing it.
            data.add("占位图");
        }
        super.setData(data);
    }

    @Override
    public int getItemCount() {
        //当图片集合数等于最大数的时候 不显示最后的占位图
        if (max == getData().size()) {
            // With a limit of 9, data holds 10 entries once 9 images are chosen, so 9 rows show
            // and the last one, the placeholder, is hidden.
            return max - 1;
        }
        return getData().size();
    }

    @Override
    public void convert(CommonRecyclerHolder holder, final String item) {
        LinearLayout layout = holder.getView(R.id.layout);
        // Both sizes stay 0 until the width has been measured.
        layout.getLayoutParams().width = gridWidth;
        layout.getLayoutParams().height = gridHeight;
        final ImageView btnDel = holder.getView(R.id.btnDel);
        if ("占位图".equals(item)) {
            holder.setImageResource(R.id.ivImg, uploadImg);
            btnDel.setVisibility(View.INVISIBLE);
        } else {
            holder.setImageByUrl(R.id.ivImg, item);
            btnDel.setVisibility(View.VISIBLE);
        }
        holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
            @Override
            public void onClick(View view, int position, Object value) {
                switch (view.getId()) {
                    case R.id.btnDel:
                        if (getOnCallback()!=null){
                            getOnCallback().callback("1");
                        }
                        removeData(position);
                        break;
                    case R.id.layout:
                        if ("占位图".equals(item)) {
                            selectedImg();
                        } else {
                            // The placeholder is last, so an image's adapter position equals its
                            // index in the list without it.
                            perviewImg(position, getUrlData());
                        }
                        break;
                }

            }
        }, R.id.layout, R.id.btnDel);
    }
    /**
     * 调用拍照选择图片
     */
    private void selectedImg() {
        SelectPicUtils.getInstance(mContext)
                .openMultiplePictureSelector(max - getData().size(), null, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (getOnCallback()!=null){
                            getOnCallback().callback("1");
                        }
                        List<String> images = new ArrayList<>();
                        for (LocalMedia m : result) {
                            // Uses the compressed file first, then the Android Q copy path on API
                            // 29 and above, else the original path.
                            String path = m.isCompressed() ? m.getCompressPath()
                                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? m.getAndroidQToPath()
                                    : m.getPath();
                            images.add(path);
                        }
                        // Inserting at size - 1 keeps the placeholder last.
                        getData().addAll(getData().size() - 1, images);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void perviewImg(int position, List<String> list) {
        ImagePreview.getInstance()
                .setContext(mContext)
                .setIndex(position)
                .setImageList(list)
                .setEnableUpDragClose(true)
                .setEnableDragClose(true)
                .start();
    }

    // 释放缓存数据
    public void delCache() {
        SelectPicUtils.getInstance(mContext).deleteAllCacheDirFile();
    }

    // 获得真正的url数据
    public List<String> getUrlData() {
        List<String> urlList = new ArrayList<>();
        urlList.addAll(getData());
        // The work is done on a copy, so the adapter's own list keeps its placeholder;
        // remove(Object) drops only the first match.
        urlList.remove("占位图");
        return urlList;
    }

    public void setUploadImg(int uploadImg) {
        this.uploadImg = uploadImg;
    }

    public void setRatio(int w, int h){
        // Stores height over width: setRatio(4, 3) gives 0.75.
        ratio = (h*1.0f)/w;
    }
}

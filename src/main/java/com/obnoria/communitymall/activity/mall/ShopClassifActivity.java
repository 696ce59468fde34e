/*
 * Shows a two-pane category browser: the left list holds top-level category names, and the right
 * list shows each top-level category with its subcategories. Both adapters read the same typeDatas
 * list. initData attaches the adapters, fills the request parameters from the stored location and
 * fetches the categories; a successful response refills that list in place and refreshes both
 * adapters. Tapping a left item marks it current and scrolls the right list so that category
 * starts at the top, while scrolling the right list moves the left highlight to the first visible
 * category. Tapping a subcategory opens ShopListActivity with its id and the names of both levels.
 */
package com.obnoria.communitymall.activity.mall;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.RecyclerMoveUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopClassifActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerLeft)
    MyRecyclerView recyclerLeft;
    @BindView(R.id.recyclerRight)
    MyRecyclerView recyclerRight;
    private LeftAdapter leftAdapter = null;
    private RightAdapter rightAdapter = null;
    /**
     * Shared by both adapters, so a category has the same index on the left and on the right; it
     * is cleared and refilled in place, never replaced, so both adapters keep seeing its contents.
     */
    private List<CategoryEntity> typeDatas = new ArrayList<>();
    /**
     * Index of the highlighted left item; LeftAdapter.convert reads it, and it changes only
     * through setSelectedPosition.
     */
    private int current = 0;
    /**
     * Request parameters for the category call; they stay empty when no location is stored, and
     * the request is still sent.
     */
    private Map<String, String> categoryParamMap = new HashMap<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_classif;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Both adapters get the same list object before any data arrives, so the in-place refill
        // in onNext is enough to populate them.
        leftAdapter = new LeftAdapter(this, typeDatas, R.layout.item_layout_classif_left);
        recyclerLeft.setAdapter(leftAdapter);
        rightAdapter = new RightAdapter(this, typeDatas, R.layout.item_layout_classif_right);
        recyclerRight.setAdapter(rightAdapter);
        LocationEntity location = AppUtils.getLocation();
        if (location != null) {
            categoryParamMap.put("plotId", location.getPlotId());
            categoryParamMap.put("type", "goods");
        }
        getCategoryList();
    }

    @Override
    protected void addListener() {
        // Keeps the left highlight in step with the right list: on each scroll, the first visible
        // right item, whose index matches a left index, is centred and highlighted on the left.
        recyclerRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //目前第一个可见项目的索引
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerRight.getLayoutManager()).findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns NO_POSITION when there are no items, so
                // nothing is selected before data loads; otherwise each scroll callback rebinds
                // every left row through setSelectedPosition.
                if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                    RecyclerMoveUtils.moveToMiddle(recyclerLeft, firstVisibleItemPosition);
                    //悬浮选中
                    leftAdapter.setSelectedPosition(firstVisibleItemPosition);

                }
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * 商品分类列表
     */
    private void getCategoryList() {
        NetWorkManager.getInstance(ShopClassifActivity.this).retrofit.create(HttpService.class)
                .getCommodityCategoryList(categoryParamMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator opened here is closed in onError or in onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> httpResult) {
                        // A successful result always clears the list, but the adapters are
                        // notified only when new categories were added; a failed result leaves
                        // everything as it was.
                        if (httpResult.isSuccess()) {
                            typeDatas.clear();
                            if (httpResult.getData() != null && !httpResult.getData().isEmpty()) {
                                typeDatas.addAll(httpResult.getData());
                                leftAdapter.notifyDataSetChanged();
                                rightAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the loading indicator closed; the list keeps
                        // its previous contents.
                        LogUtil.e("location", "====" + e.toString());
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 左边适配器
     */
    private class LeftAdapter extends CommonRecyclerAdapter<CategoryEntity> {
        public LeftAdapter(Context context, List<CategoryEntity> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CategoryEntity bean) {
            // Each bind compares its own position with current: the selected row is checked, 16 sp
            // and bold, and any other row 14 sp and normal, so rebinding every row after a
            // selection change redraws both the old and the new highlight.
            CheckedTextView ctv = (CheckedTextView) holder.getView(R.id.btnType);
            ctv.setText(bean.getName());
            ctv.setChecked(holder.getListPosition() == current);
            if (holder.getListPosition() == current) {
                ctv.setTextSize(16);
                ctv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                ctv.setTextSize(14);
                ctv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // A tap selects the row, centres it in the left list, and scrolls the right list so
            // the category at the same index sits at the very top with zero offset.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object element) {
                    //点击项目居中,选中当前项目
                    setSelectedPosition(position);
                    //点中间
                    RecyclerMoveUtils.moveToMiddle(recyclerLeft, position);
                    //position放在顶部
                    ((LinearLayoutManager) recyclerRight.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }, R.id.btnType);
        }

        /**
         * Stores the index and rebinds all left rows, because both the previously and the newly
         * highlighted rows must change their look.
         */
        public void setSelectedPosition(int position) {
            current = position;
            notifyDataSetChanged();
        }
    }

    /**
     * 右边适配器
     */
    private class RightAdapter extends CommonRecyclerAdapter<CategoryEntity> {
        public RightAdapter(Context context, List<CategoryEntity> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CategoryEntity bean) {
            holder.setText(R.id.right_title, bean.getName());
            LinearLayout layoutItem = (LinearLayout) holder.getView(R.id.layoutItem);
            MyRecyclerView recRight = (MyRecyclerView) holder.getView(R.id.rec_right);
            // A null subcategory list is treated as empty, which hides the inner list and lets the
            // row wrap its title.
            List<CategoryEntity> childList = bean.getSonClassifyList() == null ? new ArrayList<>() : bean.getSonClassifyList();
            if (!childList.isEmpty()) {
                recRight.setVisibility(View.VISIBLE);
                // A new inner adapter is built on each bind, and it keeps the outer position so
                // its click handler can read the parent category name.
                ChildListAdapter listAdapter = new ChildListAdapter(ShopClassifActivity.this, childList, R.layout.item_layout_goods_type, holder.getListPosition());
                recRight.setAdapter(listAdapter);
                // The last category is made as tall as the left list, so it can still be scrolled
                // to the top of the right list when its left item is tapped.
                if (holder.getListPosition() == getData().size() - 1) {
                    //最后一项的高度与左侧列表一致
                    layoutItem.getLayoutParams().height = recyclerLeft.getHeight();
                } else {
                    // Other rows get 48 dp plus 10 dp plus 95 dp per group of four children, each
                    // part converted to pixels separately; for example, 6 children give ceil(6/4)
                    // = 2 groups, so 48 + 10 + 190 = 248 dp.
                    layoutItem.getLayoutParams().height =
                            DisplayUtil.dip2px(ShopClassifActivity.this, 48) +
                                    DisplayUtil.dip2px(ShopClassifActivity.this, 10) +
                                    DisplayUtil.dip2px(ShopClassifActivity.this, 95) *
                                            (int) (Math.ceil(listAdapter.getItemCount() / 4d));
                }
            } else {
                recRight.setVisibility(View.GONE);
                layoutItem.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }

        private class ChildListAdapter extends CommonRecyclerAdapter<CategoryEntity> {
            /**
             * Index of the parent category in typeDatas, captured when the outer row was bound.
             */
            private int position = 0;

            public ChildListAdapter(Context context, List<CategoryEntity> data, int itemLayoutId, int position) {
                super(context, data, itemLayoutId);
                this.position = position;
            }

            @Override
            public void convert(CommonRecyclerHolder holder, CategoryEntity bean) {
                holder.setImageByUrl(R.id.ivImage, bean.getIcon());
                holder.setText(R.id.tvName, bean.getName());
                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                    @Override
                    public void onClick(View v, int position, Object element) {
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", bean.getId());
                        // The parent name comes from the captured outer index, not from the click
                        // position, which is the child's own index within its parent.
                        bundle.putString("categoryName", typeDatas.get(ChildListAdapter.this.position).getName());
                        bundle.putString("nextName", bean.getName());
                        mystartActivity(ShopListActivity.class, bundle);
                    }
                }, R.id.layout);
            }
        }
    }

}

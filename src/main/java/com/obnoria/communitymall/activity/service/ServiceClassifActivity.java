/*
 * Shows a two-pane browser of service categories: top-level category names on the left and, on the
 * right, one section per category holding its sub-categories as icons. Both adapters share the
 * list typeDatas, which initData attaches before getCategoryList fills it from the network, so one
 * notify per adapter updates both panes. The field current holds the highlighted left index;
 * scrolling the right pane updates it from the first visible section, and tapping a left entry
 * sets it and scrolls the right pane to that section. Tapping a sub-category opens
 * ServiceShopListActivity with its id and names.
 */
package com.obnoria.communitymall.activity.service;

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
import com.common.myapplibrary.utils.ToastUtils;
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

public class ServiceClassifActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerLeft)
    MyRecyclerView recyclerLeft;
    @BindView(R.id.recyclerRight)
    MyRecyclerView recyclerRight;

    private ServiceClassifActivity.LeftAdapter leftAdapter = null;
    private ServiceClassifActivity.RightAdapter rightAdapter = null;
    /**
     * Backing list shared by both adapters, so index i on the left and section i on the right are
     * the same category; the scroll and click syncing depend on this.
     */
    private List<CategoryEntity> typeDatas = new ArrayList<>();
    /**
     * Index of the highlighted left entry; starting at 0 highlights the first category before any
     * scroll or tap.
     */
    private int current = 0;

    /**
     * Query parameters for the category request; they stay empty when no location is stored, and
     * the request is then sent without plotId and type.
     */
    private Map<String, String> categoryParamMap = new HashMap<>();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Adapters are attached before the request so that onNext only has to change typeDatas and
        // notify them.
        leftAdapter = new ServiceClassifActivity.LeftAdapter(this, typeDatas, R.layout.item_layout_classif_left);
        recyclerLeft.setAdapter(leftAdapter);
        rightAdapter = new ServiceClassifActivity.RightAdapter(this, typeDatas, R.layout.item_layout_classif_right);
        recyclerRight.setAdapter(rightAdapter);

        LocationEntity location = AppUtils.getLocation();
        if (location != null) {
            categoryParamMap.put("plotId", location.getPlotId());
            categoryParamMap.put("type", "server");
        }
        getCategoryList();
    }

    @Override
    protected void addListener() {
        // Keeps the left pane in step with the right: whichever section is first visible becomes
        // the highlighted and centered left entry.
        recyclerRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerRight.getLayoutManager();
                // Because both panes index the same list, this section index is also the left
                // index; it is -1 when the right pane shows no item, such as before data arrives.
                int position = layoutManager.findFirstVisibleItemPosition();

                if (position != -1) {
                    RecyclerMoveUtils.moveToMiddle(recyclerLeft, position);
                    leftAdapter.setSelectedPosition(position);
                }

            }
        });
    }

    /**
     * Only the title bar's back button is bound here, and it closes the screen.
     */
    @OnClick({ R.id.btn_title_left })
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_classif;
    }

    /**
     * Left pane adapter; it draws each category name and reads and writes the activity's current
     * field to mark one row as selected.
     */
    private class LeftAdapter extends CommonRecyclerAdapter<CategoryEntity> {

        public LeftAdapter(Context mContext, List<CategoryEntity> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CategoryEntity position) {
            CheckedTextView btnType = (CheckedTextView) holder.getView(R.id.btnType);
            btnType.setText(position.getName());
            // Checked state, size and weight all derive from current, and setSelectedPosition
            // rebinds every row, so exactly the row at current looks selected.
            btnType.setChecked(holder.getListPosition() == current);

            if (holder.getListPosition() == current) {
                btnType.setTextSize(16);
                btnType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                btnType.setTextSize(14);
                btnType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, final int position, Object data) {

                    setSelectedPosition(position);

                    RecyclerMoveUtils.moveToMiddle(recyclerLeft, position);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerRight.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }, R.id.btnType);

        }

        /**
         * Stores the index without a range check and rebinds all rows, which is how the old
         * highlight is cleared.
         */
        public void setSelectedPosition(int pos) {
            current = pos;
            notifyDataSetChanged();
        }

    }

    /**
     * Right pane adapter; each row is a titled section with a nested list of that category's
     * sub-categories.
     */
    private class RightAdapter extends CommonRecyclerAdapter<CategoryEntity> {

        public RightAdapter(Context mContext, List<CategoryEntity> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CategoryEntity bean) {
            LinearLayout layoutItem = (LinearLayout) holder.getView(R.id.layoutItem);
            MyRecyclerView childView = (MyRecyclerView) holder.getView(R.id.rec_right);
            holder.setText(R.id.right_title, bean.getName());

            List<CategoryEntity> childs = bean.getSonClassifyList();
            // A null sub-list is treated as empty, so the section shows only its title and the
            // nested list is hidden.
            if (childs == null) {
                childs = new ArrayList<>();
            }
            if (!childs.isEmpty()) {
                childView.setVisibility(View.VISIBLE);
                // A new child adapter is built on every bind and carries this section's index so
                // its clicks can look up the parent category's name.
                ChildListAdapter adapter = new ChildListAdapter(ServiceClassifActivity.this, childs, R.layout.item_layout_goods_type, holder.getListPosition());
                childView.setAdapter(adapter);
                // The last section gets the left pane's height so that, when both panes are
                // equally tall, it can still scroll to the top and be picked as first visible.
                if (holder.getListPosition() == getData().size() - 1) {
                    layoutItem.getLayoutParams().height = recyclerLeft.getHeight();
                } else {
                    // Height is 48 dp of title plus 10 dp of spacing plus 95 dp per row of four
                    // items, each converted to pixels separately; for 6 children, ceil(6/4) = 2
                    // rows gives 48 + 10 + 190 = 248 dp.
                    layoutItem.getLayoutParams().height = DisplayUtil.dip2px(ServiceClassifActivity.this, 48)
                            + DisplayUtil.dip2px(ServiceClassifActivity.this, 10)
                            + DisplayUtil.dip2px(ServiceClassifActivity.this, 95) * (int) Math.ceil((double) adapter.getItemCount() / 4);
                }
            } else childView.setVisibility(View.GONE);

        }

        private class ChildListAdapter extends CommonRecyclerAdapter<CategoryEntity> {
            /**
             * Index of the owning section in typeDatas, fixed when the section is bound.
             */
            int parentPosition = 0;

            public ChildListAdapter(Context mContext,
                                    List<CategoryEntity> mDatas, int mLayoutId, int parentPosition) {
                super(mContext, mDatas, mLayoutId);
                this.parentPosition = parentPosition;
            }

            @Override
            public void convert(CommonRecyclerHolder holder, CategoryEntity bean) {
                holder.setImageByUrl(R.id.ivImage, bean.getIcon());
                holder.setText(R.id.tvName, bean.getName());

                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                    @Override
                    public void onClick(View view, int position, Object data) {
                        Bundle bundle = new Bundle();

                        bundle.putString("categoryId", bean.getId());
                        // The parent name comes from typeDatas at parentPosition, so it matches
                        // the section only while the list is unchanged since that bind.
                        bundle.putString("categoryName", typeDatas.get(parentPosition).getName());
                        bundle.putString("nextName", bean.getName());

                        mystartActivity(ServiceShopListActivity.class, bundle);

                    }
                }, R.id.layout);
            }

        }
    }

    /**
     * 获取类目列表
     */
    private void getCategoryList() {
        HttpService apiInfo = NetWorkManager.getInstance(ServiceClassifActivity.this).retrofit.create(HttpService.class);
        apiInfo.getCommodityCategoryList(categoryParamMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> bean) {
                        // A reply that is not successful leaves the current lists as they are and
                        // shows no message.
                        if (bean.isSuccess()) {
                            // Clearing first makes a new reply replace the entries instead of
                            // appending; a null or empty data list returns right after the clear.
                            typeDatas.clear();
                            if (bean.getData() == null || bean.getData().isEmpty()) return;
                            typeDatas.addAll(bean.getData());
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

/*
 * Shows the user's collected shops as a paged list with pull-to-refresh and load-more; each row
 * shows a star rating, cover and name, and opens the shop detail screen on tap. initView makes the
 * adapter that addListener then configures, so that order is required. initData connects both
 * swipe gestures to getCollectList and loads page one. getCollectList steps the base-class page
 * counter defNum, issues the request off the main thread and, back on it, replaces or appends
 * rows, toggles load-more against the total, and ends the spinner and the loading indicator.
 */
package com.obnoria.communitymall.fragment.usercenter;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CollectionShopFragment extends BFragment {

    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Null until initView. addListener gives it the row binder, and getCollectList's observer sets
     * or extends its rows.
     */
    private QyRecyclerviewAdapter<CommodityEntity> adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_collection_shop_layout;
    }

    @Override
    protected void initView() {
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.collection_shop_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reloads from page one, replacing the rows.
                getCollectList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A pull-up appends the next page.
                getCollectList(true);
            }
        });

        // The first load takes the refresh path, so defNum begins at 1.
        getCollectList(false);
    }

    @Override
    protected void addListener() {
        // Binds one shop row and makes a tap open the shop detail screen with that shop's id under
        // the key "id".
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CommodityEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, final CommodityEntity bean, int position) {
                ScaleRatingBar ratingBar = holder.getView(R.id.ratingBar);
                // Float division halves the stars value onto the bar, so 7 shows as 3.5 and 8 as
                // 4.0.
                ratingBar.setRating(bean.getStars() / 2.0f);
                holder.setImage(R.id.imgCover, bean.getImg());
                holder.setText(R.id.tvSellerName, bean.getName());
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        mystartActivity(ShopDetailsActivity.class, bundle);
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of collected shops. A refresh sets defNum to 1 and replaces the rows; a
     * load-more increments defNum before sending and appends. The increment is undone on failure,
     * so after a failed request for page 2, defNum is 1 and the next pull asks for page 2 again.
     */
    private void getCollectList(boolean isLoad) {
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        // The fixed "shop" argument selects this collection; page number and size are sent as
        // text. The request runs on io and the callbacks on the main thread, where the views are
        // changed.
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getCollectList(
                        "shop",
                        defNum + "",
                        defSize + ""
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<CommodityEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Turns on the loading indicator; whichever terminal callback follows
                        // turns it off.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<CommodityEntity>>> userInfo) {
                        if (userInfo.isSuccess()) {
                            if (userInfo.getData() != null) {
                                if (userInfo.getData().getList() != null) {
                                    // New pages are added at the end. A refresh swaps in the first
                                    // page and turns load-more back on, since a previously
                                    // complete list may have turned it off.
                                    if (isLoad) {
                                        adapter.addData(userInfo.getData().getList());
                                    } else {
                                        adapter.setData(userInfo.getData().getList());
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                // Once the row count matches the server total, paging stops. For
                                // example, a total of 3 with a page size of 3 disables load-more
                                // after the first page. The check runs even when the list is null.
                                if (adapter.getData().size() == userInfo.getData().getTotal()) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            if (isLoad) {
                                defNum--;
                            }
                            // A failed result keeps the current rows and shows the server
                            // message.
                            ToastUtils.showToast(userInfo.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the error, reverses a load-more's page increment, and finishes
                        // whichever spinner is running. AppUtils.httpFailMsg supplies the toast
                        // text.
                        LogUtil.e("location", "====" + e.toString());
                        if (isLoad) {
                            defNum--;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Ends the matching spinner and then the loading indicator after a normal
                        // finish.
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        stopLoading();
                    }
                });
    }
}

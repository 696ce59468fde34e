/*
 * Shows a paged, pull-to-refresh list of coupons for the saved plot, filtered by the category
 * passed to newInstance, and lets a logged-in user claim a coupon. getCouponList fetches page 1 on
 * start and on refresh, or the next page on load-more. It uses the shared paramMap and the
 * inherited defNum and defSize counters, edits the datas list and then notifies the outer adapter.
 * Each outer row nests a one-item adapter that draws the coupon card, and that card nests another
 * adapter for the coupon's goods. Tapping the claim label calls couponReceive, whose callback
 * relabels the card.
 */
package com.obnoria.communitymall.fragment.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.CuponEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.utils.OnCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectcouponsFragment extends BFragment {
    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CollectCouponsListAdapter collectCouponsListAdapter;
    /**
     * Page results gathered here; getCouponList clears it on refresh and appends each page before
     * calling notifyDataSetChanged on the outer adapter.
     */
    private List<CuponEntity> datas = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    /**
     * Category from the arguments; stays null without arguments, and then initData puts a null
     * value under the classify key.
     */
    private String mParam1;

    public CollectcouponsFragment() {
    }

    public static CollectcouponsFragment newInstance(String param1) {
        CollectcouponsFragment fragment = new CollectcouponsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);


        }

    }


    @Override
    protected void initView() {

    }

    /**
     * Coupon query reused by every getCouponList call; only pageNum and pageSize change between
     * calls.
     */
    private Map<String, String> paramMap = new HashMap<>();

    @Override
    protected void initData() {

        // The outer adapter must exist before the first request, because onNext notifies it.
        collectCouponsListAdapter = new CollectCouponsListAdapter(getActivity(), datas, R.layout.item_layout_mall_collectcoupons);
        recyclerList.setAdapter(collectCouponsListAdapter);


        LocationEntity locationEntity = AppUtils.getLocation();
        // Only the plot id is taken from the saved location; without a location the key is left
        // out.
        if (locationEntity != null) {
            paramMap.put("plotId", locationEntity.getPlotId());
        }
        paramMap.put("type", "goods");
        // When the category equals the fixed literal, the classify key is removed so every
        // category is requested; otherwise the category is sent as classify.
        if ("全部".equals(mParam1)) {
            paramMap.remove("classify");
        } else {

            paramMap.put("classify", mParam1);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCouponList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCouponList(true);
            }
        });
        // Initial load of page 1.
        getCouponList(false);
    }

    /**
     * Page counter rules: load-more advances defNum before the request and a failure rolls it
     * back, while a refresh resets it to 1.
     */
    private void getCouponList(boolean isLoad) {
        if (isLoad) {
            defNum += 1;
        } else {
            defNum = 1;
        }
        paramMap.put("pageNum", "" + defNum);
        paramMap.put("pageSize", "" + defSize);
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getCouponList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<CuponEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<CuponEntity>>> listHttpResult) {
                        // Indicators are ended here, before the success check, so onComplete only
                        // has to hide the loading state.
                        if (!isLoad) {
                            datas.clear();
                            refreshLayout.setEnableLoadMore(true);

                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (listHttpResult.isSuccess()) {

                            // Both the data wrapper and its list may be null; in that case nothing
                            // is appended.
                            if (listHttpResult.getData() != null && listHttpResult.getData().getList() != null) {

                                datas.addAll(listHttpResult.getData().getList());
                            }
                            // End-of-list test: with pages of 10 and a total of 23, pages of 10,
                            // 10 and 3 bring datas to 23, and load-more is switched off.
                            if (listHttpResult.getData() != null && datas.size() == listHttpResult.getData().getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }

                            // Runs after the clear and append above, so the list redraws once with
                            // both changes.
                            collectCouponsListAdapter.notifyDataSetChanged();
                        } else {
                            // Rolls back the page advance so the next load-more retries the same
                            // page.
                            if (isLoad) {
                                defNum -= 1;
                            }
                            ToastUtils.showToast(listHttpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // On error, onNext never ran, so the matching indicator is ended here, and
                        // a failed load-more gives back its page number.
                        if (!isLoad) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            defNum -= 1;
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Indicators were already ended in onNext, so only the loading state
                        // remains to be cleared.
                        stopLoading();
                    }
                });
    }

    /**
     * Sends a claim request for one coupon id. On success it calls onCallback with "1", skipping a
     * null callback. On a server failure it shows the server's message and does not call the
     * callback.
     */
    private void couponReceive(String couponId, OnCallback<String> onCallback) {
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getCouponReceive(couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            if (onCallback != null) {
                                onCallback.callback("1");
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        // onComplete does not follow onError, so the loading state has to be
                        // cleared here as well.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_list;
    }

    /**
     * Each outer row shows the shop name and nests a list holding just this coupon.
     */
    private class CollectCouponsListAdapter extends CommonRecyclerAdapter<CuponEntity> {
        public CollectCouponsListAdapter(Context context, List<CuponEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CuponEntity couponEntity) {
            // TextUtils.isEmpty treats null as empty, so a missing shop name hides the label.
            holder.getView(R.id.tvShopName).setVisibility(TextUtils.isEmpty(couponEntity.getShopName()) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tvShopName, couponEntity.getShopName());

            MyRecyclerView recyclerViewTwo = (MyRecyclerView) holder.getView(R.id.recyclerList);
            // A one-element list makes the nested adapter draw exactly this coupon's card.
            List<CuponEntity> couponList = new ArrayList<>();

            couponList.add(couponEntity);

            // A new nested adapter is built on every bind; it receives the outer holder so it can
            // read the outer row's position.
            recyclerViewTwo.setAdapter(new CollectCouponsTwoAdapter(getActivity(), couponList, R.layout.item_layout_mall_collectcoupons_two, holder));


        }
    }

    private class CollectCouponsTwoAdapter extends CommonRecyclerAdapter<CuponEntity> {
        /**
         * Outer row holder that convert reads to pick the card background; only the four-argument
         * constructor sets it.
         */
        private CommonRecyclerHolder commonRecyclerHolder;

        public CollectCouponsTwoAdapter(Context context, List<CuponEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        public CollectCouponsTwoAdapter(Context context, List<CuponEntity> list, int layoutId, CommonRecyclerHolder holder) {
            super(context, list, layoutId);
            this.commonRecyclerHolder = holder;
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CuponEntity couponEntity) {
            LinearLayout layoutMoney = (LinearLayout) holder.getView(R.id.layoutMoney);
            TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
            TextView tvReceive = (TextView) holder.getView(R.id.tvReceive);
            // The price is prefixed with a currency sign, then StringUtils.changePartTextSize is
            // applied with the arguments 15, 0 and 1.
            tvPrice.setText(StringUtils.changePartTextSize(getActivity(), String.format("￥%s", couponEntity.getMoney()), 15, 0, 1));
            // An isGet value below 1 shows the unclaimed label, and any other value shows the
            // claimed label.
            if (couponEntity.getIsGet() < 1) {
                tvReceive.setText("立即领取");
            } else {

                tvReceive.setText("已领取");
            }
            // Background alternates by the position of the outer list item
            switch (commonRecyclerHolder.getListPosition() % 3) {
                // For example, outer position 4 gives 4 % 3 = 1 and uses coupon_two, while
                // position 6 gives 0 and uses coupon_one.
                case 0:

                    layoutMoney.setBackgroundResource(R.drawable.coupon_one);
                    break;
                case 1:

                    layoutMoney.setBackgroundResource(R.drawable.coupon_two);

                    break;
                case 2:
                    layoutMoney.setBackgroundResource(R.drawable.coupon_three);

                    break;
            }
            // tvInfo shows the astrict value inside a fixed format string, and the scope title
            // shows the coupon name.
            holder.setText(R.id.tvInfo, String.format("满%s元可用", couponEntity.getAstrict()));
            holder.setText(R.id.tvScopeTitle, String.format("%s", couponEntity.getName()));
            // A null goods list is replaced by an empty one, so the goods adapter always gets a
            // list.
            List<CommodityEntity> list = couponEntity.getGoodsInfoList() != null ? couponEntity.getGoodsInfoList() : new ArrayList<>();
            tvReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in gets no request; hashLoginStatus decides whether
                    // the tap goes any further.
                    if (!LoginTipsDialogUtil.getInstance(getActivity()).hashLoginStatus()) return;
                    // The request is sent only while the entity's isGet is 0 or less; the success
                    // callback changes just the label, not the entity.
                    if (couponEntity.getIsGet() <= 0) {
                        couponReceive(couponEntity.getId(), new OnCallback<String>() {
                            @Override
                            public void callback(String obj) {
                                tvReceive.setText("已领取");
                            }
                        });

                    }
                }
            });
            ((MyRecyclerView) holder.getView(R.id.recyclerGoods)).setAdapter(new CollectCouponsThreeAdapter(getActivity(), list, R.layout.item_layout_mall_collectcoupons_three));


        }
    }

    /**
     * Shows each goods item's image and price inside a coupon card.
     */
    private class CollectCouponsThreeAdapter extends CommonRecyclerAdapter<CommodityEntity> {
        public CollectCouponsThreeAdapter(Context context, List<CommodityEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CommodityEntity commodityEntity) {
            TextView textView = (TextView) holder.getView(R.id.tvPrice);

            holder.setImageByUrl(R.id.civGoods, commodityEntity.getLineImg());
            if (commodityEntity.getPrice() != null) {
                // ROUND_UP rounds away from zero at two decimals, so 12.341 shows as 12.35 and 5
                // shows as 5.00.
                textView.setText(String.format("￥%s", commodityEntity.getPrice().setScale(2, BigDecimal.ROUND_UP)));
            } else {
                // A null price shows the currency sign alone.
                textView.setText(String.format("￥%s", ""));
            }

            // Re-styles the text already set above, so it has to run after the price text is in
            // place.
            textView.setText(StringUtils.changePartTextSize(getActivity(), textView.getText() + "", 11, 0, 1));


        }
    }

}

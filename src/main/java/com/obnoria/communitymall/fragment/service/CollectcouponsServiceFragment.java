/*
 * Shows a pageable list of service coupons and lets the user claim one. initView builds the shared
 * query map from the saved location, the fixed type "server" and the category argument. It then
 * wires pull-to-refresh and load-more to getCouponList and requests the first page. getCouponList
 * fills datas, which the outer adapter renders. Each outer row creates a one-item inner adapter
 * that draws the coupon card and, on tap, calls couponReceive to claim it.
 */
package com.obnoria.communitymall.fragment.service;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务类-领取优惠券
 */
public class CollectcouponsServiceFragment extends BFragment {
    /**
     * Filled by the generated view binding from the layout_list layout; recyclerList holds the
     * outer coupon rows and refreshLayout drives refresh and load-more.
     */
    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initData over datas, so datas must be changed in place and never reassigned, or
     * the adapter stops seeing new rows.
     */
    private CollectCouponsListAdapter adapter;

    /**
     * Bundle key under which newInstance stores the category and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Category filter for the query; "全部" (all) means no classify filter, and without arguments it
     * stays null and is put into the map as the classify value.
     */
    private String mParam1;
    /**
     * Rows of the outer list: a refresh empties it before adding page 1, and a load-more appends
     * the next page.
     */
    private List<CuponEntity> datas=new ArrayList<>();
    /**
     * One query map reused by every request: plotId, type and classify are set once in initView,
     * while pageNum and pageSize are overwritten on each call.
     */
    private Map<String, String> paramMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected void initView() {
        // With no saved location the query goes out without plotId.
        LocationEntity entity = AppUtils.getLocation();
        if (entity != null) {
            paramMap.put("plotId", entity.getPlotId());
        }
        paramMap.put("type", "server");
        // "全部" removes classify so the server returns coupons of every category; remove also drops
        // any earlier value left in the reused map.
        if ("全部".equals(mParam1)) {
            paramMap.remove("classify");
        } else {
            paramMap.put("classify", mParam1);
        }
        // Pull-to-refresh restarts from page 1, while load-more asks for the page after the
        // current one.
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
        // First request, which fills the list when the view is set up.
        getCouponList(false);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_list;
    }

    @Override
    protected void initData() {
        // Passing the same datas instance lets notifyDataSetChanged show whatever getCouponList
        // has added or cleared.
        adapter=new CollectCouponsListAdapter(getActivity(),datas,R.layout.item_layout_mall_collectcoupons);
        recyclerList.setAdapter(adapter);
    }

    @Override
    protected void addListener() {

    }
    /*
     * 描述：领取优惠券
     */
    private void couponReceive(String id, final OnCallback<String> onCallback) {
        // Sends the claim request for the coupon id on the io scheduler and handles the reply on
        // the main thread. The loading indicator starts on subscribe and stops on error or
        // completion. On success the callback receives "1"; otherwise the server message is shown
        // as a toast and the callback is not called.
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class).getCouponReceive(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }
            @Override
            public void onNext(HttpResult<String> result) {
                // Only a successful reply reaches the callback, so the button label changes only
                // after the server accepts the claim.
                if (result.isSuccess()) {
                    if(onCallback!=null){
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
                // RxJava does not call onComplete after onError, so the indicator has to be
                // stopped here as well.
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

    /*
     * 描述： 查询优惠券列表
     */
    private void getCouponList(final boolean isLoad) {
        // Example: after two load-mores defNum is 3; a refresh resets it to 1, so the next
        // load-more asks for page 2.
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        // Page values travel as strings because the query map holds only strings.
        paramMap.put("pageNum", defNum + "");
        paramMap.put("pageSize", defSize + "");
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class).getCouponList(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<BaseEntity<List<CuponEntity>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }
            @Override
            public void onNext(HttpResult<BaseEntity<List<CuponEntity>>> result) {
                // Spinners are stopped before the result is checked, so they stop on failure too;
                // a refresh also empties the list and turns load-more back on, since an earlier
                // last page may have disabled it.
                if (!isLoad) {
                    datas.clear();
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData().getList() != null) {
                        datas.addAll(result.getData().getList());
                    }
                    // End of data: with pages of 10 and a total of 25, the third page brings datas
                    // to 25, equal to the total, so load-more is switched off.
                    if (result.getData() != null && datas.size() == result.getData().getTotal()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed load-more steps the page back, so the next attempt asks for the
                    // same page again instead of skipping it.
                    if (isLoad) {
                        defNum--;
                    }
                    ToastUtils.showToast(result.getMsg(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("location", "====" + e.toString());
                if (!isLoad) {
                    refreshLayout.finishRefresh();
                } else {
                    // Same rollback as for a failed reply: a failed load-more must not advance the
                    // page.
                    defNum--;
                    refreshLayout.finishLoadMore();
                }
                ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                // The stream ends here without onComplete, so the loading indicator is stopped in
                // this handler.
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }
    /*
    * 描述：优惠券列表适配器
    * */
    private class CollectCouponsListAdapter extends CommonRecyclerAdapter<CuponEntity>{

        /**
         * Outer adapter: each row shows the shop name and an inner list that holds only that row's
         * coupon.
         */
        public CollectCouponsListAdapter(Context context, List<CuponEntity> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder commonRecyclerHolder, CuponEntity cuponEntity) {

                // The shop name header is hidden when the coupon has no shop name.
                commonRecyclerHolder.getView(R.id.tvShopName).setVisibility(TextUtils.isEmpty(cuponEntity.getShopName()) ? View.GONE:View.VISIBLE);
                commonRecyclerHolder.setText(R.id.tvShopName,cuponEntity.getShopName());
                MyRecyclerView recyclerList=(MyRecyclerView)commonRecyclerHolder.getView(R.id.recyclerList);
                // The inner adapter gets a one-element list and the outer holder, so the inner
                // card can read the outer row's position; a new inner adapter is created on every
                // bind.
                List<CuponEntity> cuponEntityList=new ArrayList<>();
                cuponEntityList.add(cuponEntity);
                CollectCouponsTwoAdapter twoAdapter=new CollectCouponsTwoAdapter(getActivity(),cuponEntityList,R.layout.item_layout_service_collectcoupons_two,commonRecyclerHolder);
                recyclerList.setAdapter(twoAdapter);
        }
    }
    /*
    * 描述：优惠券列表二级适配器
    * */
    private class CollectCouponsTwoAdapter extends CommonRecyclerAdapter<CuponEntity>{
        /**
         * Holder of the outer row; its list position picks the card background.
         */
        private CommonRecyclerHolder commonRecyclerHolder;
        public CollectCouponsTwoAdapter(Context context, List<CuponEntity> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        /**
         * Constructor used by the outer adapter; it keeps the outer holder for the background
         * choice.
         */
        public CollectCouponsTwoAdapter(Context context, List<CuponEntity> mDatas, int layoutId, CommonRecyclerHolder commonRecyclerHolder) {
            super(context, mDatas, layoutId);
            this.commonRecyclerHolder=commonRecyclerHolder;
        }

        @Override
        public void convert(CommonRecyclerHolder commonRecyclerHolder, CuponEntity cuponEntity) {
            // Binds one coupon card: price, claim state, background, terms and the claim button.
            LinearLayout layoutMoney=(LinearLayout)commonRecyclerHolder.getView(R.id.layoutMoney);
            TextView tvPrice=(TextView)commonRecyclerHolder.getView(R.id.tvPrice);
            TextView tvReceive=(TextView)commonRecyclerHolder.getView(R.id.tvReceive);

            tvPrice.setText(StringUtils.changePartTextSize(getActivity(), String.format("￥%s",cuponEntity.getMoney()),15,0,1));
            // An isGet value below 1 counts as not yet claimed and shows "立即领取" (claim now); 1 or
            // more shows "已领取" (claimed).
            if(cuponEntity.getIsGet() < 1){
                tvReceive.setText("立即领取");
            }else {
                tvReceive.setText("已领取");
            }
            // background cycles by the position of the outer list item
            switch (this.commonRecyclerHolder.getListPosition()%3){
                // Example: outer position 4 gives 4 % 3 = 1, so coupon_two is used; positions 0,
                // 3, 6 use coupon_one.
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
            // The terms line reads "usable when spending at least X yuan", followed by the scope,
            // the title and the usage time.
            commonRecyclerHolder.setText(R.id.tvInfo,String.format("满%s元可用",cuponEntity.getAstrict()));
            commonRecyclerHolder.setText(R.id.tvRange,String.format("使用范围：%s",cuponEntity.getScopeName()));
            commonRecyclerHolder.setText(R.id.tvTitle,String.format("%s",cuponEntity.getName()));
            commonRecyclerHolder.setText(R.id.tvTime,String.format("%s",cuponEntity.getUseTime()));
            List<?> shopEntities=cuponEntity.getGoodsInfoList()!=null?cuponEntity.getGoodsInfoList():new ArrayList<>();
            tvReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a logged-in user the tap does nothing more here.
                    if (!LoginTipsDialogUtil.getInstance(getActivity()).hashLoginStatus()) {
                        return;
                    }
                    // Only a coupon whose isGet is 0 or below sends a claim; on success the
                    // callback sets the button text to "已领取".
                    if(cuponEntity.getIsGet() <=0){
                        couponReceive(cuponEntity.getId(), new OnCallback<String>() {
                            @Override
                            public void callback(String s) {
                                tvReceive.setText("已领取");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Factory that stores the category in the arguments, where onCreate reads it into mParam1.
     */
    public static CollectcouponsServiceFragment newInstance(String param1) {
        CollectcouponsServiceFragment fragment = new CollectcouponsServiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
}

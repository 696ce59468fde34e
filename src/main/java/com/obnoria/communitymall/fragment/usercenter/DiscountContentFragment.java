/*
 * Shows a paged list of coupons grouped by shop, loaded from the server using the type and
 * discounts-type strings passed to newInstance. onCreate reads those two arguments and initView
 * attaches the outer adapter. initData builds the shared request map and wires pull-to-refresh and
 * load-more to getCouponList, and addListener binds each shop row to a nested list of its coupons.
 * getCouponList keeps the page counter in step with each request. It replaces the list on refresh,
 * appends on load-more, and turns load-more off once the number of rows shown equals the server's
 * total.
 */
package com.obnoria.communitymall.fragment.usercenter;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CuponEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountContentFragment extends BFragment {

    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The type argument. It is sent as "type" with every request and, in child rows, picks the
     * status label.
     */
    private String mParam1;
    /**
     * Sent as "discountsType" with every request; nothing else in this class reads it.
     */
    private String mParam2;
    private QyRecyclerviewAdapter<CuponEntity> adapter;
    /**
     * Collects the coupons received across pages; each refresh clears it before the new page is
     * added.
     */
    private List<CuponEntity>  cuponEntities=new ArrayList<>();
    /**
     * One map is reused for every request. The type, discountsType and plotId set in initData stay
     * in it, while pageNum and pageSize are overwritten on each call.
     */
    private Map<String,String> paramMap=new HashMap<>();


    public DiscountContentFragment() {
        // Required empty public constructor
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_discount_content_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView() {
        // Created here so that addListener, which sets its bind callback, and getCouponList, which
        // fills it, find it ready.
        adapter=new QyRecyclerviewAdapter<>(getActivity(),R.layout.discount_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        paramMap.put("type",mParam1);
        paramMap.put("discountsType",mParam2);
        LocationEntity location = AppUtils.getLocation();
        // Without a stored location, plotId is left out of the request instead of being sent.
        if (location!=null){
            paramMap.put("plotId",location.getPlotId());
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
        // The first load is handled as a refresh, so the page counter starts at 1.
        getCouponList(false);
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CuponEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, CuponEntity bean, int i) {
                holder.setText(R.id.tvSellerName,bean.getShopName());
                // Each shop entry carries its coupons as a nested list. A null list becomes empty
                // so the child list is cleared instead of keeping the rows it showed before.
                List<CuponEntity> shops = bean.getDiscountsList();;
                if (shops==null){
                    shops=new ArrayList<>();
                }
                MyRecyclerView reChildContent = (MyRecyclerView)holder.getView(R.id.rvChildContent);
                // A new child adapter is made on every bind, so a recycled row does not keep the
                // previous shop's coupons.
                QyRecyclerviewAdapter<CuponEntity> childAdapter=new QyRecyclerviewAdapter<>(getActivity(),R.layout.discount_child_item_layout);
                reChildContent.setAdapter(childAdapter);
                childAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CuponEntity>() {
                    @Override
                    public void setItemBindViewHolder(QyRecyclerViewHolder holder, CuponEntity bean, int i) {
                        LinearLayout layoutMoney = (LinearLayout)holder.getView(R.id.layoutMoney);
                        TextView tvPrice = (TextView)holder.getView(R.id.tvPrice);
                        TextView tvReceive = (TextView)holder.getView(R.id.tvReceive);
                        // Puts the fullwidth yen sign (U+FFE5) in front of the amount, so money 20
                        // becomes that sign followed by 20.
                        String price = String.format("\uffe5%s", bean.getMoney());
                        tvPrice.setText(StringUtils.changePartTextSize(getActivity(),price,15,0,1));
                        // Backgrounds cycle through three drawables by position within the shop's
                        // list: positions 0 and 3 get coupon_one, 1 and 4 get coupon_two, and 2
                        // and 5 get coupon_three.
                        switch (i%3){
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

                        // The label depends only on the type argument. "0" and "1" give their own
                        // text, and any other value, including null, gives the last one.
                        if ("0".equals(mParam1)){
                            tvReceive.setText("已领取");
                        }else if ("1".equals(mParam1)){
                            tvReceive.setText("已使用");
                        }else {
                            tvReceive.setText("已过期");
                        }
                        // The astrict value fills the minimum-spend text; astrict 100 gives the
                        // line with 100 inserted.
                        holder.setText(R.id.tvInfo,String.format("满%s元可用",bean.getAstrict()));
                        holder.setText(R.id.tvScopeTitle,String.format("%s",bean.getName()));
                        holder.setText(R.id.tvScope,String.format("使用范围: %s",bean.getScopeName()));
                        holder.setText(R.id.tvUseTime,String.format("%s",bean.getPastTime()));
                    }
                });
                childAdapter.setData(shops);
            }
        });
    }


    /**
     * With isLoadMore true it fetches the next page and appends it; with false it goes back to
     * page 1 and replaces the list.
     */
    private void getCouponList(boolean isLoadMore){
        if (isLoadMore){
            defNum++;
        }else {
            defNum=1;
        }
        // Page number and size are written into the shared map as strings, replacing the values
        // from the previous call.
        paramMap.put("pageNum",defNum+"");
        paramMap.put("pageSize",defSize+"");
        // The request runs on the IO scheduler and every callback below runs on the main thread,
        // so the callbacks can touch views directly.
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getMyCouponList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<CuponEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator starts here and is stopped only in onError or
                        // onComplete, never in onNext.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<CuponEntity>>> result) {
                        // The refresh or load-more animation is ended before success is checked,
                        // so it stops even when the server reports a failure.
                        if (isLoadMore){
                            refreshLayout.finishLoadMore();
                        }else {
                            cuponEntities.clear();
                            // Load-more is turned back on at every refresh; the total check below
                            // can turn it off again in the same pass.
                            refreshLayout.setEnableLoadMore(true);
                            refreshLayout.finishRefresh();
                        }
                        if (result.isSuccess()){
                            if (result.getData()!=null && result.getData().getList()!=null){
                                cuponEntities.addAll(result.getData().getList());
                                if (isLoadMore){
                                    adapter.addData(result.getData().getList());
                                }else {
                                    adapter.setData(result.getData().getList());
                                }
                            }
                            // Paging stops once the adapter holds exactly the reported total. For
                            // example, with a page size of 10 and a total of 25, pages 1, 2 and 3
                            // give 10, 20 and 25 rows, and load-more turns off after page 3.
                            if (result.getData()!=null && adapter.getData().size()==result.getData().getTotal()){
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }else {
                            // A failed load-more page is not counted, so the next swipe asks for
                            // the same page again.
                            if (isLoadMore){
                                defNum--;
                            }
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // This is the same rollback as for a failed reply: the page that errored
                        // is requested again on the next load-more.
                        if (isLoadMore){
                            defNum--;
                            refreshLayout.finishLoadMore();
                        }else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }













    /**********************************************************/
    //新建Fragment
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Stores both strings in the fragment arguments, which Android keeps across recreation;
     * onCreate reads them back.
     */
    public static DiscountContentFragment newInstance(String param1, String param2) {
        DiscountContentFragment fragment = new DiscountContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}

/*
 * Shows a shop's services, filtered by a horizontal strip of categories. onCreate fixes shopId and
 * type "server" in the query map, and the host supplies the categories through updateCategory.
 * Loading is driven by TypeAdapter: binding the selected category while reloadSelected is set
 * stores its name in shopClassify and requests page 1. Refresh and load-more reuse getServerList
 * with the current shopClassify. Results go into serverList, which ShopListAdapter renders, and
 * tapping a row opens ServierDetailsActivity with the service id.
 */
package com.obnoria.communitymall.fragment.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.BindView;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.service.ServierDetailsActivity;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务类
 */
public class ServiceListFragment extends BFragment {
    /**
     * Category strip, bound by TypeAdapter over datas.
     */
    @BindView(R.id.recyclerListType)
    MyRecyclerView recyclerListType;
    /**
     * Service list, bound by ShopListAdapter over serverList.
     */
    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    /**
     * Drives refresh and load-more, both handled by getServerList.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TypeAdapter typeAdapter;
    private ShopListAdapter shopListAdapter;

    /**
     * Bundle keys written by newInstance; the first carries the shop id sent as shopId.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Categories shown in the strip; updateCategory replaces its contents in place so typeAdapter
     * keeps seeing the same list.
     */
    private List<CategoryEntity> datas = new ArrayList<>();
    /**
     * Service rows: replaced on a successful refresh and extended on a successful load-more.
     */
    private List<CommodityEntity> serverList = new ArrayList<>();
    /**
     * One query map reused by every request: shopId and type are set once in onCreate, and paging,
     * shopClassify and plotId are rewritten on each call.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Name of the selected category sent as shopClassify; it stays empty until the selected row
     * has been bound.
     */
    private String shopClassify = "";
    /**
     * Set when the selected category row should reload page 1 on its next bind.
     */
    private boolean reloadSelected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the query carries neither shopId nor type.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            paramMap.put("shopId", mParam1);
            paramMap.put("type", "server");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_layout_service_list;
    }

    @Override
    protected void initData() {
        // Nested scrolling is turned off for both lists.
        recyclerListType.setNestedScrollingEnabled(false);
        recyclerList.setNestedScrollingEnabled(false);
        typeAdapter = new TypeAdapter(getActivity(), datas, R.layout.item_layout_server_type);
        recyclerListType.setAdapter(typeAdapter);

        shopListAdapter = new ShopListAdapter(getActivity(), serverList, R.layout.item_layout_service_shop);
        recyclerList.setAdapter(shopListAdapter);
    }

    @Override
    protected void addListener() {
        // Pull-to-refresh reloads page 1 and load-more fetches the next page, both with the
        // current category.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getServerList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getServerList(true);
            }
        });
    }

    /**
     * A null list is ignored and the old categories stay. Otherwise the strip is redrawn with
     * reloadSelected set, so binding the row at the kept selected position reloads page 1 for that
     * category.
     */
    public void updateCategory(List<CategoryEntity> list) {
        if (list != null) {
            datas.clear();
            datas.addAll(list);
            reloadSelected = true;
            typeAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 描述： 查询商品列表
     * */
    private void getServerList(final boolean isLoad) {
        // Example: after two load-mores defNum is 3; a refresh resets it to 1.
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        paramMap.put("pageNum", defNum + "");
        paramMap.put("pageSize", defSize + "");
        // The category and location are written before every request, so a refresh follows the
        // latest selection; if no location is saved now, any plotId from an earlier call stays in
        // the map.
        paramMap.put("shopClassify", shopClassify);
        LocationEntity entity = AppUtils.getLocation();
        if (entity != null) {
            paramMap.put("plotId", entity.getPlotId());
        }
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getSellerCommodityList(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<BaseEntity<List<CommodityEntity>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<BaseEntity<List<CommodityEntity>>> result) {
                // Spinners stop before the result is checked, so they stop on failure too.
                if (isLoad) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                if (result.isSuccess()) {
                    // A refresh replaces the list only when the reply succeeds; a failed refresh
                    // leaves the old rows in place.
                    if (!isLoad) {
                        serverList.clear();
                        refreshLayout.setEnableLoadMore(true);
                    }
                    if (result.getData() != null && result.getData().getList() != null && result.getData().getList() != null) {
                        serverList.addAll(result.getData().getList());
                        // End of data: with pages of 10 and a total of 25, the third page brings
                        // the list to 25 and load-more is switched off.
                        if (serverList.size() == result.getData().getTotal()) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    shopListAdapter.notifyDataSetChanged();
                } else {
                    // A failed load-more steps the page back, so the next attempt asks for the
                    // same page.
                    if (isLoad) {
                        defNum--;
                    }
                    ToastUtils.showToast(result.getMsg(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("location", "====" + e.toString());
                if (isLoad) {
                    // Rollback as for a failed reply, so a network error does not skip a page.
                    defNum--;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                // onComplete does not follow onError, so the loading indicator is stopped here.
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

    /**
     * Factory: param1 becomes shopId in the query, and both values are stored in the arguments for
     * onCreate.
     */
    public static ServiceListFragment newInstance(String param1, String param2) {
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * 描述： 分类适配器
     * */
    private class TypeAdapter extends CommonRecyclerAdapter<CategoryEntity> {
        /**
         * Index of the selected category; it starts at 0, so the first category is selected and
         * loaded by default.
         */
        private int postion = 0;

        public TypeAdapter(Context context, List<CategoryEntity> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(final CommonRecyclerHolder commonRecyclerHolder, final CategoryEntity categoryEntity) {
            final CheckedTextView ctvType = (CheckedTextView) commonRecyclerHolder.getView(R.id.ctvType);
            ctvType.setText(categoryEntity.getName());
            // The last row also gets a 15dp right margin; every other row gets only the 15dp left
            // margin.
            if(commonRecyclerHolder.getListPosition()==getData().size()-1){
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)ctvType.getLayoutParams();
                params.setMargins(DisplayUtil.dip2px(getActivity(),15f),0,DisplayUtil.dip2px(getActivity(),15f),0);
            }else {
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)ctvType.getLayoutParams();
                params.setMargins(DisplayUtil.dip2px(getActivity(),15f),0,0,0);
            }
            // Only the row at the stored index is shown as checked.
            ctvType.setChecked(postion == commonRecyclerHolder.getListPosition());
            ctvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click only records the selection and redraws the strip; the request is
                    // issued when the newly selected row is bound.
                    postion = commonRecyclerHolder.getListPosition();
                    reloadSelected = true;
                    typeAdapter.notifyDataSetChanged();
                    shopClassify = categoryEntity.getName();
                }
            });
            // Binding the selected row after a selection or category change sets shopClassify and
            // reloads page 1. This is how the first load happens and how a click takes effect.
            if (postion == commonRecyclerHolder.getListPosition() && reloadSelected) {
                // The flag is cleared first, so later rebinds of this row, such as those caused by
                // scrolling, do not send the request again until a click or updateCategory sets
                // it.
                reloadSelected = false;
                shopClassify = categoryEntity.getName();
                getServerList(false);
            }
        }
    }

    /*
     * 描述：商品列表适配器
     * */
    private class ShopListAdapter extends CommonRecyclerAdapter<CommodityEntity> {

        /**
         * Renders one service row: title, shop, image, sales count, price and tags.
         */
        public ShopListAdapter(Context context, List<CommodityEntity> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder commonRecyclerHolder, final CommodityEntity commodityEntity) {
            commonRecyclerHolder.setText(R.id.tvTitle, commodityEntity.getName());
            commonRecyclerHolder.setText(R.id.tvShopName, commodityEntity.getShopName());
            commonRecyclerHolder.setImageByUrl(R.id.rivImg, commodityEntity.getLineImg());
            commonRecyclerHolder.setText(R.id.tvNum, String.format("成交量 %s", commodityEntity.getSales()));
            if (commodityEntity.getMiniMoney() != null) {
                // Price is rounded up to two decimals, for example 12.341 shows as "￥12.35"; a
                // missing price shows just "￥".
                commonRecyclerHolder.setText(R.id.tvPrice, String.format("￥%s", commodityEntity.getMiniMoney().setScale(2, BigDecimal.ROUND_UP)));
            } else {
                commonRecyclerHolder.setText(R.id.tvPrice, String.format("￥%s", ""));
            }
            TagContainerLayout containerLayout = (TagContainerLayout) commonRecyclerHolder.getView(R.id.tag);
            // A comma-separated value such as "a,b" becomes two tags, a value without a comma
            // becomes one tag, and an empty value clears the tags left from a reused row.
            String commodityEntityTags = commodityEntity.getTags();
            if (!TextUtils.isEmpty(commodityEntityTags)) {
                if (commodityEntityTags.contains(",")) {
                    containerLayout.setTags(commodityEntityTags.split(","));
                } else {
                    containerLayout.setTags(commodityEntityTags);
                }
            } else {
                containerLayout.removeAllTags();
            }
            // A tap on the row's layout opens the details screen with the service id under the key
            // "id".
            commonRecyclerHolder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int i, Object o) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", commodityEntity.getId());
                    mystartActivity(ServierDetailsActivity.class, bundle);
                }
            }, R.id.layout);
        }
    }
}

/*
 * Builds the service home screen: a category grid, an image banner and a paged list of service
 * shops, each filled from its own RxJava network call. initData hands the shared lists to the two
 * adapters, and addListener fills the request maps from the saved location. It then fires the
 * first category, banner and seller requests and hooks pull-to-refresh and load-more to them. Each
 * callback clears or extends its list on the main thread and then notifies the adapter or rebuilds
 * the banner. Clicks on banner items, categories and shops open other screens with ids passed in a
 * Bundle.
 */
package com.obnoria.communitymall.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.BrannerBean;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.SellerEntity;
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
 * 服务主页
 */
public class ServiceHomeActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.btnSerch)
    TextView btnSerch;
    @BindView(R.id.listNav)
    MyRecyclerView listNav;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.listShop)
    MyRecyclerView listShop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivCoupon)
    ImageView ivCoupon;

    private ModuleListAdapter moduleListAdapter;
    /**
     * Holds the grid items. The adapter and the click handler both read this same instance, so it
     * is cleared and refilled, never replaced.
     */
    private List<CategoryEntity> categoryEntities = new ArrayList<>();
    /**
     * Query for the category request. The banner request also reads its plotId and type entries,
     * so both calls share one location and type.
     */
    private Map<String, String> categoryParamMap = new HashMap<>();
    /**
     * Seller query: location keys are set once, while pageNum and pageSize are overwritten on
     * every getSellerList call.
     */
    private Map<String, String> sellerParamMap = new HashMap<>();
    /**
     * Indexed by the banner's click position, so it must stay the same list that setBannerData
     * received.
     */
    private List<BrannerBean> bannerBeans = new ArrayList<>();
    /**
     * Accumulates seller pages; a refresh clears it and a load-more appends to it.
     */
    private List<SellerEntity> serverList = new ArrayList<>();
    private ShopListAdapter shopListAdapter;

    @Override
    protected void initView() {
        titleBar.setTitle("服务");
        setImmerseLayout(titleBar.layout_title, true);
        ViewHeightUtil.setViewHeight(this, ivCoupon, 30, 1, 350, 98);
        ViewHeightUtil.setViewHeight(this, banner, 0, 1, 375, 100);

    }

    @Override
    protected void initData() {
        // Both adapters wrap the live list fields, so the callbacks below only mutate those lists
        // and call notifyDataSetChanged.
        moduleListAdapter = new ModuleListAdapter(this, categoryEntities, R.layout.item_layout_mall_module);
        listNav.setAdapter(moduleListAdapter);

        shopListAdapter = new ShopListAdapter(this, serverList, R.layout.item_layout_service_shop);
        listShop.setAdapter(shopListAdapter);
    }

    @Override
    protected void addListener() {
        // With no saved location, no plotId is put in either map, so the banner request receives
        // null for plotId.
        LocationEntity location = AppUtils.getLocation();
        if (location != null) {
            sellerParamMap.put("plotId", location.getPlotId());
            sellerParamMap.put("plat", location.getLatitude());
            sellerParamMap.put("plon", location.getLongitude());

            categoryParamMap.put("plotId", location.getPlotId());
        }
        // Set even without a location, so category and banner requests always ask for the server
        // type.
        categoryParamMap.put("type", "server");
        getCategoryList();
        getBanList();
        // A pull-to-refresh reloads all three sources and sends the seller list back to its first
        // page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCategoryList();
                getBanList();
                getSellerList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSellerList(true);
            }
        });
        // First seller page; the category and banner requests above run at the same time, each
        // managing the loading indicator on its own.
        getSellerList(false);
    }

    /**
     * Called after every successful banner response, re-registering the click and image handlers
     * and handing the refreshed bannerBeans to the banner.
     */
    private void initBanner() {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BrannerBean bean = bannerBeans.get(position);
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    // The banner type chooses the target screen; a bean whose type matches none of
                    // the three branches opens nothing.
                    if ("imgtext".equals(bean.getType())) {//图文
                        bundle.putString("title", "详情");
                        // Image-text items open WebActivity with type "10", and the content string
                        // is passed as the page body.
                        bundle.putString("type", "10");
                        bundle.putString("content", bean.getContent());
                        mystartActivity(WebActivity.class, bundle);
                    } else if ("goods".equals(bean.getType())) {//商品
                        if (!TextUtils.isEmpty(bean.getContent())) {
                            // Goods content is a comma list whose second field is the id. For
                            // example, "x,123" puts id "123"; with fewer than two fields no id is
                            // put, but the details screen still opens.
                            String[] parts = bean.getContent().split(",");
                            if (parts.length >= 2) {
                                bundle.putString("id", parts[1]);
                            }
                        }
                        mystartActivity(ServierDetailsActivity.class, bundle);
                    } else if ("shop".equals(bean.getType())) {//店铺
                        bundle.putString("id", bean.getContent());
                        // The shop id is always put, but a screen opens only when site is "goods"
                        // or "server".
                        if ("goods".equals(bean.getSite())) {
                            mystartActivity(ShopDetailsActivity.class, bundle);
                        } else if ("server".equals(bean.getSite())) {
                            mystartActivity(ServiceShopDetailsActivity.class, bundle);
                        }
                    }
                }
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.ivBranner);
                ImageLoadUtils.showImageView(ServiceHomeActivity.this, ((BrannerBean) model).getImg(), imageView);
            }
        });
        // Supplies the item layout and data; loadBanner then casts each model back to BrannerBean
        // to load its image.
        banner.setBannerData(R.layout.layout_image, bannerBeans);


    }

    /**
     * Shared handler for the search button, the coupon image and the title's back button, which
     * finishes this screen.
     */
    @OnClick({R.id.btn_title_left, R.id.btnSerch, R.id.ivCoupon})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btnSerch:
                mystartActivity(SearchServiceActivity.class);
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.ivCoupon:
                mystartActivity(CollectcouponsServiceActivity.class);
                break;
        }
    }

    //获取分类列表
    private void getCategoryList() {
        // Loads the grid categories and then always appends the local "全部分类" entry, so the grid
        // shows at most ten items.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getCommodityCategoryList(categoryParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<List<CategoryEntity>> result) {
                if (result.isSuccess()) {
                    // Cleared only on success, so a failed call leaves the previous grid in place.
                    categoryEntities.clear();
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            // Only the first nine server entries are kept. With 12 returned,
                            // entries 0 to 8 are added and then the extra entry becomes the tenth.
                            if (i < 9) {
                                categoryEntities.add(result.getData().get(i));
                            }
                        }
                    }
                    CategoryEntity cg = new CategoryEntity();
                    cg.setName("全部分类");
                    // The id "-1" lets the adapter load this item's icon from a drawable instead
                    // of a URL; the item's click depends on it staying last.
                    cg.setId("-1");
                    cg.setLocalImg(R.drawable.icon_mall_nav_qbfl);
                    categoryEntities.add(cg);
                    moduleListAdapter.notifyDataSetChanged();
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

    //获取banner
    private void getBanList() {
        // Reads plotId and type from the category map instead of keeping its own parameters.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getBannerList(categoryParamMap.get("plotId"), categoryParamMap.get("type"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<List<BrannerBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<List<BrannerBean>> result) {
                if (result.isSuccess()) {
                    // An empty or null data list still reaches initBanner, which then gets an
                    // empty bannerBeans.
                    bannerBeans.clear();
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        bannerBeans.addAll(result.getData());
                    }
                    initBanner();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("location", "====" + e.toString());
                // Banner failures are only logged; no toast is shown, unlike the other two
                // requests.
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }


    //获取店铺
    private void getSellerList(boolean isAdd) {
        // Paging state: load-more moves to the next page, while any other call restarts at page 1.
        if (isAdd) {
            defNum++;
        } else {
            defNum = 1;
        }
        // Page values are sent as strings because the query map holds String values only.
        sellerParamMap.put("pageNum", "" + defNum);
        sellerParamMap.put("pageSize", "" + defSize);
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getSellerServerList(sellerParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<BaseEntity<List<SellerEntity>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<BaseEntity<List<SellerEntity>>> result) {
                // The refresh or load-more indicator is stopped before the success check, so it
                // ends even when the server reports failure.
                if (isAdd) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                if (result.isSuccess()) {
                    // A fresh first page clears old shops and re-enables load-more, which an
                    // earlier last page may have turned off.
                    if (!isAdd) {
                        serverList.clear();
                        refreshLayout.setEnableLoadMore(true);
                    }
                    if (result.getData() != null && result.getData().getList() != null) {
                        if (result.getData().getList() != null) {
                            serverList.addAll(result.getData().getList());
                            // Load-more stops once the accumulated count equals the server total.
                            // For example, pages of 10, 10 and 5 give 25, which matches a total of
                            // 25. A count that never equals the total leaves it on.
                            if (serverList.size() == result.getData().getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }
                    shopListAdapter.notifyDataSetChanged();
                } else {
                    if (isAdd) {
                        // Undoes the increment made above, so the next load-more asks for the same
                        // page again.
                        defNum--;
                    }
                    ToastUtils.showToast(result.getMsg(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("location", "====" + e.toString());
                if (isAdd) {
                    // Same rollback as a server failure, so a network error does not skip a page.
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
                stopLoading();
            }
        });
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_home;
    }

    /**
     * 分类
     */
    private class ModuleListAdapter extends CommonRecyclerAdapter<CategoryEntity> {

        public ModuleListAdapter(Context context, List<CategoryEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final CategoryEntity category) {
            holder.setText(R.id.tvName, category.getName());
            if (category.getId().equals("-1")) {
                holder.setImageResource(R.id.ivImage, category.getLocalImg());
            } else {
                holder.setImageByUrl(R.id.ivImage, category.getIcon());
            }
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object item) {
                    // The last position is the locally added entry; every other position opens the
                    // shop list filtered by that category's id and name.
                    if (position == categoryEntities.size() - 1) {
                        mystartActivity(ServiceClassifActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", category.getId());
                        bundle.putString("categoryName", category.getName());
                        mystartActivity(ServiceShopListActivity.class, bundle);
                    }
                }
            }, R.id.layout);

        }
    }

    /**
     * 店铺适配器
     */
    private class ShopListAdapter extends CommonRecyclerAdapter<SellerEntity> {

        public ShopListAdapter(Context context, List<SellerEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final SellerEntity seller) {
            holder.setText(R.id.tvTitle, seller.getName());
            holder.setText(R.id.tvShopName, seller.getShopName());
            holder.setImageByUrl(R.id.rivImg, seller.getLineImg());
            holder.setText(R.id.tvNum, String.format("成交量 %s", seller.getSales()));
            // The minimum price is rounded up to two decimals, so 12.341 shows as ￥12.35. A null
            // price shows only the currency sign.
            if (seller.getMinPrice() != null) {
                holder.setText(R.id.tvPrice, String.format("￥%s", seller.getMinPrice().setScale(2, BigDecimal.ROUND_UP)));
            } else {
                holder.setText(R.id.tvPrice, String.format("￥%s", ""));
            }
            TagContainerLayout tagLayout = (TagContainerLayout) holder.getView(R.id.tag);
            String tags = seller.getTags();
            // A comma-separated tag string becomes several tags; without a comma the whole string
            // is one tag.
            if (!TextUtils.isEmpty(tags)) {
                tagLayout.setVisibility(View.VISIBLE);
                if(tags.contains(",")){
                    String[] tagArray = tags.split(",");
                    tagLayout.setTags(tagArray);
                }else {
                    tagLayout.setTags(tags);
                }
            } else {
                // INVISIBLE rather than GONE keeps the row height the same for shops with and
                // without tags.
                tagLayout.setVisibility(View.INVISIBLE);
            }
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object item) {
                    Bundle bundle = new Bundle();
                    // The seller's id is passed to the same details screen that banner goods items
                    // open.
                    bundle.putString("id", seller.getId());
                    mystartActivity(ServierDetailsActivity.class, bundle);
                }
            }, R.id.layout);
        }
    }

}

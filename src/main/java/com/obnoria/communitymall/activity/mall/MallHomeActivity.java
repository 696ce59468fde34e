/*
 * Shows the mall home screen: a grid of goods categories, an advertising banner and a paged list
 * of nearby shops, each filled by its own network request. addListener copies the saved location
 * into two parameter maps, fires all three requests, and wires pull-to-refresh to repeat them and
 * load-more to fetch the next shop page. Each request runs on the io scheduler and delivers on the
 * main thread, where it replaces or appends to a list that an adapter also holds, then redraws.
 * Taps on categories, banner slides and shops open list or detail screens, passing ids in a
 * Bundle.
 */
package com.obnoria.communitymall.activity.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.activity.service.ServiceShopDetailsActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallHomeActivity extends BActivity {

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

    /**
     * Backing list of the category adapter; after a successful fetch it holds up to nine server
     * categories followed by the local "all categories" entry.
     */
    private List<CategoryEntity> categoryEntities = new ArrayList<>();
    /**
     * Slides shown by the banner; the click listener indexes into it by slide position, so it must
     * stay the same list that is passed to setBannerData.
     */
    private List<BrannerBean> brannerBeans = new ArrayList<BrannerBean>();
    /**
     * Shop rows backing shopListAdapter; a refresh clears it and load-more appends to it.
     */
    private List<SellerEntity> sellerList = new ArrayList<SellerEntity>();
    /**
     * Query for the category request; getBanList also reads its plotId and type, so both requests
     * share the same location filter.
     */
    private Map<String, String> categoryParamMap = new HashMap<>();

    /**
     * Query for the shop request; pageNum and pageSize are rewritten before every call.
     */
    private Map<String, String> sellerParamMap = new HashMap<>();
    private ModuleListAdapter moduleListAdapter;
    private ShopListAdapter shopListAdapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_home;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        ViewHeightUtil.setViewHeight(this, ivCoupon, 30, 1, 350, 98);
        ViewHeightUtil.setViewHeight(this, banner, 0, 1, 375, 100);
    }

    @Override
    protected void initData() {
        // The adapters keep the same list instances that the requests later clear and refill, so
        // notifyDataSetChanged is enough to redraw them.
        moduleListAdapter = new ModuleListAdapter(this, categoryEntities, R.layout.item_layout_mall_module);
        listNav.setAdapter(moduleListAdapter);

        shopListAdapter = new ShopListAdapter(this, sellerList, R.layout.item_layout_mall_shop);
        listShop.setAdapter(shopListAdapter);
    }

    @Override
    protected void addListener() {
        // Without a saved location no plotId or coordinates are sent; categories still carry type
        // "goods", and the banner request then receives a null plotId.
        LocationEntity locationEntity = AppUtils.getLocation();
        if (locationEntity != null) {
            sellerParamMap.put("plotId", locationEntity.getPlotId());
            sellerParamMap.put("plat", locationEntity.getLatitude());
            sellerParamMap.put("plon", locationEntity.getLongitude());

            categoryParamMap.put("plotId", locationEntity.getPlotId());
        }
        categoryParamMap.put("type", "goods");

        getCategoryList();
        getBanList();
        // false starts paging again from page 1.
        getSellerList(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh repeats all three requests; each one calls startLoading and stopLoading
                // on its own.
                getCategoryList();
                getBanList();
                getSellerList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // true asks for the page after the current defNum.
                getSellerList(true);
            }
        });
    }

    /**
     * Called after each successful banner fetch, so the listeners and adapter are set again and
     * setBannerData reloads the slides from brannerBeans.
     */
    private void initBanner() {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BrannerBean brannerBean = brannerBeans.get(position);
                if (brannerBean != null) {
                    Bundle bundle = new Bundle();
                    // "imgtext" opens WebActivity with the content string and type "10"; "goods"
                    // and "shop" open detail screens; any other type does nothing.
                    if ("imgtext".equals(brannerBean.getType())) {
                        bundle.putString("title", "详情");
                        bundle.putString("type", "10");
                        bundle.putString("content", brannerBean.getContent());
                        mystartActivity(WebActivity.class, bundle);
                    } else if ("goods".equals(brannerBean.getType())) {
                        //content 形如 "1,102"：前一个表示分类，后一个表示商品id
                        if (!TextUtils.isEmpty(brannerBean.getContent())) {
                            String[] strings = brannerBean.getContent().split(",");
                            // For content "1,102" strings is {"1", "102"} and id becomes "102";
                            // with no comma the Bundle has no id, but the goods screen still
                            // opens.
                            if (strings.length >= 2) {
                                bundle.putString("id", strings[1]);
                            }
                        }

                        mystartActivity(GoodsDetailsActivity.class, bundle);
                    } else if ("shop".equals(brannerBean.getType())) {
                        bundle.putString("id", brannerBean.getContent());
                        // The site decides which shop screen receives the id; a site other than
                        // "goods" or "server" opens nothing.
                        if ("goods".equals(brannerBean.getSite())) {
                            mystartActivity(ShopDetailsActivity.class, bundle);
                        } else if ("server".equals(brannerBean.getSite())) {
                            mystartActivity(ServiceShopDetailsActivity.class, bundle);
                        }

                    }
                }
            }
        });

        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //xBanner的适配器，加载广告图片，model里面就是对应的BrannerBean
                RoundedImageView bannerImage = view.findViewById(R.id.ivBranner);
                // model is the BrannerBean at this position in brannerBeans.
                ImageLoadUtils.showImageView(MallHomeActivity.this,
                        ((BrannerBean) model).getImg(), bannerImage);
            }
        });
        //加载图片刷新操作
        banner.setBannerData(R.layout.layout_image, brannerBeans);
    }

    @OnClick({R.id.btnSerch, R.id.btn_title_left, R.id.ivCoupon})
    public void myClick(View view) {
        // btn_title_left has no field in this class; it is bound only so that its click closes the
        // screen.
        switch (view.getId()) {
            case R.id.btnSerch:
                mystartActivity(SearchShopActivity.class);
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.ivCoupon:
                mystartActivity(CollectcouponsActivity.class);
                break;
        }
    }

    //商品分类
    private void getCategoryList() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getCommodityCategoryList(categoryParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> t) {
                        // On an unsuccessful result the previous categories stay on screen
                        // unchanged.
                        if (t.isSuccess()) {
                            categoryEntities.clear();
                            if (t.getData() != null && !t.getData().isEmpty()) {
                                for (int i = 0; i < t.getData().size(); i++) {
                                    // Only the first nine server entries are kept, so with the
                                    // appended entry the grid shows at most ten; for 12
                                    // categories, indexes 0 to 8 are added and 9 to 11 skipped.
                                    if (i < 9) {
                                        categoryEntities.add(t.getData().get(i));
                                    }
                                }
                            }
                            // The entry with id "-1" is appended last on every successful fetch;
                            // ModuleListAdapter relies on that id to pick the local icon and on
                            // its last position to open the full category screen.
                            CategoryEntity ent = new CategoryEntity();
                            ent.setName("全部分类");
                            ent.setId("-1");
                            ent.setLocalImg(R.drawable.icon_mall_nav_qbfl);
                            categoryEntities.add(ent);
                            moduleListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Category failures are only logged; no toast is shown.
                        LogUtil.e("location", "====" + e.toString());
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void getBanList() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getBannerList(categoryParamMap.get("plotId"), categoryParamMap.get("type"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<BrannerBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<BrannerBean>> t) {
                        if (t.isSuccess()) {
                            brannerBeans.clear();
                            if (t.getData() != null && !t.getData().isEmpty()) {
                                brannerBeans.addAll(t.getData());
                            }
                            // initBanner runs even when the list came back empty, in which case
                            // the banner is given no slides.
                            initBanner();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    //商家列表
    private void getSellerList(boolean isLoad) {
        // defNum is the page counter kept between calls: refresh resets it to 1, and load-more
        // advances it before the request is sent.
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        sellerParamMap.put("pageNum", defNum + "");
        sellerParamMap.put("pageSize", defSize + "");

        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getSellerList(sellerParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<SellerEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<SellerEntity>>> t) {
                        // The refresh or load-more animation is finished first, whatever the
                        // result.
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        if (t.isSuccess()) {
                            if (!isLoad) {
                                sellerList.clear();
                                // A refresh turns load-more back on in case an earlier page had
                                // reached the total.
                                refreshLayout.setEnableLoadMore(true);
                            }

                            if (t.getData() != null && t.getData().getList() != null && t.getData().getList() != null) {
                                sellerList.addAll(t.getData().getList());
                                // When the loaded count equals the server total, load-more is
                                // switched off; e.g. total 25 with pages of 10 reaches 25 after
                                // page 3. If the counts never match exactly, it stays on.
                                if (sellerList.size() == t.getData().getTotal()) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            shopListAdapter.notifyDataSetChanged();
                        } else {
                            if (isLoad) {
                                // Rolls the page counter back so the next load-more asks for the
                                // same page again; e.g. defNum goes from 2 to 3 for the request
                                // and returns to 2 on failure.
                                defNum--;
                            }
                            ToastUtils.showToast(t.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // As with an unsuccessful result, a failed load-more undoes the increment;
                        // a failed refresh keeps defNum at 1 and leaves the old list in place.
                        if (isLoad) {
                            defNum--;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Binds the category grid; an item shows either a local drawable (the "-1" entry) or a remote
     * icon URL.
     */
    private class ModuleListAdapter extends CommonRecyclerAdapter<CategoryEntity> {

        public ModuleListAdapter(Context context, List<CategoryEntity> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CategoryEntity ent) {
            holder.setText(R.id.tvName, ent.getName());
            // Every entry needs a non-null id here; "-1" marks the local entry built in
            // getCategoryList.
            if (ent.getId().equals("-1")) {
                holder.setImageResource(R.id.ivImage, ent.getLocalImg());
            } else {
                holder.setImageByUrl(R.id.ivImage, ent.getIcon());
            }

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object mData) {
                    // The last position is always the "all categories" entry, which opens
                    // ShopClassifActivity; any other entry opens ShopListActivity with its id, its
                    // name and type "1".
                    if (position == categoryEntities.size() - 1) {
                        mystartActivity(ShopClassifActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", ent.getId());
                        bundle.putString("categoryName", ent.getName());
                        bundle.putString("type", "1");
                        mystartActivity(ShopListActivity.class, bundle);
                    }
                }
            }, R.id.layout);
        }
    }

    /**
     * Binds one shop row and opens ShopDetailsActivity with the shop id when R.id.layout is
     * tapped.
     */
    private class ShopListAdapter extends CommonRecyclerAdapter<SellerEntity> {

        public ShopListAdapter(Context context, List<SellerEntity> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, SellerEntity sellerEntity) {
            holder.setImageByUrl(R.id.rivImg, sellerEntity.getHeadImg());
            holder.setText(R.id.tvShopName, sellerEntity.getNickname());

            holder.setText(R.id.tvDistance, AppUtils.getDistance(sellerEntity.getDistance()));
            holder.setText(R.id.tvNum, String.format("宝贝数量 %s", sellerEntity.getGoodsNum()));

            ScaleRatingBar ratingBar = (ScaleRatingBar) holder.getView(R.id.ratingBar);
            TagContainerLayout tagContainerLayout = (TagContainerLayout) holder.getView(R.id.tag);
            // The star value is halved for the bar, so a star of 7 shows as 3.5.
            ratingBar.setRating(sellerEntity.getStar() / 2.0F);
            String tag = sellerEntity.getDiscounts();
            // discounts is a comma-separated tag string: "a,b" becomes two tags, and a value
            // without a comma becomes one. INVISIBLE rather than GONE keeps the row height the
            // same when there are no tags.
            if (!TextUtils.isEmpty(tag)) {
                tagContainerLayout.setVisibility(View.VISIBLE);
                if (tag.contains(",")) {
                    tagContainerLayout.setTags(tag.split(","));
                } else {
                    tagContainerLayout.setTags(tag);
                }
            } else {
                tagContainerLayout.setVisibility(View.INVISIBLE);
            }


            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object mData) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", sellerEntity.getShopId());
                    mystartActivity(ShopDetailsActivity.class, bundle);
                }
            }, R.id.layout);
        }
    }
}

/*
 * Shows one shop's detail screen: a collapsing header with logo, background, name, rating,
 * discount tags and a notice ticker, above a three-page pager of goods, evaluations and shop info,
 * plus a cart bar. initData reads the shop id, builds the pager and its tab strip, then requests
 * the shop detail. updateDetail fills the header and passes categories to the goods page, and the
 * info page gets the entity when it is selected. Scrolling the app bar tints the title bar, the
 * collect button toggles a favourite on the server after a login check, and setCarInfo sets the
 * total, badge count and cart ids that gate the cart and checkout buttons.
 */
package com.obnoria.communitymall.activity.mall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.VerticalTextview;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.itheima.roundedimageview.RoundedImageView;
import com.lihang.ShadowLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.CuponEntity;
import com.obnoria.communitymall.entity.OtherEntity;
import com.obnoria.communitymall.entity.SellerBaseEntity;
import com.obnoria.communitymall.fragment.mall.EvaluateListFragment;
import com.obnoria.communitymall.fragment.mall.GoodsListFragment;
import com.obnoria.communitymall.fragment.mall.ShopInfoFragment;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ColorUtil;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.view.MyIPagerIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * @description: 店铺详情
 */
public class ShopDetailsActivity extends BActivity {

    /**
     * The view fields below are assigned by ShopDetailsActivity_ViewBinding, which looks each one
     * up by id, and are set back to null by its unbind.
     */
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ratingBar)
    ScaleRatingBar ratingBar;
    @BindView(R.id.tag)
    TagContainerLayout tag;
    @BindView(R.id.rivLogo)
    RoundedImageView rivLogo;
    @BindView(R.id.tvNotice)
    VerticalTextview tvNotice;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Cart bar holding the badge button, the total price and the checkout button; it is shown only
     * while the goods page is selected.
     */
    @BindView(R.id.layoutCar)
    ShadowLayout layoutCar;
    @BindView(R.id.btnShopCar)
    ImageView btnShopCar;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btnAccounts)
    Button btnAccounts;


    /**
     * Tab titles in the same order as the fragments added in initCommonNavigator; the tab strip
     * uses this array's length as its tab count, so both lists must stay the same size.
     */
    private String[] types = new String[]{"商品", "评价", "商家"};
    //店铺ID
    private String detailId = "";
    /**
     * Source list for the notice ticker; updateDetail clears it and adds the single shop notice on
     * each load.
     */
    private List<String> noticeDatas = new ArrayList<>();
    /**
     * Pager pages in tab order: index 0 goods list, 1 evaluations, 2 shop info. updateDetail and
     * the page listener cast entries by these fixed indexes, so reordering the pages means
     * changing those casts too.
     */
    private List<Fragment> fragments = new ArrayList<>();
    //商店信息
    private SellerBaseEntity sellerBaseEntity;
    //是否收藏
    private boolean isCollections;
    //购物车数量
    private Badge badge = null;
    //购物车ID
    private String shopCartIds = "";


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_shop_details;
    }

    /**
     * Sets up the header and the cart badge; the badge created here is read by myClick and written
     * by setCarInfo, so both assume initView has already run.
     */
    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, false);
        ViewHeightUtil.setViewHeight(this, ivImage, 0, 1, 375, 145);

        // Starts visible because the pager opens on the goods page, which matches the rule in the
        // page listener.
        layoutCar.setVisibility(View.VISIBLE);
        //设置购物车数量角标
        badge = new QBadgeView(this).bindTarget(btnShopCar)
                .setBadgeBackgroundColor(Color.parseColor("#F34943"))
                .setBadgeBackground(getDrawable(R.drawable.bg_stroke_ts_red_10dp))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(11, true);
    }

    /**
     * Order matters: the id must be read before the fragments are built with it, and the fragment
     * list must exist before the detail response casts its entries.
     */
    @Override
    protected void initData() {
        // Throws if the launching intent has no extras; a missing "id" key falls back to an empty
        // string, which is then sent as the shop id in every request.
        detailId = getIntent().getExtras().getString("id", "");
        //初始化Indicator
        initCommonNavigator();
        //初始化公告
        initNotice();
        //获取详情
        getSellerDetail();
    }

    /**
     * A second page-change listener is added in initCommonNavigator, so both listeners run on each
     * page change.
     */
    @Override
    protected void addListener() {
        //ViewPager的滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // INVISIBLE keeps the bar's layout space while it is hidden on the evaluation and
                // shop pages.
                layoutCar.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //滑动改变标题颜色
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when the bar is fully expanded, and negative offsets down
                // to minus the total scroll range as it collapses.
                if (verticalOffset == 0) {
                    setImmerseLayout(false);
                    titleBar.setLeftImageResource(R.drawable.btn_back_white);
                    // Alpha 0 makes the title text fully transparent while the header image is
                    // fully in view.
                    titleBar.setTitleColor(ColorUtil.getColorWithAlpha(0f, Color.parseColor("#333333")));
                } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    setImmerseLayout(false);
                    // While the shop is collected, the collect icon is left untinted and keeps its
                    // own colours.
                    if (!isCollections) {
                        titleBar.getRightImageView().setColorFilter(ColorUtil.getColorWithAlpha(Math.abs(verticalOffset) / 100f, Color.parseColor("#333333")));
                    }
                    // Tint strength grows with the scroll distance: an offset of -50 passes alpha
                    // 0.5f and -100 passes 1.0f, and larger offsets give values above 1.
                    titleBar.getLeftImageView().setColorFilter(ColorUtil.getColorWithAlpha(Math.abs(verticalOffset) / 100f, Color.parseColor("#333333")));
                    titleBar.setTitleColor(ColorUtil.getColorWithAlpha(Math.abs(verticalOffset) / 100f, Color.parseColor("#333333")));
                } else {
                    // Fully collapsed: only the back icon resource is swapped; the colour filters
                    // set in the partial branch stay as they were.
                    setImmerseLayout(true);
                    titleBar.setLeftImageResource(R.drawable.btn_back);
                }
            }
        });
    }


    //初始化公告
    private void initNotice() {
        // Configures the ticker only; its text list is supplied later by updateDetail when the
        // shop detail arrives.
        tvNotice.setSingleLine(true);
        tvNotice.setText(13, 2, Color.parseColor("#333333"));//设置属性
        tvNotice.setTextStillTime(3500);//设置停留时长间隔
        tvNotice.setAnimTime(1000);//设置进入和退出的时间间隔
    }

    /**
     * 初始化Indicator
     */
    private void initCommonNavigator() {

        //第一个Fragment的数据从网络获取
        fragments.add(GoodsListFragment.newInstance(detailId, "goods"));
        // The goods and evaluation pages get the shop id when they are created; the info page gets
        // its data later through updateInfo, because the detail is not loaded yet.
        fragments.add(EvaluateListFragment.newInstance(detailId));
        fragments.add(new ShopInfoFragment());
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);


        // Builds the tab strip; each tab's text comes from types, and clicking a tab moves the
        // pager to that index.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types == null ? 0 : types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);

                titleView.setText(types[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(ShopDetailsActivity.this, R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, tabs keep their natural width instead of sharing the strip width
        // evenly.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling to the tab strip, so the indicator and title colours follow swipes
        // as well as tab clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Until the detail response arrives, sellerBaseEntity is null and nothing is
                // pushed; updateDetail itself does not refresh this page, so the data arrives only
                // on selection.
                if (position == 2 && sellerBaseEntity != null) {
                    // The cast relies on index 2 holding the ShopInfoFragment added above.
                    ShopInfoFragment shopInfoFragment = (ShopInfoFragment) fragments.get(2);
                    if (shopInfoFragment != null)
                        shopInfoFragment.updateInfo(sellerBaseEntity);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * One handler for all five clickable views wired by the binding class.
     */
    @OnClick({R.id.btn_title_left, R.id.btn_title_right, R.id.reDetail, R.id.btnShopCar, R.id.btnAccounts})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // Collecting requires login; when the check fails, the method returns without
                // sending a request.
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus())
                    return;
                addCollect();
                break;
            case R.id.reDetail:
                // Moving to the info page fires the page listener, which pushes the loaded detail
                // if the page actually changes.
                viewPager.setCurrentItem(2);
                break;
            // The badge count, written only by setCarInfo, gates both the cart and the checkout
            // button: a count of zero shows a toast instead of opening a screen.
            case R.id.btnShopCar:
                //购物车
                if (badge.getBadgeNumber() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", detailId);
                    // The cart screen receives the shop id under "id".
                    mystartActivity(ShopCarActivity.class, bundle);
                } else {
                    ToastUtils.showToast("请先添加商品到购物车", 0);
                }

                break;
            case R.id.btnAccounts:
                //结算
                if (badge.getBadgeNumber() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromStr", "1");
                    // Checkout receives the cart ids stored by the most recent setCarInfo call.
                    bundle.putString("trolleyIds", shopCartIds);
                    mystartActivity(ConfirmOrderActivity.class, bundle);
                } else {
                    ToastUtils.showToast("请先添加商品到购物车", 0);
                }

                break;
        }
    }

    /**
     * @des 获取商店详情信息
     */
    private void getSellerDetail() {
        // Requests the shop detail on an IO thread and handles the result on the main thread; the
        // loading indicator starts on subscribe and stops on completion or on error.
        NetWorkManager.getInstance(ShopDetailsActivity.this)
                .retrofit
                .create(HttpService.class)
                .getSellerInfo(detailId, "goods")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SellerBaseEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SellerBaseEntity> sellerBaseEntityHttpResult) {
                        // A server-reported failure still completes the stream normally, so
                        // onComplete stops the loading indicator in that case.
                        if (sellerBaseEntityHttpResult.isSuccess()) {
                            //更新详情内容
                            updateDetail(sellerBaseEntityHttpResult.getData());
                        } else {
                            //提示错误信息
                            ToastUtils.showToast(sellerBaseEntityHttpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        // RxJava calls onError instead of onComplete, so loading must also be
                        // stopped here.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }

    /**
     * @param data 店铺详情
     * @des 更新店铺详情
     */
    private void updateDetail(SellerBaseEntity data) {
        // Stored before the null check, so a null response also clears any earlier entity and
        // stops the info page from being refreshed.
        sellerBaseEntity = data;
        if (data == null)
            return;

        if (data.getShopInfo() != null) {
            //店铺Logo
            ImageLoad.showImage(this, rivLogo, data.getShopInfo().getHeadImg());
            //背景图片
            ImageLoad.showImage(this, ivImage, data.getShopInfo().getBackImg());
            //店铺名称
            tvName.setText(data.getShopInfo().getNickname());
            // Halves the server's star value; for example, 9 becomes a rating of 4.5.
            ratingBar.setRating(data.getShopInfo().getStar() / 2f);
            //店铺公告
            noticeDatas.clear();
            noticeDatas.add(data.getShopInfo().getNotice());
            tvNotice.setTextList(noticeDatas);

            //是否收藏
            if (data.getShopInfo().getCollect() >= 1) {
                //收藏
                isCollections = true;
                // A collect value of 1 or more counts as collected; this flag also decides which
                // way addCollect toggles and whether the app bar tint touches this icon.
                titleBar.getRightImageView().setImageResource(R.drawable.icon_collected);
            } else {
                //未收藏/取消收藏
                isCollections = false;
                titleBar.getRightImageView().setImageResource(R.drawable.icon_collection);
            }
        }

        //标签
        if (data.getDiscountsList() != null && !data.getDiscountsList().isEmpty()) {
            for (CuponEntity entity : data.getDiscountsList()) {
                // Each discount becomes a tag such as "100减20", built from its limit and amount;
                // tags are added to whatever the container already holds.
                tag.addTag(String.format("%s减%s", entity.getAstrict(), entity.getMoney()));
            }
        }

        // An empty category list is still forwarded; only null is skipped.
        if (data.getClassifyList() != null) {
            //有一级类目的数据了
            GoodsListFragment goodsListFragment = (GoodsListFragment) fragments.get(0);
            // Relies on index 0 holding the GoodsListFragment created in initCommonNavigator.
            if (goodsListFragment != null)
                goodsListFragment.updateCategory(data.getClassifyList());

        }

    }

    /**
     * @des 添加收藏
     */
    private void addCollect() {
        // The same request serves both collecting and uncollecting; the local flag and icon flip
        // only when the server reports success.
        NetWorkManager.getInstance(ShopDetailsActivity.this)
                .retrofit
                .create(HttpService.class)
                .addCollect("shop", detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (stringHttpResult.isSuccess()) {
                            //更新收藏关注按钮
                            if (isCollections) {
                                isCollections = false;
                                titleBar.setRightImageResource(R.drawable.icon_collection);
                            } else {
                                isCollections = true;
                                titleBar.setRightImageResource(R.drawable.icon_collected);
                            }
                        } else {
                            //提示错误信息
                            ToastUtils.showToast(stringHttpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        // onComplete is not called after an error, so loading is stopped here.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }

    /**
     * @param entity 购物车信息
     * @des 更新购物车数量
     */
    public void setCarInfo(OtherEntity entity) {
        // Replaces the cart ids used by checkout with this update's value.
        shopCartIds = entity.getIds();//购物车ID
        if (entity.getCountMoney() != null) {
            // Truncates to two decimals rather than rounding: 12.349 shows as ￥12.34, and 5 shows
            // as ￥5.00.
            tvTotalPrice.setText(String.format("￥%s", entity.getCountMoney().setScale(2, BigDecimal.ROUND_DOWN)));
        } else {
            // A null amount shows as ￥0.00.
            tvTotalPrice.setText(String.format("￥%s", "0.00"));
        }
        // Reads back the formatted text and sets it again as a styled version with size 12 applied
        // to part of it.
        SpannableStringBuilder style = StringUtils.changePartTextSize(this, tvTotalPrice.getText() + "", 12, 0, 1);
        tvTotalPrice.setText(style);
        // myClick checks this count before it opens the cart or checkout screen.
        badge.setBadgeNumber(entity.getBuyCountNum());
    }


}

/*
 * Shows one service shop's detail screen: a header image, logo, name, star rating, scrolling
 * notice line, discount tags and a collect button sit above a three-page pager of services,
 * reviews and shop info. initData reads the shop id from the intent, builds the pager and its tab
 * strip, starts the notice scroller, then requests the shop details. The response fills the header
 * and hands the category list to the services page. The whole record is kept in sellerBaseEntity
 * and is pushed to the info page when that page is selected. The collect button flips
 * isCollections through a second request, and the app bar's scroll offset drives how the title
 * bar's icons and title are tinted.
 */
package com.obnoria.communitymall.activity.service;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.VerticalTextview;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.itheima.roundedimageview.RoundedImageView;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.CuponEntity;
import com.obnoria.communitymall.entity.SellerBaseEntity;
import com.obnoria.communitymall.fragment.mall.EvaluateListFragment;
import com.obnoria.communitymall.fragment.mall.ShopInfoFragment;
import com.obnoria.communitymall.fragment.service.ServiceListFragment;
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

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ServiceShopDetailsActivity extends BActivity {
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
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
     * Tab titles, one per page in fragments and in the same order; getCount and getTitleView index
     * into this array, so its length must match the three fragments added in initCommonNavigator.
     */
    private String[] types = new String[]{"服务", "评价", "商家"};
    private String[] tags = new String[]{"30减15","50减20"};
    /**
     * Pager pages by position: 0 is services, 1 is reviews, 2 is shop info. updateDetail,
     * onPageSelected and the reDetail click all rely on these fixed indices.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Lines shown by tvNotice; starts empty and is refilled with the single shop notice once the
     * details load.
     */
    private List<String> noticeDatas = new ArrayList<>();
    /**
     * Whether the current user has collected this shop; set from the detail response and flipped
     * after each successful collect request. While true, the right title icon is left untinted
     * during scrolling.
     */
    private boolean isCollections;
    /**
     * Shop id from the launching intent; an empty string when the extras have no "id" key.
     */
    private String detailId = "";

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, false);
        ViewHeightUtil.setViewHeight(this, ivImage, 0, 1, 375, 145);

    }

    @Override
    protected void initData() {
        // Read before initCommonNavigator because the services and reviews fragments receive the
        // id when they are created.
        detailId = getIntent().getExtras().getString("id", "");

        // The fragments must exist before the detail response arrives, since updateDetail looks up
        // the services page in fragments.
        initCommonNavigator();
        initNotice();
        getSellerDetail();

    }

    @Override
    protected void addListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the bar is fully expanded: show the white back icon and
                // pass an alpha argument of 0 for the title colour.
                if (verticalOffset == 0) {
                    setImmerseLayout(false);
                    titleBar.setLeftImageResource(R.drawable.btn_back_white);
                    titleBar.setTitleColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#333333")));
                } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    setImmerseLayout(false);
                    if(!isCollections){
                        titleBar.getRightImageView().setColorFilter(ColorUtil.getColorWithAlpha(Math.abs(verticalOffset)/100.0f, Color.parseColor("#333333")));
                    }
                    titleBar.getLeftImageView().setColorFilter(ColorUtil.getColorWithAlpha(Math.abs(verticalOffset)/100.0f, Color.parseColor("#333333")));
                    titleBar.setTitleColor(ColorUtil.getColorWithAlpha(Math.abs(verticalOffset)/100.0f, Color.parseColor("#333333")));

                } else {
                    // Fully collapsed, with |offset| at the total scroll range: switch to the
                    // immersive layout and the dark back icon.
                    setImmerseLayout(true);
                    titleBar.setLeftImageResource(R.drawable.btn_back);
                }
            }
        });

    }

    private void initNotice() {
        tvNotice.setSingleLine(true);
        tvNotice.setText(13, 2, Color.parseColor("#333333"));//设置属性
        tvNotice.setTextStillTime(3500);//设置停留时长间隔
        tvNotice.setAnimTime(1000);//设置进入和退出的时间间隔
        // The list is still empty here; updateDetail passes the same list again after filling it.
        tvNotice.setTextList(noticeDatas);
        tvNotice.startAutoScroll();
    }

    private void initCommonNavigator() {
        fragments.add(ServiceListFragment.newInstance(detailId, ""));
        fragments.add(EvaluateListFragment.newInstance(detailId));
        // The info page takes no arguments; it gets data only through updateInfo when page 2 is
        // selected.
        fragments.add(new ShopInfoFragment());
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Three titles, one for each of the three pages.
                return types == null ? 0 : types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(types[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title selects the page at the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(ServiceShopDetailsActivity.this, R.color.theme));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager so the indicator follows page scrolls and selections in
        // both directions.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the shop info page pushes the loaded details into it; nothing is
                // pushed until the detail request has set sellerBaseEntity.
                if (position == 2) {
                    if (sellerBaseEntity != null) {
                        ShopInfoFragment fragment = (ShopInfoFragment) fragments.get(2);
                        if (fragment != null) {
                            fragment.updateInfo(sellerBaseEntity);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @OnClick({R.id.btn_title_left, R.id.btn_title_right, R.id.reDetail})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // Collecting needs a logged-in user; when hashLoginStatus returns false the click
                // ends here without a request.
                if(!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()){
                    return;
                }
                addCollect();
                break;
            case R.id.reDetail:
                // The detail row jumps to the shop info page, which also fires onPageSelected and
                // pushes the details into that page.
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * 获取商户详情
     */
    private void getSellerDetail() {
        // Requests this shop with type "server" on an io thread and handles the result on the main
        // thread. The loading indicator starts on subscribe and stops on either error or
        // completion.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getSellerInfo(detailId,"server")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SellerBaseEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SellerBaseEntity> objectHttpResult) {
                        // A result with isSuccess false only shows the server's message and leaves
                        // the screen unchanged.
                        if (objectHttpResult.isSuccess()) {
                            updateDetail(objectHttpResult.getData());
                        } else {
                            ToastUtils.showToast(objectHttpResult.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location","===="+e.toString());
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
     * Last detail record received; null until a request succeeds. onPageSelected reads it for the
     * info page.
     */
    private SellerBaseEntity sellerBaseEntity;

    /**
     * 赋值给商家详情页面
     *
     * @param sellerBaseEntity
     */
    private void updateDetail(SellerBaseEntity sellerBaseEntity) {
        // The record is stored before the null check, so a null result also clears what the info
        // page would receive.
        this.sellerBaseEntity = sellerBaseEntity;
        if(sellerBaseEntity==null){
            return;
        }
        if (sellerBaseEntity.getShopInfo() != null) {
            ImageLoad.showImage(this, rivLogo, sellerBaseEntity.getShopInfo().getHeadImg());
            ImageLoad.showImage(this, ivImage, sellerBaseEntity.getShopInfo().getBackImg());
            tvName.setText(sellerBaseEntity.getShopInfo().getNickname());
            // The star value is halved for the rating bar; for example, a star of 7 shows 3.5.
            ratingBar.setRating(sellerBaseEntity.getShopInfo().getStar()/2.0f);
            // The list is cleared and then given the one notice, so the scroller shows only this
            // shop's text.
            noticeDatas.clear();
            noticeDatas.add(sellerBaseEntity.getShopInfo().getNotice());
            tvNotice.setTextList(noticeDatas);
            // A collect value of 1 or more counts as collected and shows the filled icon; anything
            // lower shows the empty one.
            if(sellerBaseEntity.getShopInfo().getCollect()>=1){
                isCollections = true;
                titleBar.getRightImageView().setImageResource(R.drawable.icon_collected);

            }else {
                isCollections = false;
                titleBar.getRightImageView().setImageResource(R.drawable.icon_collection);
            }
        }
        // Each discount becomes a tag in the form astrict + "减" + money, so astrict 30 and money
        // 15 give "30减15". Tags are appended to whatever the container already holds.
        if(sellerBaseEntity.getDiscountsList()!=null&&!sellerBaseEntity.getDiscountsList().isEmpty()){
            for(CuponEntity cuponEntity:sellerBaseEntity.getDiscountsList()){
                tag.addTag(String.format("%s减%s",cuponEntity.getAstrict(),cuponEntity.getMoney()));
            }
        }
        if (sellerBaseEntity.getClassifyList() != null) {
            // Position 0 is the services page, which receives the shop's category list.
            ServiceListFragment fragment = (ServiceListFragment) fragments.get(0);
            if (fragment != null) {
                fragment.updateCategory(sellerBaseEntity.getClassifyList());
            }
        }



    }

    /**
     * 收藏商家
     */
    private void addCollect() {
        // Sends the collect request for this shop with type "shop". The same request is made
        // whether or not the shop is already collected; on success the flag and the right icon
        // flip to the other state.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .addCollect("shop",detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> objectHttpResult) {
                        if (objectHttpResult.isSuccess()) {
                            if(isCollections){
                                isCollections = false;
                                titleBar.setRightImageResource(R.drawable.icon_collection);

                            }else {
                                isCollections = true;
                                titleBar.setRightImageResource(R.drawable.icon_collected);

                            }
                        } else {
                            // On a failed result the flag and icon stay as they were, and only the
                            // server message is shown.
                            ToastUtils.showToast(objectHttpResult.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);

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
        // Layout inflated for this screen; it must contain every id bound in
        // ServiceShopDetailsActivity_ViewBinding.
        return R.layout.activity_layout_mall_shop_details;
    }
}

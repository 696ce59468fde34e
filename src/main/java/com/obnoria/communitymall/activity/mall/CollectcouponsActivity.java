/*
 * Shows coupon categories as scrollable tabs over a pager, with one CollectcouponsFragment per
 * tab. initData first builds the tab navigator, whose adapter reads categoryEntities live, and
 * then requests the categories. A successful reply rebuilds categoryEntities, with a leading "全部"
 * entry, and rebuilds fragments in the same order. It then installs a new pager adapter and
 * refreshes the navigator, so tab i and page i always describe the same category. The title bar's
 * back button closes the screen.
 */
package com.obnoria.communitymall.activity.mall;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.fragment.mall.CollectcouponsFragment;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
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

public class CollectcouponsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * Holds one fragment per entry of categoryEntities, at the same index; it is cleared and
     * refilled on every successful reply.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Shared by the navigator adapter and the network callback; entry 0 is always the added "全部"
     * item with id "-1".
     */
    private List<CategoryEntity> categoryEntities = new ArrayList<>();
    private CommonNavigator commonNavigator;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_collectcoupons;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The navigator is created before the request so that onNext can call notifyDataSetChanged
        // on it; while the list is empty it shows zero tabs.
        initCommonNavigator();

        getCategoryList();
    }

    private void initCommonNavigator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read on each refresh, so the tab count follows the list: zero before the first
                // reply, and 1 + server count after it.
                return categoryEntities.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView
                        = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xFF888888); //设置默认文字颜色
                colorTransitionPagerTitleView.setSelectedColor(0xFF000000);//设置选中文字颜色
                colorTransitionPagerTitleView.setText(categoryEntities.get(index).getName());//设置文字
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator myIPagerIndicator = new MyIPagerIndicator(context);
                myIPagerIndicator.setmLineColor(ContextCompat.getColor(CollectcouponsActivity.this, R.color.theme));
                return myIPagerIndicator;
            }
        });
        // With adjust mode off, titles keep their own width and scroll sideways instead of sharing
        // the bar's width equally.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator, so the highlight follows
        // swipes; title clicks drive the pager the other way.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * 获取分类数据
     */
    private void getCategoryList() {
        // Requests categories of type "goods" on an IO thread and delivers the result on the main
        // thread, where the views may be touched.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getCouponCategoryList("goods")

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading state starts here and ends in either onError or onComplete;
                        // a reply that is not a success still ends it through onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> listHttpResult) {
                        // On a reply that is not a success, the tabs, pages and list are left
                        // exactly as they were.
                        if (listHttpResult.isSuccess()) {
                            // Clearing before re-adding keeps repeated replies from stacking
                            // entries. For example, three server categories give four entries,
                            // four fragments and four tabs.
                            categoryEntities.clear();
                            CategoryEntity categoryEntity = new CategoryEntity();
                            categoryEntity.setName("全部");
                            categoryEntity.setId("-1");
                            categoryEntities.add(categoryEntity);
                            // Null or empty data leaves only the "全部" tab and its page.
                            if (listHttpResult.getData() != null && !listHttpResult.getData().isEmpty()) {
                                categoryEntities.addAll(listHttpResult.getData());
                            }
                            fragments.clear();
                            for (int i = 0; i < categoryEntities.size(); i++) {
                                // Each fragment receives the category name, not its id.
                                fragments.add(CollectcouponsFragment.newInstance(
                                        categoryEntities.get(i).getName()));
                            }
                            // A fresh adapter is installed on each success rather than the old one
                            // being updated in place.
                            CommonViewPagerAdapter commonViewPagerAdapter =
                                    new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
                            viewPager.setAdapter(commonViewPagerAdapter);
                            commonNavigator.notifyDataSetChanged();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only logged, under the "location" tag; no message is shown
                        // to the user.
                        LogUtil.e("location", "====" + e.toString());
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

/*
 * Shows a coupon-collection screen whose tabs are service categories fetched from the server.
 * initData first builds the tab navigator with an adapter that reads categoryEntities live, and
 * only then requests the categories. On a successful reply the list is rebuilt with a leading 全部
 * entry and one CollectcouponsServiceFragment is created per category. The pager then gets a fresh
 * adapter and the navigator is told to redraw. Because the navigator is bound to the pager,
 * tapping a tab moves the pager and swiping the pager moves the tab indicator, while the title-bar
 * back button closes the screen.
 */
package com.obnoria.communitymall.activity.service;

import android.content.Context;
import android.graphics.Color;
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
import com.obnoria.communitymall.fragment.service.CollectcouponsServiceFragment;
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

//服务领券
public class CollectcouponsServiceActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;//标题
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;//导航
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * fragments and categoryEntities stay index-aligned: entry i of one is built from entry i of
     * the other, so tab i shows page i.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Shared with the navigator adapter, which reads it on each redraw; it starts empty, so no
     * tabs appear until the request succeeds.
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
        // The navigator must exist before getCategoryList runs, because the success callback calls
        // notifyDataSetChanged on it.
        initCommonNavigator();
        getCategoryList();
    }

    private void initCommonNavigator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryEntities.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                // index is the tab position, so the title comes from the same position as the
                // fragment that tab shows.
                simplePagerTitleView.setText(categoryEntities.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that page; the pager's page-change
                        // callbacks then move the indicator through the ViewPagerHelper binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator linePagerIndicator = new MyIPagerIndicator(context);
                // The indicator line uses the theme color, while titles fade between gray and
                // black as the selection changes.
                linePagerIndicator.setmLineColor(ContextCompat.getColor(CollectcouponsServiceActivity.this, R.color.theme));
                return linePagerIndicator;
            }
        });
        // With adjust mode off, titles keep their natural width and scroll horizontally instead of
        // being stretched to fill the bar.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Binding follows setNavigator so that page scrolls are forwarded to this navigator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        // Only the title-bar back button is routed here, and it ends the activity.
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void addListener() {

    }

    private void getCategoryList() {
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HttpService.class)
                .getCouponCategoryList("server")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> listHttpResult) {
                        // A failed result leaves the previous tabs and pages untouched; loading is
                        // still stopped by onComplete.
                        if (listHttpResult.isSuccess()) {
                            categoryEntities.clear();
                            // The 全部 entry with id -1 always comes first, so even a null or empty
                            // data list yields one tab and one page; three returned categories
                            // give four tabs.
                            CategoryEntity categoryEntity = new CategoryEntity();
                            categoryEntity.setName("全部");
                            categoryEntity.setId("-1");
                            categoryEntities.add(categoryEntity);
                            if (listHttpResult.getData() != null && !listHttpResult.getData().isEmpty()) {
                                categoryEntities.addAll(listHttpResult.getData());
                            }
                            fragments.clear();
                            for (int i = 0; i < categoryEntities.size(); i++) {
                                // Each fragment receives the category name, not its id, so the
                                // first page gets 全部.
                                fragments.add(CollectcouponsServiceFragment.newInstance(categoryEntities.get(i).getName()));
                            }
                            // A new adapter is built on each success, and the navigator refresh
                            // comes after it so the titles and pages match in count.
                            CommonViewPagerAdapter mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
                            viewPager.setAdapter(mAdapter);
                            commonNavigator.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only log and stop the loading state; the tab list stays as it
                        // was, which is empty on the first load.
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

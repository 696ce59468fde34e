/*
 * Shows a screen with three swipeable fragment pages under a scrollable tab strip. initData fills
 * titleList and then builds the pager and navigator, so the titles exist before the navigator
 * adapter reads them. Page i of the fragment list is labelled by titleList entry i.
 * ViewPagerHelper ties the strip to the pager, and the title-bar back button closes the screen
 * through myClick.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.fragment.usercenter.CollectionGoodsFragment;
import com.obnoria.communitymall.fragment.usercenter.CollectionServiceFragment;
import com.obnoria.communitymall.fragment.usercenter.CollectionShopFragment;
import com.obnoria.communitymall.view.MyColorTransitionPagerTitleView;
import com.obnoria.communitymall.view.MyIPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CollectionActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * Tab labels read by the navigator adapter through getCount and getTitleView. Their order must
     * match the fragment order, and the list only grows, so a second initData call would repeat
     * the three labels.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        // Dereferences titleBar, so the view binding must have run before initView.
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initData() {

        // Added before initCommonNavigator because the navigator adapter sizes the tab strip from
        // titleList.
        titleList.add("商铺");
        titleList.add("商品");
        titleList.add("服务");

        initCommonNavigator();

    }

    private void initCommonNavigator(){
        // Three fragments at indexes 0, 1 and 2, matching the three titles; the adapter shows them
        // in this list's order.
        List<Fragment> mFragmentList = new ArrayList<>();

        mFragmentList.add(new CollectionShopFragment());
        mFragmentList.add(new CollectionGoodsFragment());
        mFragmentList.add(new CollectionServiceFragment());

        CommonViewPagerAdapter fa = new CommonViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(fa);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(titleList.get(index));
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
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                // The underline colour comes from the theme colour resource, resolved against the
                // activity.
                indicator.setmLineColor(ContextCompat.getColor(CollectionActivity.this,R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, each title keeps its own width and the strip can scroll, instead
        // of the three titles sharing the width equally.
        commonNavigator.setAdjustMode(false);

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-selected events to the indicator, so swiping moves
        // the underline and title colours along.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


    /**
     * Handles only btn_title_left; the binding routes that button's clicks here.
     */
    @OnClick({R.id.btn_title_left})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }



}

/*
 * Shows a three-page pager of DiscountContentFragment instances under a scrollable tab strip, all
 * built for the type extra read from the starting intent. initData reads that extra, fills
 * titleList, and then builds the pages and navigator, so both the type and the titles are set
 * before use. Page i is labelled by titleList entry i and created with the string form of i. The
 * title-bar back button closes the screen through myClick.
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
import com.obnoria.communitymall.fragment.usercenter.DiscountContentFragment;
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

public class DiscountActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * Tab labels in page order, read by the navigator adapter; a second initData call would append
     * them again.
     */
    private List<String> titleList = new ArrayList<>();


    // "goods" or "server", passed in by the caller
    private String type= "";

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        // titleBar must already be bound, since its layout_title is read here.
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the intent has no "type" extra, replacing the empty
        // default, and that null is then handed to each fragment.
        type = getIntent().getStringExtra("type");

        titleList.add("未使用");
        titleList.add("已使用");
        titleList.add("已过期");

        initCommonNavigator();
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_discount;
    }

    private void initCommonNavigator(){
        List<Fragment> mFragmentList = new ArrayList<>();

        // The first argument follows the page index, "0" to "2", and every page gets the same
        // type.
        mFragmentList.add(DiscountContentFragment.newInstance("0",type));
        mFragmentList.add(DiscountContentFragment.newInstance("1",type));
        mFragmentList.add(DiscountContentFragment.newInstance("2",type));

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
                indicator.setmLineColor(ContextCompat.getColor(DiscountActivity.this,R.color.theme));
                return indicator;
            }
        });
        // Titles keep their own widths and the strip scrolls, rather than splitting the width
        // three ways.
        commonNavigator.setAdjustMode(false);

        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling to the indicator so the underline and title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Only the back button in the title bar is handled here.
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

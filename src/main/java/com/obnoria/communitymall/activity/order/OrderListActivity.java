/*
 * Shows the user's orders in five swipeable tabs, with a title strip kept in step with the pager.
 * initData fills the tab titles and then builds the pager and the navigator. Each page is an
 * OrderListFragment created with its own number, and the title at index i belongs to the page at
 * index i. Tapping a title jumps the pager to that page, and ViewPagerHelper keeps the indicator
 * following swipes.
 */
package com.obnoria.communitymall.activity.order;

import android.content.Context;
import android.content.Intent;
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
import com.obnoria.communitymall.fragment.order.OrderListFragment;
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

/**
 * 订单列表
 *
 */
public class OrderListActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * Tab labels in page order. The navigator's count and titles are read from this list, so it
     * must hold as many entries as fragmentList.
     */
    private List<String> titleList=new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Filled before initCommonNavigator because the navigator adapter reads this list for its
        // count and labels.
        titleList.add("全部");
        titleList.add("待付款");
        titleList.add("待接单");
        titleList.add("待服务");
        titleList.add("待评价");

        initCommonNavigator();
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view){

        if (view.getId()==R.id.btn_title_left){
            onBackPressed();
        }
    }

    /**
     * 初始化指示器
     */
    private void initCommonNavigator() {

        // The fragment at index i is created with i + 1, so the tab at index 0 gets 1 and the tab
        // at index 4 gets 5. The order here must match titleList.
        List<Fragment> fragmentList=new ArrayList<>();
        fragmentList.add(OrderListFragment.getInstance(1));
        fragmentList.add(OrderListFragment.getInstance(2));
        fragmentList.add(OrderListFragment.getInstance(3));
        fragmentList.add(OrderListFragment.getInstance(4));
        fragmentList.add(OrderListFragment.getInstance(5));

        CommonViewPagerAdapter pagerAdapter=new CommonViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        // ViewPager keeps the given number of pages on each side of the current one. With five
        // pages and a limit of 3, sitting on page 0 keeps pages 1 to 3 alive, while page 4 may be
        // destroyed.
        viewPager.setAdapter(pagerAdapter);
        //设置viewpager 的缓存页数
        viewPager.setOffscreenPageLimit(3);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the list is null; otherwise it returns the title count, which is
                // 5 once initData has run.
                return titleList==null?0:titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title view, so each title moves the pager to its
                        // own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator=new MyIPagerIndicator(context);
                // A single indicator is shared by the strip, and its line takes the theme colour
                // resolved from this activity.
                indicator.setmLineColor(ContextCompat.getColor(OrderListActivity.this,R.color.theme));
                return indicator;
            }
        });
        // Adjust mode spreads the five titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);

        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets pager scroll and selection events drive the indicator's
        // position.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows the user's own forum posts in three swipeable tabs and opens the post composer from a send
 * button. initData fills titleList with the tab labels and then builds the pager and the tab
 * strip, so the labels exist before the navigator adapter reads them. Headers and pages stay in
 * step both ways: tapping a header moves the pager, and ViewPagerHelper moves the indicator as the
 * pager scrolls.
 */
package com.obnoria.communitymall.activity.forum;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.obnoria.communitymall.fragment.forum.MyForumContentFragment;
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

public class MyForumActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;
    /**
     * Tab labels, read by index in the navigator adapter. Position i must match the fragment at
     * position i in initCommonNavigator.
     */
    private List<String> titleList = new ArrayList<>();


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_my_forum;
    }

    /**
     * The companion binding class wires both ids to this handler and debounces their clicks.
     */
    @OnClick({R.id.btn_title_left, R.id.imSendBtn})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回

                onBackPressed();
                break;
            case R.id.imSendBtn:

                Bundle bundle = new Bundle();
                // SendPostActivity receives the extra "form" with the value "0".
                bundle.putString("form", "0");
                mystartActivity(SendPostActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);


    }

    @Override
    protected void initData() {

        // The labels read All, Pending review and Review failed. Their order has to match the
        // fragments created with 1, 2 and 3.
        titleList.add("全部");
        titleList.add("待审核");
        titleList.add("审核失败");

        initCommonNavigator();

    }

    @Override
    protected void addListener() {

    }

    private void initCommonNavigator() {
        List<Fragment> list = new ArrayList<>();
        // The three pages differ only by the number passed to getInstance. What each number
        // selects is decided inside MyForumContentFragment.
        list.add(MyForumContentFragment.getInstance(1));
        list.add(MyForumContentFragment.getInstance(2));
        list.add(MyForumContentFragment.getInstance(3));

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (3), so all three fragments stay alive while
        // the user switches tabs instead of being recreated.
        viewPager.setOffscreenPageLimit(list.size());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titleList, not from the fragment list, so a page added
                // without a label would have no header.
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
                indicator.setmLineColor(ContextCompat.getColor(MyForumActivity.this, R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, titles keep their own width and the strip can scroll instead of
        // stretching evenly across the screen.
        commonNavigator.setAdjustMode(false);

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlight
        // follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}

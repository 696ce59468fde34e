/*
 * Shows help-center categories as swipeable pages under a scrollable tab strip. initData starts
 * getHelpCateList, which fetches the category list on an IO thread and handles the result on the
 * main thread. On success the entries are appended to titleList, and initCommonNavigator then
 * builds one HelpCenterFragment per category, sets the pager adapter and binds a MagicIndicator
 * navigator whose tab labels come from the same list. Pages and tabs are both derived from
 * titleList, so their counts and order match as long as the list is not changed after the
 * navigator is built. A loading indicator runs from subscription until error or completion.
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
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.fragment.usercenter.HelpCenterFragment;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.view.MyColorTransitionPagerTitleView;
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

public class HelpCenterActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * Filled once by the category response and read both for the fragments and for the tab labels;
     * if the request fails or returns null data it stays empty and no navigator is built.
     */
    private List<CategoryEntity> titleList = new ArrayList<>();


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The pager gets no adapter and the indicator no navigator until this request succeeds.
        getHelpCateList();
    }

    @Override
    protected void addListener() {
    }

    /**
     * Called only from the success branch of the category request, after titleList has been
     * filled.
     */
    private void initCommonNavigator() {
        List<Fragment> list = new ArrayList<>();
        for (CategoryEntity entity : titleList) {
            // Each fragment receives its category id, so three categories give three fragments in
            // the same order as the three tabs, and page i always matches tab i.
            HelpCenterFragment fragment = HelpCenterFragment.newInstance(entity.getId());
            list.add(fragment);
        }

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titleList is created at declaration, so in practice the count is its size.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                // The navigator asks only for indexes 0 to getCount()-1, so this lookup stays in
                // range.
                colorTransitionPagerTitleView.setText(titleList.get(index).getName());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap moves the pager, and the binding made at the end of this method
                        // moves the indicator to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(HelpCenterActivity.this, R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, tabs keep their natural widths and the strip scrolls instead of
        // stretching tabs to fill the width.
        commonNavigator.setAdjustMode(false);

        magicIndicator.setNavigator(commonNavigator);
        // Relays the pager's scroll and selection events to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        if (view.getId() == R.id.btn_title_left) {
            onBackPressed();
        }
    }

    private void getHelpCateList() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getHelpCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> httpResult) {
                        // On a rejected response the server message is shown and no tabs are
                        // built; a successful response with null data also builds nothing.
                        if (httpResult.isSuccess()) {
                            if (httpResult.getData() != null) {
                                // The request is issued once from initData, so the list is empty
                                // before this append.
                                titleList.addAll(httpResult.getData());
                                initCommonNavigator();
                            }
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        // RxJava does not call onComplete after onError, so loading must be
                        // stopped here as well.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

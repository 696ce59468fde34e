/*
 * Loads the message categories from the server and turns them into one InformationFragment page
 * per category, with a scrollable tab strip bound to the view pager. initData sends the request.
 * On success onNext rebuilds types and calls initCommonNavigator. That method reads types to make
 * both the fragments and the tab titles, so types must be filled before it runs. A loading
 * indicator starts on subscribe and stops on error or completion. The title bar's back button
 * closes the screen.
 */
package com.obnoria.communitymall.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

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
import com.obnoria.communitymall.fragment.home.InformationFragment;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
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

import retrofit2.Retrofit;

/**
 * 商家消息
 */
public class BusinessInformationActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * Pager pages, filled only by initCommonNavigator; the fragment at index i always belongs to
     * types.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Categories shown as tabs: one locally built entry first, then the server's list, rebuilt on
     * each successful response.
     */
    private List<CategoryEntity> types = new ArrayList<>();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        getMsgCategoryList();
    }


    /**
     * Builds the pages and tabs from the same types list, so positions line up. For example, if
     * the server returns 3 categories, types holds 4 entries, which gives 4 fragments and 4 tab
     * titles, and tapping title 2 shows page 2.
     */
    private void initCommonNavigator() {
        for (int i = 0; i < types.size(); i++) {
            fragments.add(InformationFragment.newInstance(types.get(i).getName()));
        }
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(commonViewPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows types, the same list the fragments were built from.
                return types == null ? 0 : types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(types.get(index).getName());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title view, so each tab jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator myIPagerIndicator = new MyIPagerIndicator(context);
                // The indicator line uses a fixed hex color, parsed once when the navigator asks
                // for the indicator.
                myIPagerIndicator.setmLineColor(Color.parseColor("#82BA54"));
                return myIPagerIndicator;
            }
        });

        // With adjust mode off, tabs keep their own widths and the strip scrolls, rather than the
        // tabs being stretched to fill the width.
        commonNavigator.setAdjustMode(false);

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator, so the highlighted
        // tab follows swipes; tab clicks drive the other direction through the listeners above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick(value = {R.id.btn_title_left})
    public void myClick(View v) {
        // Only the back button is routed here by the binding.
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * 消息分类列表
     */
    private void getMsgCategoryList() {
        // The request runs on the IO scheduler and results arrive on the main thread, so onNext
        // can touch views directly.
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        retrofit.create(HttpService.class)
                .getMsgCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> httpResult) {
                        if (httpResult.isSuccess()) {
                            // Clearing first keeps a repeated response from stacking categories
                            // onto the old ones.
                            types.clear();
                            // The leading category is built locally with a fixed name and no other
                            // fields set.
                            CategoryEntity categoryEntity = new CategoryEntity();
                            categoryEntity.setName("\u5168\u90e8");
                            types.add(categoryEntity);
                            // The navigator is built only when the server sent a list; with null
                            // data the pager and tab strip stay empty.
                            if (httpResult.getData() != null) {
                                types.addAll(httpResult.getData());
                                initCommonNavigator();
                            }

                        } else {
                            // A failed business result shows the server's message and leaves the
                            // tabs untouched.
                            ToastUtils.showToast(httpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // The toast text comes from AppUtils.httpFailMsg for the thrown error, and
                        // the loading indicator is closed here because onComplete will not follow
                        // an error.
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_msg_information;
    }
}

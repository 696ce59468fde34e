/*
 * Shows the forum home screen: a horizontal strip of topic chips above a tab bar whose pages each
 * hold a ForumContentFragment for one category. A single network call, getCategoryList, fills
 * both: topics go to typeAdapter, and category types become titleList, which initCommonNavigator
 * then turns into fragments, a pager adapter and a MagicIndicator tab bar. The topic adapter is
 * created in initView and given its binder in addListener, so initView has to run before
 * addListener. Header clicks open the user's forum page or the post editor, but only when the
 * login check passes.
 */
package com.obnoria.communitymall.activity.forum;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.fragment.forum.ForumContentFragment;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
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

/**
 * 论坛
 */
public class ForumActivity extends BActivity {
    @BindView(R.id.rdMy)
    RoundedImageView rdMy;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.mrType)
    MyRecyclerView mrType;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * Tab titles, rebuilt from the category response. Index 0 is the added "全部" entry, so tab
     * index i matches fragments index i after initCommonNavigator.
     */
    private List<CategoryEntity> titleList = new ArrayList<>();
    /**
     * Pages for the view pager, one per titleList entry, in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Backs the horizontal topic list; its rows are bound by the callback set in addListener.
     */
    private QyRecyclerviewAdapter<CategoryEntity> typeAdapter;
    private List<CategoryEntity> topList = new ArrayList<>();

    @Override
    protected void initView() {
        setImmerseLayout(rlTitle, true);
        typeAdapter = new QyRecyclerviewAdapter<CategoryEntity>(this, R.layout.forum_type_item_layout);
        mrType.setAdapter(typeAdapter);
    }

    @Override
    protected void initData() {
        getCategoryList();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the avatar reflects a login or logout done on another screen;
        // with no user it shows the default icon.
        if (MyApplication.getInstance.getUserEntity() != null) {
            ImageLoad.showImage(this, rdMy, MyApplication.getInstance.getUserEntity().getHeadImg());
        } else {
            rdMy.setImageResource(R.drawable.icon_mrtx);
        }
        super.onResume();
    }

    /**
     * Builds one fragment per title, keyed by the category name, then wires the pager and the tab
     * bar to the same titleList so tab index and page index line up. With an empty titleList the
     * pager and navigator get zero pages.
     */
    private void initCommonNavigator() {
        for (int i = 0; i < titleList.size(); i++) {
            fragments.add(ForumContentFragment.newInstance(titleList.get(i).getName()));
        }
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(3);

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
                colorTransitionPagerTitleView.setText(titleList.get(index).getName());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(ForumActivity.this,R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, titles keep their own width instead of being split evenly across
        // the bar.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so page swipes move the tab highlight and line.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void addListener() {
        typeAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CategoryEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, CategoryEntity bean, int position) {
                viewHolder.setText(R.id.tvContent, String.format("#%s#", bean.getName()));
                LinearLayout linearLayout = (LinearLayout) viewHolder.getView(R.id.llContent);
                // Cycles three backgrounds by position, e.g. position 4 gives 4 % 3 = 1, so
                // bg_two.
                int i = position % 3;
                switch (i) {
                    case 0:
                        linearLayout.setBackgroundResource(R.drawable.bg_one);
                        break;
                    case 1:
                        linearLayout.setBackgroundResource(R.drawable.bg_two);
                        break;
                    case 2:
                        linearLayout.setBackgroundResource(R.drawable.bg_three);
                        break;
                }
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // Passes the whole CategoryEntity to ConversationActivity, so the entity
                        // has to stay Serializable.
                        bundle.putSerializable("category", bean);
                        mystartActivity(ConversationActivity.class, bundle);
                    }
                });
            }
        });
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_forum;
    }

    @OnClick({R.id.btn_title_left, R.id.rdMy,R.id.imSendBtn})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.rdMy:
                // When the login check returns false, the method exits without opening anything.
                if(!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()){
                    return;
                }
                mystartActivity(MyForumActivity.class);
                break;
            case R.id.imSendBtn:
                if(!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()){
                    return;
                }
                Bundle bundle = new Bundle();
                // Extras key and value as SendPostActivity reads them.
                bundle.putString("form","0");
                mystartActivity(SendPostActivity.class,bundle);
                break;
        }
    }

    /**
     * Fetches categories on an IO thread and handles the result on the main thread, where the
     * lists and views are touched. The loading indicator starts at subscribe and stops in onError
     * or onComplete.
     */
    private void getCategoryList() {
          NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getForumCategoryList().subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<HttpResult<BaseEntity<CategoryEntity>>>() {
                     @Override
                     public void onSubscribe(Disposable d) {
                         startLoading();
                     }

                     @Override
                     public void onNext(HttpResult<BaseEntity<CategoryEntity>> baseEntityHttpResult) {
                         if (baseEntityHttpResult.isSuccess()) {
                             // Both lists are emptied before any null check, so a successful
                             // response with no data leaves the tab list empty and skips
                             // rebuilding the navigator.
                             topList.clear();
                             titleList.clear();
                             if(baseEntityHttpResult.getData() == null){
                                 return;
                             }
                             if (baseEntityHttpResult.getData().getTopicList() != null) {
                                 // A null topic list leaves the chips adapter as it was.
                                 typeAdapter.setData(baseEntityHttpResult.getData().getTopicList());
                             }
                             if (baseEntityHttpResult.getData().getTypeList() != null) {
                                 // Prepends a synthetic "全部" tab only when a type list is present;
                                 // without one titleList stays empty and the navigator is built
                                 // with no tabs.
                                 CategoryEntity entity = new CategoryEntity();
                                 entity.setName("全部");
                                 titleList.add(entity);
                                 titleList.addAll(baseEntityHttpResult.getData().getTypeList());
                             }
                             initCommonNavigator();
                         }else{
                             // A result that is not a success shows the server message; loading is
                             // still stopped by onComplete.
                             ToastUtils.showToast(baseEntityHttpResult.getMsg(),0);
                         }

                     }

                     @Override
                     public void onError(Throwable e) {
                         LogUtil.e("location","===="+e.toString());
                         // Transport or parse failures show a message from AppUtils.httpFailMsg
                         // and stop the loading indicator, since onComplete does not follow an
                         // error.
                         ToastUtils.showToast(AppUtils.httpFailMsg(e),0);
                         stopLoading();

                     }

                     @Override
                     public void onComplete() {
                         stopLoading();
                     }
                 });

    }
}

/*
 * Application subclass that sets global SmartRefreshLayout defaults in its constructor. In
 * onCreate it publishes itself through the static getInstance field, turns on debug logging,
 * installs the nine-grid image loader and registers an OfflineReceiver for the local broadcast
 * action ACTION_FLAG. The current UserEntity is held in memory through its getter and setter, and
 * onTerminate unregisters the receiver registered in onCreate.
 */
package com.obnoria.communitymall;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.myapplibrary.BaseApplication;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.obnoria.communitymall.entity.UserEntity;
import com.obnoria.communitymall.receiver.OfflineReceiver;

public class MyApplication extends BaseApplication {

    /**
     * Assigned only in onCreate, so it is null until the application has been created.
     */
    public static MyApplication getInstance;
    public static boolean isDug = false;
    /**
     * Held only in memory: it is null until setUserEntity is called and is gone when the process
     * ends.
     */
    private UserEntity userEntity;
    //退出广播的过滤器
    public static final String ACTION_FLAG = "com.scys.exit";
    private OfflineReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * The refresh defaults are registered in the constructor, which runs before onCreate, so they
     * are in place before any SmartRefreshLayout is created.
     */
    public MyApplication() {
        //设置全局的初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setDisableContentWhenLoading(false);                  //是否在加载的时候禁止列表的操作
            layout.setEnableAutoLoadMore(false);                         //是否启用列表惯性滑动到底部时自动加载更多
            // A rate of 0.3 makes the shown pull 30% of the finger's travel, so a 100 px drag
            // displays 30 px.
            layout.setDragRate(0.3f);//显示下拉高度/手指真实下拉高度=阻尼效果
            layout.setHeaderMaxDragRate(2f);                             //顶部最大拖动比率
            layout.setFooterMaxDragRate(2f);                             //底部最大拖动比率
            layout.setEnableLoadMoreWhenContentNotFull(false);            //是否在列表不满一页时候开启上拉加载功能
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.bgColor, R.color.black_66);//全局设置主题颜色
            return new ClassicsHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.bgColor, R.color.black_66);//全局设置主题颜色
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getInstance = this;

        //设置debug模式信息
        LogUtil.setDebugMode(true);

        //注册九宫格图片加载器
        NineGridView.setImageLoader(new GlideImageLoader());

        //注册账号异地登录的广播接收器
        receiver = new OfflineReceiver();
        //获取本地管理广播管理器
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //注册广播
        IntentFilter filter = new IntentFilter(ACTION_FLAG);
        // Only intents sent through LocalBroadcastManager with action ACTION_FLAG reach the
        // receiver. System-wide broadcasts are not delivered to it.
        localBroadcastManager.registerReceiver(receiver, filter);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        //取消广播注册
        localBroadcastManager.unregisterReceiver(receiver);
    }

    private class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // Each grid image uses R.drawable.ic_stub as its placeholder and passes 4 dp converted
            // to pixels for the current screen.
            ImageLoadUtils.showImageView(context, R.drawable.ic_stub, url, imageView, DisplayUtil.dip2px(context, 4));
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returning null means no cached bitmap is offered for any URL.
            return null;
        }
    }
}

/*
 * Shows the detail page of one service item, loaded by the id passed in the intent extras.
 * getCommodityDetail fetches the detail off the main thread, then updateInfo fills the banner,
 * price, tags, spec hint, rich-text body and shop info, and stores the item in commodityEntity for
 * the share, shop and SKU actions. The banner holds an optional video entry first and then images;
 * tapping it either plays the video inline or opens an image viewer. Rotation is driven through
 * OrientationUtils, so the back key, the close button and configuration changes all check the
 * current orientation before acting.
 */
package com.obnoria.communitymall.activity.service;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.utils.WebViewUtil;
import com.common.myapplibrary.view.ObservableScrollView;
import com.itheima.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.stx.xhb.androidx.XBanner;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;
import com.obnoria.communitymall.activity.mall.ShowImageActivity;
import com.obnoria.communitymall.adapter.GoodsBannerAdapter;
import com.obnoria.communitymall.dialog.SharedDialg;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.GoodsBannerEntity;
import com.obnoria.communitymall.entity.SellerBaseEntity;
import com.obnoria.communitymall.entity.SellerEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.sku.ProductSkuDialog;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ColorUtil;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.utils.QyScreenUtil;
import com.obnoria.communitymall.utils.UserInfoUtil;
import com.obnoria.communitymall.view.GoodsDetailsVideo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServierDetailsActivity extends BActivity {

    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    @BindView(R.id.llContent)
    LinearLayout llContent;

    @BindView(R.id.video_play)
    GoodsDetailsVideo video_play;
    @BindView(R.id.re_banner)
    RelativeLayout re_banner;
    @BindView(R.id.top_banner)
    XBanner top_banner;

    @BindView(R.id.re_video_title)
    RelativeLayout re_video_title;


    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.btnShare)
    ImageView btnShare;
    @BindView(R.id.btnCollect)
    CheckedTextView btnCollect;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tag)
    TagContainerLayout tagLayout;
    @BindView(R.id.tvSalesNum)
    TextView tvSalesNum;
    @BindView(R.id.tvServierName)
    TextView tvServierName;
    @BindView(R.id.btnSku)
    RelativeLayout btnSku;
    @BindView(R.id.tvSelectSku)
    TextView tvSelectSku;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ivDetails)
    ImageView ivDetails;
    @BindView(R.id.rivLogo)
    RoundedImageView rivLogo;
    @BindView(R.id.btnShopDetails)
    RelativeLayout btnShopDetails;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvLocation)
    TextView tvLocation;

    @BindView(R.id.btnAccounts)
    Button btnAccounts;


    /**
     * Filled by updateInfo and read by the banner click listener, which depends on the video
     * entry, if present, being the first element.
     */
    private List<GoodsBannerEntity> topBannerList = new ArrayList<>();
    private GoodsBannerAdapter bannerAdapter;
    /**
     * Created in setVideoPlay; the fullscreen button, close_video, onBackPressed and onDestroy all
     * use it, so setVideoPlay must run before any of them.
     */
    private OrientationUtils orientationUtils;
    /**
     * Built once in initView and reused for every SKU or buy tap; each tap only passes in fresh
     * data and a callback.
     */
    private ProductSkuDialog productSkuDialog=null;

    /**
     * Stays null until the detail request succeeds with a non-null spuInfo; share and shop details
     * return early while it is null.
     */
    private CommodityEntity commodityEntity;
    /**
     * Scroll distance over which the title bar fades from transparent to opaque; it is computed in
     * initData and read by the scroll listener.
     */
    private int imageHeight=0;
    /**
     * Service id from the intent; the detail request, the collect request and both share links all
     * use it.
     */
    private String detailId="";
    private int isCollect=0;//0 表示未收藏


    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
        // setFlags replaces the whole flag set, so anti-aliasing is passed again alongside
        // strike-through to keep the original price smooth.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        productSkuDialog=new ProductSkuDialog(this,ProductSkuDialog.SERVICE_PRODUCT);
        bannerAdapter = new GoodsBannerAdapter(this);
        top_banner.loadImage(bannerAdapter);
        // Also creates orientationUtils, which the click and back handlers use later.
        setVideoPlay();
    }

    @Override
    protected void initData() {
        // The first value from ScreenUtil.getScreenDisplay, less a 48dp bar and the status bar
        // height; for example 1080 - (144 + 72) gives 864 px on a 3x screen with a 72 px status
        // bar.
        imageHeight=ScreenUtil.getScreenDisplay(this)[0]-(DisplayUtil.dip2px(this,48f)+ScreenUtil.getStatusBarHeight(this));
        // Restyles the layout's initial price text; updateInfo later overwrites tvPrice with plain
        // formatted text once data arrives.
        SpannableStringBuilder stringBuilder= StringUtils.changePartTextSize(this, tvPrice.getText()+"", 11,0,1);
        tvPrice.setText(stringBuilder);

        Bundle bundle = getIntent().getExtras();
        // Falls back to an empty id when the extra is absent; the request is still sent with that
        // empty value.
        detailId = bundle.getString("id","");
        getCommodityDetail();

    }

    @Override
    protected void addListener() {
        ViewTreeObserver vto2 = re_banner.getViewTreeObserver();
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // The listener is removed only after the banner has a real height, so it keeps
                // firing on every pre-draw pass until layout has measured it.
                if (re_banner.getMeasuredHeight() > 0) {//必须大于0才去进行赋值或重载相关
                    // Pushes the video title row below the status bar, because the page is laid
                    // out under it by setImmerseLayout.
                    re_video_title.setPadding(0, QyScreenUtil.getStatusBarHeight(ServierDetailsActivity.this), 0, 0);
                    //动态设置 re_banner 的高度
                    ViewHeightUtil.setViewHeight(ServierDetailsActivity.this,re_banner,0,1,1,1);
                    re_banner.requestLayout();
                    re_banner.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels the current drawing pass, including the pass after the
                // listener removes itself.
                return false;
            }
        });

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The title bar tint follows scroll position: transparent at the top, then a
                // fraction y/imageHeight of full opacity; for example y = 216 with imageHeight 864
                // gives 0.25.
                if (y<=0){
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#82BA54")));
                } else if (y>0 && y<=imageHeight){
                    float scale= (float) y/imageHeight;
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(scale,Color.parseColor("#82BA54")));
                }else{
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(255, Color.parseColor("#82BA54")));
                }

            }
        });



        top_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The adapter models are the GoodsBannerEntity objects that updateInfo placed in
                // topBannerList.
                GoodsBannerEntity bannerEntity = (GoodsBannerEntity) model;
                if (bannerEntity.getType().equals("video")){
                    play(bannerEntity.getVideoCovePath(),bannerEntity.getVideoPath());
                }else{
                    // The image viewer receives only image paths, so banner positions must be
                    // mapped onto this shorter list.
                    List<String> imageList = new ArrayList<>();
                    for (GoodsBannerEntity entity : topBannerList) {
                        if (!entity.getType().equals("video")){
                            imageList.add(entity.getPath());
                        }
                    }
                    // When every entry is an image the indexes match; otherwise the single video
                    // entry sits at position 0 and shifts images by one, so with a video and three
                    // images, tapping position 2 opens image 1.
                    if(imageList.size() == topBannerList.size()){
                        ShowImageActivity.Show(ServierDetailsActivity.this, imageList, position);
                    }else{
                        ShowImageActivity.Show(ServierDetailsActivity.this, imageList, position-1);
                    }
                }

            }
        });
    }
    private void setVideoPlay(){
        // Options go to the GSYVideoManager instance returned by instance(), not only to this
        // page's player.
        List<VideoOptionModel> list = new ArrayList<>();
        VideoOptionModel videoOptionModel;
        videoOptionModel = new VideoOptionModel(4,"enable-accurate-seek",1);
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        // The player's own back button and title are hidden because re_video_title with
        // close_video provides the header.
        video_play.getBackButton().setVisibility(View.GONE);
        video_play.setBackgroundColor(Color.BLACK);
        video_play.getTitleTextView().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, video_play);
        //设置全屏按键功能,这是使用的是旋转屏幕，而不是全屏
        video_play.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        video_play.setIsTouchWiget(false);
    }
    private void play(String imgUrl,String videoUrl){
        // The banner is hidden and its auto-scroll stopped so it does not keep paging behind the
        // player.
        top_banner.setVisibility(View.INVISIBLE);
        top_banner.stopAutoPlay();

        video_play.setVisibility(View.VISIBLE);
        video_play.setUp(videoUrl,true,"");

        re_video_title.setVisibility(View.VISIBLE);

        // Without a cover URL the player starts with no cover image instead of loading an empty
        // one.
        if (!TextUtils.isEmpty(imgUrl)){
            video_play.loadCoverImage(imgUrl, R.drawable.empty_drawable);
        }
        video_play.startPlayLogic();
    }
    /**
     * Reverses play(): shows the banner again, restarts auto-scroll, hides the player and title
     * row, then releases the current player's resources.
     */
    private void stop(){
        top_banner.setVisibility(View.VISIBLE);
        top_banner.startAutoPlay();

        video_play.setVisibility(View.INVISIBLE);

        re_video_title.setVisibility(View.INVISIBLE);
        video_play.getCurrentPlayer().release();

    }

    @OnClick({R.id.btnBack,R.id.btnShare,R.id.btnCollect,R.id.btnAccounts,R.id.btnSku,R.id.btnShopDetails,R.id.close_video})
    public void myClick(View view){
        switch (view.getId()){
            case R.id.close_video:
                // In landscape the screen is rotated back first, so the hidden content is restored
                // before the banner comes back.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationUtils.resolveByClick();
                }
                // The shared manager is stopped only if it is playing; stop() then releases the
                // player in either case.
                if (video_play.getCurrentPlayer().getGSYVideoManager().isPlaying()){
                    video_play.getCurrentPlayer().getGSYVideoManager().stop();
                }
                stop();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnShare:
                // Sharing needs the loaded item name and image, so taps before the detail arrives
                // do nothing.
                if (commodityEntity==null)
                    return;
                // A logged-in user's stored id is appended to the share link as placeUserId; a
                // guest shares the link with only the product id.
                if (UserInfoUtil.hashUserLoginStatus()){
                    String id= (String) SharedPreferencesUtils.getParam("id", "");
                    SharedDialg.ShowShared(this, commodityEntity.getName(),"https://app.share-mall.example/share/index.html#/pages/serveInfo?productId="+detailId+"&placeUserId="+id,"我在邻里优选发现了一个不错的服务快来看看吧！",commodityEntity.getLineImg());
                }else{
                    SharedDialg.ShowShared(this, commodityEntity.getName(),"https://app.share-mall.example/share/index.html#/pages/serveInfo?productId="+detailId,"我在邻里优选发现了一个不错的服务快来看看吧！",commodityEntity.getLineImg());
                }

                break;
            case R.id.btnCollect:
                // hashLoginStatus returns false when the user is not logged in, and the collect
                // request is not sent.
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                addCollect();
                break;
            case R.id.btnSku:
            case R.id.btnAccounts:
                // SKU selection and buying both require login; both buttons open the same dialog.
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus())
                    return;
                // The dialog gets commodityEntity as it stands, including the SKU list attached at
                // the end of updateInfo.
                productSkuDialog.setData(commodityEntity, new ProductSkuDialog.Callback() {
                    @Override
                    public void onAdded(Sku sku, int buyNum) {
                        Bundle bundle = new Bundle();
                        // The order screen receives every value as a string, including the
                        // quantity, and fromStr set to "2".
                        String fromStr="2";
                        bundle.putString("fromStr", fromStr);
                        bundle.putString("skuId", sku.getId());
                        bundle.putString("spuId", sku.getSpuId());
                        bundle.putString("buyNum", buyNum+"");
                        mystartActivity(ConfirmOrderActivity.class,bundle);
                    }
                });
                break;
            case R.id.btnShopDetails:
                // The shop id comes from the loaded item, so this does nothing until the detail
                // has loaded.
                if(commodityEntity == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", commodityEntity.getShopId());
                mystartActivity(ServiceShopDetailsActivity.class,bundle);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The player is released before the orientation listener so no playback survives the
        // activity.
        video_play.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait always restores the content, title bar and buy button; landscape hides them
        // only while the video player is visible, so rotating with the banner showing leaves the
        // layout untouched.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            llContent.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.VISIBLE);
            btnAccounts.setVisibility(View.VISIBLE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (video_play.getVisibility()== View.VISIBLE){
                llContent.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                btnAccounts.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the back key rotates to portrait instead of leaving, matching the
        // fullscreen button's behaviour.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationUtils.resolveByClick();
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_servier_details;
    }

    private void getCommodityDetail() {
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // updateInfo can touch views directly.
        NetWorkManager.getInstance(this).retrofit
                .create(HttpService.class).getCommodityDetail(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SellerBaseEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator is started here and stopped in onError or
                        // onComplete, whichever ends the stream.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SellerBaseEntity> result) {
                        // A response with a failure flag shows the server's message and leaves the
                        // page unfilled.
                        if (result.isSuccess()) {
                            updateInfo(result.getData());

                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void addCollect() {
        // Sends the collect request under the type "server" for this service id; the request
        // itself does not depend on the current checkbox state.
        NetWorkManager.getInstance(this).retrofit
                .create(HttpService.class).addCollect("server",detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            // On success only the checkbox is flipped locally; the isCollect field
                            // keeps the value loaded by updateInfo.
                            btnCollect.setChecked(!btnCollect.isChecked());
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    private void updateInfo(SellerBaseEntity data) {
        // A null payload leaves every view as it was, and commodityEntity stays null.
        if (data==null)
            return;
        isCollect=data.getIsCollect();
        // Any value of 1 or more counts as collected; 0 means not collected.
        btnCollect.setChecked(isCollect>=1);
        CommodityEntity spuInfo=data.getSpuInfo();
        if (spuInfo!=null){
            commodityEntity=spuInfo;
            String morePic= spuInfo.getMoreImgs();
            List<String> picList = new ArrayList<>();
            // The video entry is added before any image so that it takes position 0, which the
            // banner click mapping relies on.
            if (!TextUtils.isEmpty(spuInfo.getVoideo())) {
                GoodsBannerEntity entity = new GoodsBannerEntity();
                entity.setType("video");
                entity.setVideoCovePath(spuInfo.getCover());
                entity.setVideoPath(spuInfo.getVoideo());
                entity.setPath(spuInfo.getCover());
                topBannerList.add(entity);
            }
            if (!TextUtils.isEmpty(morePic)){
                // Comma-separated values become one image entry each; a value without commas
                // becomes a single entry.
                if (morePic.contains(",")){
                    String[] temp=morePic.split(",");
                    picList.addAll(Arrays.asList(temp));
                    for (String url : temp) {
                        GoodsBannerEntity entity = new GoodsBannerEntity();
                        entity.setType("image");
                        entity.setPath(url);
                        topBannerList.add(entity);
                    }
                }else{

                    GoodsBannerEntity entity = new GoodsBannerEntity();
                    entity.setType("image");
                    entity.setPath(morePic);
                    topBannerList.add(entity);
                }
            }
            top_banner.setBannerData(R.layout.goods_banner_item_layout, topBannerList);


            String skuNames="";
            if (spuInfo.getMiniMoney()!=null){
                // ROUND_UP rounds away from zero at two decimals, so 12.341 is shown as ￥12.35; a
                // missing price leaves just the currency sign.
                tvPrice.setText(String.format("￥%s",spuInfo.getMiniMoney().setScale(2, BigDecimal.ROUND_UP)));
            }else{
                tvPrice.setText(String.format("￥%s",""));
            }
            if (spuInfo.getOriginPrice()!=null){
                tvOldPrice.setVisibility(View.VISIBLE);
                // Shown with the same rounding; without an original price the view stays INVISIBLE
                // rather than GONE, so the layout keeps its space.
                tvOldPrice.setText(String.format("￥%s",spuInfo.getOriginPrice().setScale(2, BigDecimal.ROUND_UP)));
            }else{
                tvOldPrice.setVisibility(View.INVISIBLE);
            }
            tvServierName.setText(spuInfo.getName());




            String tags=spuInfo.getTags();
            if (!TextUtils.isEmpty(tags)){
                // A comma-separated string becomes several tags; a string without commas becomes a
                // single tag.
                if (tags.contains(",")){
                    String[] temp=tags.split(",");
                    tagLayout.setTags(temp);
                }else{
                    tagLayout.setTags(tags);
                }
            }else{
                tagLayout.setTag(null);
            }

            tvSalesNum.setText(String.format("销量 %s",spuInfo.getSales()));

            List<SkuAttribute> specsList = GsonUtils.gsonToList(spuInfo.getSpecsListJson(), SkuAttribute.class);
            if (specsList!=null){
                for (SkuAttribute item : specsList) {
                    // Spec keys are joined with a slash after each one, so keys Size and Color
                    // give "Size/Color/" before trimming.
                    skuNames+=item.getKey()+"/";
                }
            }
            if (!TextUtils.isEmpty(skuNames)){
                // Drops the final slash, turning "Size/Color/" into "Size/Color"; with no specs
                // the hint is the bare prompt.
                skuNames=skuNames.substring(0,skuNames.length()-1);
                tvSelectSku.setHint(String.format("请选择：%s",skuNames));
            }else{
                tvSelectSku.setHint("请选择：");
            }


            // The item's rich-text description is rendered in the embedded WebView.
            WebViewUtil.getInstance(webview, null).setData(spuInfo.getImgtext());
        }

        // Shop info is applied even when spuInfo is null, so the shop header can fill without item
        // details.
        SellerEntity sellerEntity=data.getShopInfo();
        if (sellerEntity!=null){
            ImageLoad.showImage(this, rivLogo, sellerEntity.getHeadImg());

            tvShopName.setText(sellerEntity.getNickname());
            tvLocation.setText(sellerEntity.getAddress());
        }
        if (commodityEntity!=null){
            // The SKU list is attached after spuInfo is stored, so the SKU dialog sees it through
            // commodityEntity; if spuInfo was null, the list is not kept.
            commodityEntity.setSkuList(data.getSkuList());
        }

    }
}

/*
 * Shows one product's detail screen: it reads a product id from the launching intent, fetches the
 * product and its shop from the server, and fills the screen with a banner (an optional video plus
 * images), the price labels, a spec hint, the product description in a WebView and the shop
 * header. The fetched product is kept in commodityEntity, which the click handlers, onResume and
 * the cart calls read, so most actions depend on getCommodityDetail having succeeded. Cart state
 * comes from getShopCartInfo, which sets the badge count, the total price and the cart ids that
 * checkout passes on. Adding a SKU through the SKU dialog posts it to the cart and then refreshes
 * that state. A scroll listener fades the title bar in, and the video player takes the banner's
 * place, with orientation handling for full screen.
 */
package com.obnoria.communitymall.activity.mall;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.lihang.ShadowLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.stx.xhb.androidx.XBanner;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.adapter.GoodsBannerAdapter;
import com.obnoria.communitymall.dialog.SharedDialg;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.GoodsBannerEntity;
import com.obnoria.communitymall.entity.OtherEntity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class GoodsDetailsActivity extends BActivity {

    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.btnShopCar)
    ImageView btnShopCar;
    @BindView(R.id.btnShare)
    ImageView btnShare;
    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    @BindView(R.id.rivLogo)
    RoundedImageView rivLogo;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.btnCollect)
    CheckedTextView btnCollect;
    @BindView(R.id.btnShopDetails)
    RelativeLayout btnShopDetails;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvStockNum)
    TextView tvStockNum;
    @BindView(R.id.btnSku)
    RelativeLayout btnSku;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ivDetails)
    ImageView ivDetails;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;

    @BindView(R.id.re_banner)
    RelativeLayout re_banner;
    @BindView(R.id.video_play)
    GoodsDetailsVideo video_play;
    @BindView(R.id.top_banner)
    XBanner top_banner;
    @BindView(R.id.re_video_title)
    RelativeLayout re_video_title;

    @BindView(R.id.btnAccounts)
    Button btnAccounts;
    @BindView(R.id.tvSelectSku)
    TextView tvSelectSku;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    /**
     * Cart count badge on the cart button. Its number decides whether the cart and checkout
     * buttons act or only show a toast, and only getShopCartInfo sets it.
     */
    private Badge badge = null;

    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.sdBtn)
    ShadowLayout sdBtn;

    /**
     * Created once in initView and reused. btnSku hands it the current product and a fresh
     * callback each time it is opened.
     */
    private ProductSkuDialog productSkuDialog = null;

    private int imageHeight = 0;// scroll distance over which the title bar fades in

    /**
     * Banner items in display order. A video item, when present, is always added first, and the
     * banner click handler relies on that to shift image positions. updateInfo only appends to
     * this list, so it assumes a single load per screen.
     */
    private List<GoodsBannerEntity> topBannerList = new ArrayList<>();
    private GoodsBannerAdapter bannerAdapter;
    /**
     * Created in setVideoPlay. It rotates the screen for full-screen video and is released in
     * onDestroy.
     */
    private OrientationUtils orientationUtils;


    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
        // Setting both flags replaces the paint's flags, so the old price is drawn crossed out and
        // anti-aliased.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        productSkuDialog = new ProductSkuDialog(this, ProductSkuDialog.GOODS_PRODUCT);

        // The badge is attached to the cart button and starts with no number. getShopCartInfo
        // supplies the count later.
        badge = new QBadgeView(this).bindTarget(btnShopCar)
                .setBadgeBackgroundColor(Color.parseColor("#F34943"))
                .setBadgeBackground(getDrawable(R.drawable.bg_stroke_ts_red_10dp))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(11f, true);

        // The adapter handles image loading for banner items. The items themselves arrive later
        // through setBannerData in updateInfo.
        bannerAdapter = new GoodsBannerAdapter(this);
        top_banner.loadImage(bannerAdapter);

        // Player options are configured here, before any banner click can start a video.
        setVideoPlay();
    }

    @Override
    protected void initData() {
        // Scroll distance for a full title fade: the first value from getScreenDisplay minus the
        // 48dp title bar and the status bar. Example: 1080 px minus 144 px (48dp at 3x density)
        // minus a 72 px status bar gives 864.
        imageHeight = ScreenUtil.getScreenDisplay(this)[0] - (DisplayUtil.dip2px(this, 48) + ScreenUtil.getStatusBarHeight(this));

        // Rewraps the price text from the layout as a spannable. updateInfo later sets a plain
        // string, so this styling lasts only until the product loads.
        SpannableStringBuilder priceSsb = StringUtils.changePartTextSize(this, tvPrice.getText() + "", 11, 0, 1);
        tvPrice.setText(priceSsb);
        // Same restyling for the total. getShopCartInfo overwrites it with a plain string once
        // cart data arrives.
        SpannableStringBuilder totalPriceSsb = StringUtils.changePartTextSize(this, tvTotalPrice.getText() + "", 12, 0, 1);
        tvTotalPrice.setText(totalPriceSsb);

        // The launching intent must carry an extras bundle. Its "id" string becomes detailId for
        // the detail, collect and share requests, and defaults to empty.
        detailId = getIntent().getExtras().getString("id", "");

        // The only detail fetch. Everything that needs the product waits for its updateInfo
        // callback.
        getCommodityDetail();

    }

    @Override
    protected void addListener() {
        // Waits for the banner container's first measured layout. It then pads the video title bar
        // down by the status bar height and resizes the banner through ViewHeightUtil.
        re_banner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Pre-draw can fire before measurement. With a height of 0 the listener stays
                // registered and tries again on the next pass.
                if (re_banner.getMeasuredHeight() > 0) {
                    re_video_title.setPadding(0, QyScreenUtil.getStatusBarHeight(GoodsDetailsActivity.this), 0, 0);
                    ViewHeightUtil.setViewHeight(GoodsDetailsActivity.this, re_banner, 0, 1, 1, 1);
                    re_banner.requestLayout();


                    // Removing the listener makes the resize a one-time step. Left in place, it
                    // would reapply padding and request layout before every frame.
                    re_banner.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels the current drawing pass, so the next frame is drawn
                // after the requested layout.
                return false;
            }
        });
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                // The title bar's alpha tracks the scroll offset t. At or above the top it is
                // fully transparent.
                if (t <= 0) {
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(0f, Color.parseColor("#82BA54")));
                } else if (t > 0 && t <= imageHeight) {
                    // Example: with imageHeight 864 and t 432, scale is 0.5 and the bar is half
                    // opaque. If imageHeight is 0 this branch is unreachable, so the division
                    // never divides by zero.
                    float scale = (float) t / imageHeight;
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(scale, Color.parseColor("#82BA54")));
                } else {
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(255f, Color.parseColor("#82BA54")));
                }
            }
        });


        top_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                GoodsBannerEntity bannerEntity = ((GoodsBannerEntity) model);
                // Clicking the video item puts the player in the banner's place. Clicking an image
                // opens the image viewer over the image items only.
                if (bannerEntity.getType().equals("video")) {
                    play(bannerEntity.getVideoCovePath(), bannerEntity.getVideoPath());
                } else {

                    // Collects image paths only, in banner order, so the video's cover is never
                    // part of the viewer list.
                    List<String> bannerArr = new ArrayList<>();
                    for (GoodsBannerEntity imageBean : topBannerList) {
                        if (!imageBean.getType().equals("video")) {
                            bannerArr.add(imageBean.getPath());
                        }
                    }

                    // a leading video item shifts the image positions by one
                    if (bannerArr.size() == topBannerList.size()) {
                        ShowImageActivity.Show(GoodsDetailsActivity.this, bannerArr, position);
                    } else {
                        // Example: items [video, A, B] and a click at position 2 give bannerArr
                        // [A, B]. The sizes 2 and 3 differ, so index 1 opens B.
                        ShowImageActivity.Show(GoodsDetailsActivity.this, bannerArr, position - 1);
                    }
                }
            }

        });
    }

    private void setVideoPlay() {
        // Registers one option list on the GSYVideoManager singleton. The setting applies to every
        // player using that manager, not just this screen's.
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        video_play.getBackButton().setVisibility(View.GONE);
        video_play.setBackgroundColor(0xff000000);
        video_play.getTitleTextView().setVisibility(View.GONE);
        // OrientationUtils is bound to this player. Replacing the fullscreen button's click
        // handler routes full screen through screen rotation.
        orientationUtils = new OrientationUtils(this, video_play);
        video_play.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        video_play.setIsTouchWiget(false);

    }

    /**
     * Shows the video player in place of the banner and starts playback.
     */
    private void play(String cover, String videoUrl) {
        // INVISIBLE keeps the banner's space while the player is shown. Stopping auto-play keeps
        // the banner from advancing behind the player.
        top_banner.setVisibility(View.INVISIBLE);
        top_banner.stopAutoPlay();
        video_play.setVisibility(View.VISIBLE);
        video_play.setUp(videoUrl, true, "");
        re_video_title.setVisibility(View.VISIBLE);
        // Without a cover URL the player simply has no cover image.
        if (!TextUtils.isEmpty(cover)) {
            video_play.loadCoverImage(cover, R.drawable.empty_drawable);
        }
        video_play.startPlayLogic();
    }

    /**
     * Hides the video player, releases it and shows the banner again.
     */
    private void stop() {
        // Reverses play(): it restores the banner and its auto-play, hides the player and its
        // title bar, and releases the current player. The next video click sets the player up
        // again from its URL.
        top_banner.setVisibility(View.VISIBLE);
        top_banner.startAutoPlay();
        video_play.setVisibility(View.INVISIBLE);
        re_video_title.setVisibility(View.INVISIBLE);
        video_play.getCurrentPlayer().release();
    }

    @OnClick({R.id.btnBack, R.id.btnShopCar, R.id.btnShare, R.id.btnCollect, R.id.btnShopDetails, R.id.btnSku, R.id.btnAccounts, R.id.close_video})
    public void myClick(View view) {
        // One ButterKnife handler for all listed views. Cases that need a login return early when
        // LoginTipsDialogUtil reports none.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnShopCar:
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                // An empty cart (badge 0) shows a toast instead of opening the cart for the
                // product's shop.
                if (badge.getBadgeNumber() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", commodityEntity.getShopId());
                    mystartActivity(ShopCarActivity.class, bundle);
                } else {
                    ToastUtils.showToast("\u8bf7\u5148\u6dfb\u52a0\u5546\u54c1\u5230\u8d2d\u7269\u8f66", 0);
                }
                break;
            case R.id.btnShare:
                // Sharing needs the loaded product for its name and image.
                if (commodityEntity == null) return;
                // Logged-in users get their stored user id appended to the share link as
                // placeUserId. Others share the link with only the product id.
                if (UserInfoUtil.hashUserLoginStatus()) {
                    String id = (String) SharedPreferencesUtils.getParam("id", "");
                    SharedDialg.ShowShared(this, commodityEntity.getName(), "https://mall.example/share/index.html#/pages/goodInfo?productId=" + detailId + "&placeUserId=" + id, "\u6211\u5728\u84c9\u5c45\u60e0\u53d1\u73b0\u4e86\u4e00\u4e2a\u4e0d\u9519\u7684\u5546\u54c1\u5feb\u6765\u770b\u770b\u5427\uff01", commodityEntity.getLineImg());
                } else {
                    SharedDialg.ShowShared(this, commodityEntity.getName(), "https://mall.example/share/index.html#/pages/goodInfo?productId=" + detailId, "\u6211\u5728\u84c9\u5c45\u60e0\u53d1\u73b0\u4e86\u4e00\u4e2a\u4e0d\u9519\u7684\u5546\u54c1\u5feb\u6765\u770b\u770b\u5427\uff01", commodityEntity.getLineImg());
                }
                break;
            case R.id.btnCollect:
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                // The server toggles the collection state. The checkbox flips in addCollect only
                // after a successful result.
                addCollect();
                break;
            case R.id.btnShopDetails:
                if (commodityEntity == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", commodityEntity.getShopId());
                mystartActivity(ShopDetailsActivity.class, bundle);
                break;
            case R.id.btnSku:
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;

                // On add, the chosen SKU and quantity fill shopParamMap, which is cleared first so
                // no field from an earlier add remains, and addToCart posts it.
                productSkuDialog.setData(commodityEntity, new ProductSkuDialog.Callback() {
                    @Override
                    public void onAdded(Sku sku, int quantity) {
                        shopParamMap.clear();
                        shopParamMap.put("shopId", commodityEntity.getShopId());
                        shopParamMap.put("skuId", sku.getId());
                        shopParamMap.put("spuId", sku.getSpuId());
                        // Spec attributes are sent as a JSON string.
                        shopParamMap.put("specsJson", GsonUtils.gsonToString(sku.getAttributes()));
                        shopParamMap.put("price", sku.getSellingPrice() + "");
                        shopParamMap.put("buyNum", quantity + "");
                        addToCart();
                    }
                });

                break;
            case R.id.btnAccounts:
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                // Checkout takes the cart ids last stored by getShopCartInfo. An empty cart shows
                // a toast instead.
                if (badge.getBadgeNumber() > 0) {
                    Bundle accountsBundle = new Bundle();
                    accountsBundle.putString("fromStr", "1");
                    accountsBundle.putString("trolleyIds", shopCartIds);
                    mystartActivity(ConfirmOrderActivity.class, accountsBundle);
                } else {
                    ToastUtils.showToast("\u8bf7\u5148\u6dfb\u52a0\u5546\u54c1\u5230\u8d2d\u7269\u8f66", 0);
                }
                break;
            case R.id.close_video:
                // Full screen is left first, so the layout is back in portrait. The shared manager
                // is stopped if still playing, and then stop() restores the banner.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationUtils.resolveByClick();
                }
                if (video_play.getCurrentPlayer().getGSYVideoManager().isPlaying()) {
                    video_play.getCurrentPlayer().getGSYVideoManager().stop();
                }
                stop();
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_goods_details;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes badge, total and cart ids each time the screen returns, so cart changes made
        // elsewhere show up. Before the product has loaded, updateInfo makes the first call
        // instead.
        if (commodityEntity != null)
            getShopCartInfo(commodityEntity.getShopId());
    }


    @Override
    protected void onDestroy() {
        // Releases the player before super.onDestroy and detaches the orientation listener, so
        // rotation no longer reaches a destroyed screen.
        video_play.getCurrentPlayer().release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Portrait always restores the content, title bar and button shadow layout. Landscape
        // hides them only while the video is visible, so rotating with the banner showing leaves
        // the layout unchanged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            llContent.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.VISIBLE);
            sdBtn.setVisibility(View.VISIBLE);

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // full-screen video: hide everything around the player
            if (video_play.getVisibility() == View.VISIBLE) {
                llContent.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                sdBtn.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of leaving. A second back then finishes
        // the screen normally.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationUtils.resolveByClick();
            return;
        }
        super.onBackPressed();
    }


    /**
     * Request body for addToCart, rebuilt on every SKU add.
     */
    private Map<String, String> shopParamMap = new HashMap<>();
    /**
     * Cart ids from the last successful getShopCartInfo, passed to checkout. Empty until that call
     * succeeds.
     */
    private String shopCartIds = "";

    /**
     * Toggles collection of this product on the server. The loading indicator shows from
     * subscription until completion or error. A failed result shows its message and leaves the
     * checkbox unchanged.
     */
    private void addCollect() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .addCollect("goods", detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> data) {
                        if (data.isSuccess()) {
                            btnCollect.setChecked(!btnCollect.isChecked());
                        } else {
                            ToastUtils.showToast(data.getMsg(), 0);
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

    private void getShopCartInfo(String shopId) {
        // Skipped when no user is logged in, leaving badge, total and ids at their defaults. It
        // shows no loading indicator and on error only logs.
        if (!UserInfoUtil.hashUserLoginStatus()) return;
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getShopCartInfo(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OtherEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<OtherEntity> data) {
                        if (data.isSuccess() && data.getData() != null) {
                            shopCartIds = data.getData().getIds();
                            // A null total shows just the prefix. Otherwise the total is rounded
                            // up to two decimals, so 12.341 shows as 12.35.
                            if (data.getData().getCountMoney() != null)
                                tvTotalPrice.setText(String.format("\uffe5%s", data.getData().getCountMoney().setScale(2, BigDecimal.ROUND_UP)));
                            else
                                tvTotalPrice.setText(String.format("\uffe5%s", ""));

                            // This count decides whether the cart and checkout buttons in myClick
                            // proceed.
                            badge.setBadgeNumber(data.getData().getBuyCountNum());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts shopParamMap to the cart. On success it refetches cart info, so badge, total and ids
     * include the new item. Failures toast the server or network message.
     */
    private void addToCart() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .addToCart(shopParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> data) {

                        if (data.isSuccess()) {
                            if (commodityEntity != null)
                                getShopCartInfo(commodityEntity.getShopId());
                        } else {
                            ToastUtils.showToast(data.getMsg(), 0);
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

    /**
     * Set from the first successful detail response that carries product info. It is null until
     * then, which the share, shop-details and onResume paths check.
     */
    private CommodityEntity commodityEntity;
    /**
     * Product id from the intent, used by the detail, collect and share requests.
     */
    private String detailId = "";

    /**
     * Fetches product, shop and SKU data for detailId and passes a successful result to
     * updateInfo. A failed result only toasts its message, leaving the screen unfilled.
     */
    private void getCommodityDetail() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getCommodityDetail(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SellerBaseEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SellerBaseEntity> data) {

                        if (data.isSuccess()) {
                            updateInfo(data.getData());
                        } else {
                            ToastUtils.showToast(data.getMsg(), 0);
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

    private void updateInfo(SellerBaseEntity baseEntity) {
        // A response without data leaves the screen as it was.
        if (baseEntity == null) return;

        // Any isCollect value of 1 or more counts as collected.
        btnCollect.setChecked(baseEntity.getIsCollect() >= 1);

        CommodityEntity spuInfo = baseEntity.getSpuInfo();

        if (spuInfo != null) {
            commodityEntity = spuInfo;

            String moreImgs = spuInfo.getMoreImgs();
            List<String> invitationCoverArr = new ArrayList<>();
            // A video is added ahead of the images. It uses the product cover both as its banner
            // image and as the player cover.
            if (!TextUtils.isEmpty(spuInfo.getVoideo())) {
                GoodsBannerEntity bannerEntity = new GoodsBannerEntity();
                bannerEntity.setType("video");
                bannerEntity.setVideoCovePath(spuInfo.getCover());
                bannerEntity.setVideoPath(spuInfo.getVoideo());
                bannerEntity.setPath(spuInfo.getCover());
                topBannerList.add(bannerEntity);
            }
            if (!TextUtils.isEmpty(moreImgs)) {
                // moreImgs is comma-separated, and a value without commas is a single image.
                // Example: "a.jpg,b.jpg" adds two image items. split drops trailing empty entries,
                // so "a.jpg," adds one.
                if (moreImgs.contains(",")) {
                    String[] images = moreImgs.split(",");
                    invitationCoverArr.addAll(Arrays.asList(images));
                    for (String s : images) {
                        GoodsBannerEntity bannerEntity = new GoodsBannerEntity();
                        bannerEntity.setType("image");
                        bannerEntity.setPath(s);
                        topBannerList.add(bannerEntity);
                    }
                } else {
                    GoodsBannerEntity bannerEntity = new GoodsBannerEntity();
                    bannerEntity.setType("image");
                    bannerEntity.setPath(moreImgs);
                    topBannerList.add(bannerEntity);
                }
            }

            // Hands the assembled list to the banner with its item layout. The click handler scans
            // this same list object.
            top_banner.setBannerData(R.layout.goods_banner_item_layout, topBannerList);

            // Prices round up to two decimals, as for the cart total. A null minimum price shows
            // only the prefix.
            if (spuInfo.getMiniMoney() != null)
                tvPrice.setText(String.format("\uffe5%s", spuInfo.getMiniMoney().setScale(2, BigDecimal.ROUND_UP)));
            else
                tvPrice.setText(String.format("\uffe5%s", ""));

            // The struck-through original price is shown only when the server sends one. INVISIBLE
            // keeps its space.
            if (spuInfo.getOriginPrice() != null) {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(String.format("\uffe5%s", spuInfo.getOriginPrice().setScale(2, BigDecimal.ROUND_UP)));
            } else {
                tvOldPrice.setVisibility(View.INVISIBLE);
            }

            tvGoodsName.setText(spuInfo.getName());
            tvStockNum.setText(String.format("\u5e93\u5b58 %s", spuInfo.getSumStock()));

            // The hint lists spec keys separated by slashes. Keys Color and Size build
            // "Color/Size/", and the substring drops the final slash. With no parsed specs the
            // hint shows only its prefix.
            List<SkuAttribute> skuAttributes = GsonUtils.gsonToList(spuInfo.getSpecsListJson(), SkuAttribute.class);
            String specsTips = "";
            if (skuAttributes != null) {
                for (SkuAttribute skuAttribute : skuAttributes) {
                    specsTips += skuAttribute.getKey() + "/";
                }
            }
            if (!TextUtils.isEmpty(specsTips))
                tvSelectSku.setHint(String.format("\u8bf7\u9009\u62e9\uff1a%s", specsTips.substring(0, specsTips.length() - 1)));
            else
                tvSelectSku.setHint("\u8bf7\u9009\u62e9\uff1a");


            // Loads the product's imgtext field into the WebView through WebViewUtil.
            WebViewUtil.getInstance(webview, null).setData(spuInfo.getImgtext());

        }
        SellerEntity shopInfo = baseEntity.getShopInfo();
        if (shopInfo != null) {
            ImageLoad.showImage(this, rivLogo, shopInfo.getHeadImg());
            tvShopName.setText(shopInfo.getNickname());
            tvLocation.setText(shopInfo.getAddress());

            // The first cart-info load uses the shop id from shopInfo. Later refreshes use
            // commodityEntity's shop id.
            getShopCartInfo(shopInfo.getId());
        }
        // Attaches the SKU list to the stored product, so the SKU dialog opened from btnSku
        // receives it along with the entity.
        if (commodityEntity != null)
            commodityEntity.setSkuList(baseEntity.getSkuList());

    }
}

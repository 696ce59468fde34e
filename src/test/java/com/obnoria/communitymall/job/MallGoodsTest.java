/*
 * Covers the goods detail screen reached by tapping the first mall-home banner, whose reply points
 * at goods g1 with three SKUs. The tests check the detail fields, the specs dialog's pricing and
 * count limits, the cart post and its effect on the cart badge and totals, checkout, opening the
 * cart, collecting, the picture and video banner, and sharing. Each test scripts its replies
 * first. backend.put swaps a reply mid-test, so later requests see new data, as the cart count
 * does after submitting. Sign-in state decides whether the specs button opens the dialog or a
 * sign-in prompt.
 */
package com.obnoria.communitymall.job;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;
import com.obnoria.communitymall.activity.mall.GoodsDetailsActivity;
import com.obnoria.communitymall.activity.mall.MallHomeActivity;
import com.obnoria.communitymall.activity.mall.ShopCarActivity;

import com.obnoria.communitymall.activity.mall.ShowImageActivity;
import com.obnoria.communitymall.view.GoodsDetailsVideo;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A goods' detail page, its specs dialog, the cart, buying and collecting. */
public class MallGoodsTest extends MallTest {

    /**
     * The banner content carries the goods id after the comma, and the detail request is expected
     * to send g1.
     */
    static final String GOODS_BANNER = ok("[{'type':'goods','content':'1,g1'}]");
    /**
     * Three SKUs: k1 Big at 3.5 with stock 5, k2 Small at 2 with stock 2, and k3 Tiny with stock
     * 0. The goods has two pictures and a video, which gives the detail banner three pages.
     */
    static final String GOODS = ok("{'isCollect':0,'spuInfo':{'id':'g1','shopId':'s1','name':'Pear','miniMoney':3.5,"
            + "'originPrice':5,'sumStock':7,'moreImgs':'https://img.example/p1.jpg,https://img.example/p2.jpg',"
            + "'voideo':'https://video.example/p.mp4','cover':'https://img.example/c.jpg',"
            + "'lineImg':'https://img.example/l.jpg','specsListJson':'[{`key`:`Size`}]'},"
            + "'shopInfo':{'id':'s1','nickname':'Green Grocer','address':'1 Main St'},"
            + "'skuList':[{'id':'k1','spuId':'g1','stock':5,'price':3.5,'specsJson':'[{`key`:`Size`,`value`:`Big`}]'},"
            + "{'id':'k2','spuId':'g1','stock':2,'price':2,'specsJson':'[{`key`:`Size`,`value`:`Small`}]'},"
            + "{'id':'k3','spuId':'g1','stock':0,'price':3.5,'specsJson':'[{`key`:`Size`,`value`:`Tiny`}]'}]}");

    /** From the mall home, the user taps the banner of a goods. */
    GoodsDetailsActivity openGoods() {
        MallHomeActivity mall = openMall();
        // The banner's first child holds its pages, and the first page is the goods banner.
        tap(((ViewGroup) ((ViewGroup) mall.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0));
        return follow(GoodsDetailsActivity.class);
    }

    @Test
    public void goodsDetailShowsItsSpecsAddsTheChosenOneToTheCartBuysAndCollects() throws Exception {
        backend(data("mallHome/findBeannerList", GOODS_BANNER, "product/getProductInfoById", GOODS,
                "shopTrolley/getShopTrolleyCount", ok("{'buyCountNum':0}"),
                "POST shopTrolley/trolley", ok("''"), "POST member/userCenter/collect", ok("''")));
        signIn();
        GoodsDetailsActivity goods = openGoods();

        assertEquals("g1", backend.last("product/getProductInfoById").query.get("productId"));
        assertTrue(text(goods, R.id.tvPrice).endsWith("3.50"));
        assertTrue(text(goods, R.id.tvOldPrice).endsWith("5.00"));
        assertEquals("Pear", text(goods, R.id.tvGoodsName));
        // The stock shown is the goods' sumStock of 7, not any single SKU's stock.
        assertTrue(text(goods, R.id.tvStockNum).endsWith(" 7"));
        assertTrue(((TextView) goods.findViewById(R.id.tvSelectSku)).getHint().toString().endsWith("Size"));
        assertEquals("Green Grocer", text(goods, R.id.tvShopName));
        assertEquals("s1", backend.last("shopTrolley/getShopTrolleyCount").query.get("shopId"));
        View cart = goods.findViewById(R.id.btnShopCar);
        // With a count reply of zero items, nothing is written around the cart button.
        assertEquals(Collections.emptyList(), texts((View) cart.getParent()));

        tap(goods.findViewById(R.id.btnSku));
        Dialog sku = ShadowDialog.getLatestDialog();
        assertEquals("Pear", ((TextView) sku.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥3.50", ((TextView) sku.findViewById(R.id.tvTotalPrice)).getText().toString());
        // Choosing Small switches the price to k2's 2, shown as ￥2.00.
        tap(withText(sku.findViewById(R.id.scroll_sku_list), "Small"));
        assertEquals("￥2.00", ((TextView) sku.findViewById(R.id.tvTotalPrice)).getText().toString());
        tap(sku.findViewById(R.id.btn_sku_quantity_plus));
        assertEquals("2", ((TextView) sku.findViewById(R.id.et_sku_quantity_input)).getText().toString());
        // A quantity of 2 at 2.00 gives ￥4.00.
        assertEquals("￥4.00", ((TextView) sku.findViewById(R.id.tvTotalPrice)).getText().toString());
        // The reply is swapped before submitting, so the cart count read after the post returns
        // two items worth 4 with trolley id t9.
        backend.put("shopTrolley/getShopTrolleyCount", ok("{'ids':'t9','countMoney':4,'buyCountNum':2}"));
        tap(sku.findViewById(R.id.btn_submit));

        assertEquals("k2", backend.last("shopTrolley/trolley").form.get("skuId"));
        assertEquals("g1", backend.last("shopTrolley/trolley").form.get("spuId"));
        assertEquals("s1", backend.last("shopTrolley/trolley").form.get("shopId"));
        assertEquals("2", backend.last("shopTrolley/trolley").form.get("buyNum"));
        assertEquals("[{\"key\":\"Size\",\"value\":\"Small\"}]",
                backend.last("shopTrolley/trolley").form.get("specsJson"));
        // A successful post closes the dialog; the badge then shows buyCountNum 2 and the bar
        // total shows countMoney 4.
        assertFalse(sku.isShowing());
        assertEquals(Arrays.asList("2"), texts((View) cart.getParent()));
        assertTrue(text(goods, R.id.tvTotalPrice).endsWith("4.00"));

        tap(goods.findViewById(R.id.btnAccounts));
        // Checkout passes on the trolley ids from the count reply.
        assertEquals("t9", opened(ConfirmOrderActivity.class).getStringExtra("trolleyIds"));
        tap(cart);
        assertEquals("s1", opened(ShopCarActivity.class).getStringExtra("id"));
        tap(goods.findViewById(R.id.btnCollect));
        assertEquals("goods", backend.last("member/userCenter/collect").form.get("type"));
        assertEquals("g1", backend.last("member/userCenter/collect").form.get("objId"));
        assertTrue(((CheckedTextView) goods.findViewById(R.id.btnCollect)).isChecked());
    }

    @Test
    public void goodsBannerOpensItsPicturesAndPlaysItsVideo() throws Exception {
        backend(data("mallHome/findBeannerList", GOODS_BANNER, "product/getProductInfoById", GOODS));
        GoodsDetailsActivity goods = openGoods();
        ViewPager banner = (ViewPager) ((ViewGroup) goods.findViewById(R.id.top_banner)).getChildAt(0);
        // Three pages: the video on page 0, then the two pictures from moreImgs, as the taps below
        // show.
        assertEquals(3, banner.getAdapter().getCount());

        // Jumping without animation and then settling lets the pager lay the page out at its
        // scroll offset, which currentPage relies on.
        banner.setCurrentItem(2, false);
        settle();
        tap(currentPage(banner));
        ShowImageActivity images = follow(ShowImageActivity.class);
        // Page 2 is the second picture, and the viewer counts only the two pictures, not the video
        // page, so it shows 2/2.
        assertEquals("2/2", text(images, R.id.tvIndex));
        assertEquals(2, ((ViewPager) images.findViewById(R.id.vpImage)).getAdapter().getCount());

        banner.setCurrentItem(0, false);
        settle();
        tap(currentPage(banner));
        GoodsDetailsVideo video = goods.findViewById(R.id.video_play);
        assertEquals(View.VISIBLE, video.getVisibility());
        // While playing, the banner is made INVISIBLE and the video view plays the voideo url.
        assertEquals(View.INVISIBLE, goods.findViewById(R.id.top_banner).getVisibility());
        assertEquals("https://video.example/p.mp4", video.getUrl());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());

        tap(goods.findViewById(R.id.close_video));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.top_banner).getVisibility());
        // Closing the video restores the banner and returns the player to its normal state.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, video.getCurrentState());
    }

    @Test
    public void goodsIsSharedToTheChosenPlatformWithItsLink() throws Exception {
        backend(data("mallHome/findBeannerList", GOODS_BANNER, "product/getProductInfoById", GOODS));
        GoodsDetailsActivity goods = openGoods();

        tap(goods.findViewById(R.id.btnShare));
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.ll_weixin));
        assertFalse(share.isShowing());
        // The share parameters set on the chosen platform are read back through ShareSDK.
        Platform.ShareParams wechat = ShareSDK.getPlatform(Wechat.NAME).getShareParams();
        assertEquals("Pear", wechat.getTitle());
        // The link carries the goods id, and the image is the lineImg, not the cover.
        assertEquals("https://mall.example/share/index.html#/pages/goodInfo?productId=g1", wechat.getUrl());
        assertEquals("https://img.example/l.jpg", wechat.getImageUrl());

        tap(goods.findViewById(R.id.btnShare));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq));
        // For QQ the same link goes into the title url field.
        assertEquals("https://mall.example/share/index.html#/pages/goodInfo?productId=g1",
                ShareSDK.getPlatform(QQ.NAME).getShareParams().getTitleUrl());
    }

    @Test
    public void theSpecsDialogKeepsTheCountWithinStockAndShowsTheServersMessage() throws Exception {
        // The cart post is scripted to fail, so the test can check that the server's message is
        // shown.
        backend(data("mallHome/findBeannerList", GOODS_BANNER, "product/getProductInfoById", GOODS,
                "shopTrolley/getShopTrolleyCount", ok("{'buyCountNum':0}"),
                "POST shopTrolley/trolley", failed("Not enough stock")));
        GoodsDetailsActivity goods = openGoods();
        tap(goods.findViewById(R.id.btnSku));
        // A signed-out user gets the sign-in prompt instead of the specs dialog.
        assertEquals("你还没有登录，是否立刻登录？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());

        signIn();
        tap(goods.findViewById(R.id.btnSku));
        Dialog sku = ShadowDialog.getLatestDialog();
        // The zero-stock k3 option is disabled.
        assertFalse(withText(sku.findViewById(R.id.scroll_sku_list), "Tiny").isEnabled());
        tap(withText(sku.findViewById(R.id.scroll_sku_list), "Small"));
        tap(sku.findViewById(R.id.btn_sku_quantity_plus));
        tap(sku.findViewById(R.id.btn_sku_quantity_plus));
        // k2 has stock 2, so the second plus tap would exceed it: a toast appears and the count
        // stays at 2.
        assertEquals("库存不足", lastToast());
        EditText count = sku.findViewById(R.id.et_sku_quantity_input);
        assertEquals("2", count.getText().toString());
        count.setText("7");
        // Typing 7 against a stock of 2 is rejected with a toast naming the maximum, and the box
        // is cleared.
        assertEquals("库存最大为2", lastToast());
        assertEquals("", count.getText().toString());
        tap(sku.findViewById(R.id.btn_submit));
        // An empty count and then zero are each refused before any post, as the null check below
        // confirms.
        assertEquals("请添加数量", lastToast());
        count.setText("0");
        tap(sku.findViewById(R.id.btn_submit));
        assertEquals("购买商品数量不能为0", lastToast());
        assertNull(backend.last("shopTrolley/trolley"));

        count.setText("1");
        // A count of 1 of k2 gives ￥2.00.
        assertEquals("￥2.00", ((TextView) sku.findViewById(R.id.tvTotalPrice)).getText().toString());
        tap(sku.findViewById(R.id.btn_submit));
        assertEquals("k2", backend.last("shopTrolley/trolley").form.get("skuId"));
        assertEquals("Not enough stock", lastToast());
        // After the failed post the cart badge stays empty.
        assertEquals(Collections.emptyList(), texts((View) goods.findViewById(R.id.btnShopCar).getParent()));
    }

    /**
     * Finds the page child whose left edge equals the pager's scroll offset, which is the page on
     * screen. It fails the test if none matches, for example before layout has settled.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }
}

/*
 * Drives the shop page the way a user reaches it: from the home screen, through the mall, to its
 * first nearby shop. Each test sets the backend's answers by path before opening anything. It then
 * reads the page's views and the last request sent to a path, checking both what is shown and the
 * query or form fields the app sent. The goods, reviews and shop info tabs are reached through the
 * tab bar, and page() finds a tab's view through the activity's fragment manager. Screens the app
 * starts are checked by their intents, taken one at a time from the application's queue of started
 * activities.
 */
package com.obnoria.communitymall.job;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.login.LoginActivity;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;
import com.obnoria.communitymall.activity.mall.GoodsDetailsActivity;
import com.obnoria.communitymall.activity.mall.ShopCarActivity;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;

import com.obnoria.communitymall.fragment.mall.EvaluateListFragment;
import com.obnoria.communitymall.fragment.mall.ShopInfoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's page, its goods, reviews and shop info tabs. */
public class MallShopTest extends MallTest {

    /**
     * The shop and its first category's goods load on opening. The cart bar's figures come from
     * the trolley count answer, which is replaced mid-test to see whether the bar refreshes after
     * an item is added.
     */
    @Test
    public void shopPageShowsItsGoodsByCategoryWithTheCartAndIsCollected() throws Exception {
        backend(data("mallHome/findNearbyShopList", NEARBY, "shopShow/findShopInfoById", SHOP,
                "shopShow/findShopProductList", ok("{'list':[{'id':'g1','name':'Pear','sales':7,'miniMoney':3.5,"
                        + "'skuList':[{'id':'k1','spuId':'g1','stock':5,'price':3.5,"
                        + "'specsJson':'[{`key`:`Size`,`value`:`Big`}]'}]}],'total':1}"),
                "shopTrolley/getShopTrolleyCount", ok("{'ids':'t1,t2','countMoney':12.5,'buyCountNum':3}"),
                "POST shopTrolley/trolley", ok("''"), "POST member/userCenter/collect", ok("''")));
        // Signing in first matters: the collect tap later sends a request only for a signed-in
        // user, as the last test shows by getting a login dialog instead.
        signIn();
        ShopDetailsActivity shop = openShop();

        // The shop id s1 comes from the nearby list's first row, which openShop taps.
        assertEquals("s1", backend.last("shopShow/findShopInfoById").query.get("shopId"));
        assertEquals("Green Grocer", ((TextView) shop.findViewById(R.id.tvName)).getText().toString());
        // The tag is built from the shop's one discount: astrict 20 and money 5.5 give the text
        // shown, with money not padded to two decimals.
        assertEquals(Arrays.asList("20减5.5"), texts(shop.findViewById(R.id.tag)));
        assertNotNull(withText(shop.findViewById(R.id.tvNotice), "Fresh pears today"));
        RecyclerView categories = shop.findViewById(R.id.recyclerLeft);
        assertEquals(Arrays.asList("Fresh"), texts(row(categories, 0)));
        // Goods load for the first category without a tap, with both the category name and the
        // shop id in the query.
        assertEquals("Fresh", backend.last("shopShow/findShopProductList").query.get("shopClassify"));
        assertEquals("s1", backend.last("shopShow/findShopProductList").query.get("shopId"));
        RecyclerView goods = shop.findViewById(R.id.recyclerRight);
        // The row shows sales as a plain count and miniMoney with two decimals, so 3.5 shows as
        // ￥3.50.
        assertTrue(texts(row(goods, 0)).containsAll(Arrays.asList("Pear", "已售 7", "￥3.50")));
        // Tapping the second category checks it and asks for goods again with its name.
        tap(row(categories, 1));
        assertTrue(((CheckedTextView) row(categories, 1)).isChecked());
        assertEquals("Frozen", backend.last("shopShow/findShopProductList").query.get("shopClassify"));

        View cartBar = shop.findViewById(R.id.layoutCar);
        View cart = cartBar.findViewById(R.id.btnShopCar);
        // The count badge sits beside the cart button in the same parent and shows buyCountNum, 3.
        assertEquals(Arrays.asList("3"), texts((View) cart.getParent()));
        // countMoney 12.5 is shown with two decimals.
        assertEquals("￥12.50", ((TextView) cartBar.findViewById(R.id.tvTotalPrice)).getText().toString());
        // The next count answer has four items worth 16, so the figures below can only change if
        // the page asks again after adding.
        backend.put("shopTrolley/getShopTrolleyCount", ok("{'ids':'t1,t2,t3','countMoney':16,'buyCountNum':4}"));
        tap(row(goods, 0).findViewById(R.id.btnBuy));
        // The buy button opens a spec dialog; submitting it with its default quantity adds the
        // only SKU, k1.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        assertEquals("k1", backend.last("shopTrolley/trolley").form.get("skuId"));
        assertEquals("s1", backend.last("shopTrolley/trolley").form.get("shopId"));
        assertEquals("1", backend.last("shopTrolley/trolley").form.get("buyNum"));
        // 4 and ￥16.00 come from the replaced count answer, so adding to the cart made the page
        // fetch the count again.
        assertEquals(Arrays.asList("4"), texts((View) cart.getParent()));
        assertEquals("￥16.00", ((TextView) cartBar.findViewById(R.id.tvTotalPrice)).getText().toString());

        // The title bar's right button collects the shop, sending type shop and the shop's id as
        // objId.
        tap(shop.findViewById(R.id.btn_title_right));
        assertEquals("shop", backend.last("member/userCenter/collect").form.get("type"));
        assertEquals("s1", backend.last("member/userCenter/collect").form.get("objId"));
        ImageView collect = ((BaseTitleBar) shop.findViewById(R.id.titleBar)).getRightImageView();
        // The drawable's resource id shows the icon switched to the collected one after the reply.
        assertEquals(R.drawable.icon_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // Each tap below starts a screen; opened() takes its intent off the queue, so the next
        // opened() sees the next one.
        tap(row(goods, 0));
        assertEquals("g1", opened(GoodsDetailsActivity.class).getStringExtra("id"));
        tap(cart);
        assertEquals("s1", opened(ShopCarActivity.class).getStringExtra("id"));
        // The checkout screen receives the trolley ids from the latest count answer, t1,t2,t3, not
        // the first answer's t1,t2.
        tap(cartBar.findViewById(R.id.btnAccounts));
        assertEquals("t1,t2,t3", opened(ConfirmOrderActivity.class).getStringExtra("trolleyIds"));
    }

    /**
     * No sign-in is needed to read reviews. The first review has two pictures and a reply from the
     * shop; the second has neither.
     */
    @Test
    public void shopReviewsShowTheirPicturesAndTheShopsReply() throws Exception {
        backend(data("mallHome/findNearbyShopList", NEARBY, "shopShow/findShopInfoById", SHOP,
                "shopShow/findShopReviewList", ok("{'list':[{'nickname':'Ann','content':'Sweet pears',"
                        + "'createTime':'2024-05-01 10:00:00','shopStar':10,"
                        + "'imgs':'https://img.example/a.jpg,https://img.example/b.jpg',"
                        + "'reply':'Thank you!','shopNickname':'Green Grocer'},{'nickname':'Bob','content':'Fine',"
                        + "'createTime':'2024-05-02 09:00:00','shopStar':6}],'total':2}")));
        ShopDetailsActivity shop = openShop();

        // The reviews tab is picked by its title in the tab bar, and its list is asked for only
        // then, for the opened shop.
        tap(withText(shop.findViewById(R.id.magic_indicator), "评价"));
        assertEquals("s1", backend.last("shopShow/findShopReviewList").query.get("shopId"));
        // The tab's list lives in the EvaluateListFragment's view, found through the activity's
        // fragments.
        RecyclerView reviews = page(shop, EvaluateListFragment.class).findViewById(R.id.recyclerList);
        View first = row(reviews, 0);
        // The review's createTime is cut to its date part, and the shop's name and reply follow
        // the content; shopStar adds no text.
        assertEquals(Arrays.asList("Ann", "2024-05-01", "Sweet pears", "Green Grocer", "Thank you!"), texts(first));
        ViewGroup pictures = first.findViewById(R.id.nineGridview);
        // The two comma-separated image addresses become two cells of the grid.
        assertEquals(2, pictures.getChildCount());
        View second = row(reviews, 1);
        assertEquals(Arrays.asList("Bob", "2024-05-02", "Fine"), texts(second));
        // With no imgs the grid is hidden rather than shown empty.
        assertEquals(View.GONE, second.findViewById(R.id.nineGridview).getVisibility());

        // Tapping the second picture opens a preview dialog whose pager holds every picture of
        // that review and starts at the tapped index, 1.
        tap(pictures.getChildAt(1));
        // The pager is found by type, searching the dialog window's whole view tree.
        ViewPager preview = findPager(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, preview.getAdapter().getCount());
        assertEquals(1, preview.getCurrentItem());
    }

    /**
     * Signed in, with location permission held, the shop info tab shows the shop's fields, dials
     * its phone, offers map apps for its address and receives its coupon.
     */
    @Test
    public void shopInfoShowsHoursCallsNavigatesAndCollectsACoupon() throws Exception {
        backend(data("mallHome/findNearbyShopList", NEARBY, "shopShow/findShopInfoById", SHOP,
                "POST discounts/receiveACoupon", ok("''")));
        signIn();
        // The permission is granted before the page opens, so the address tap below runs with
        // location access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShopDetailsActivity shop = openShop();

        tap(withText(shop.findViewById(R.id.magic_indicator), "商家"));
        View info = page(shop, ShopInfoFragment.class);
        // The tab shows the shop's hours, address and notice, and the same discount tag as the
        // shop page.
        assertTrue(texts(info).containsAll(Arrays.asList("08:00-20:00", "1 Main St", "Fresh pears today", "20减5.5")));

        // The call row asks first, with an alert dialog carrying the shop's linkPhone.
        tap(info.findViewById(R.id.linCall));
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("555-0100", shadowOf(call).getMessage().toString());
        tap(call.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button starts a dial intent whose data is the phone number as a tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());

        // As on a device, starting an activity that nothing installed handles fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, the map chooser labels the map app as not installed.
        tap(info.findViewById(R.id.linAddress));
        Dialog maps = ShadowDialog.getLatestDialog();
        assertEquals("高德地图(未安装)", ((TextView) maps.findViewById(R.id.tvGDMap)).getText().toString());
        tap(maps.findViewById(R.id.tvGDMap));
        // Picking a map app that is not installed shows a toast and closes the chooser instead of
        // starting a screen.
        assertEquals("未安装高德地图", lastToast());
        assertFalse(maps.isShowing());

        // The coupon list's first row is discount d1 from the shop answer; its receive button
        // sends that id and shows the success toast.
        tap(row((RecyclerView) info.findViewById(R.id.recyclerList), 0).findViewById(R.id.linReceive));
        assertEquals("d1", backend.last("discounts/receiveACoupon").form.get("discountsId"));
        assertEquals("领取成功", lastToast());
    }

    /**
     * Signed out, with the shop info request failing: the failure's message is toasted, and
     * collecting asks the user to sign in. With no cart count answer, the cart bar refuses both of
     * its buttons.
     */
    @Test
    public void shopPageAsksToSignInAndForGoodsAndShowsTheServersMessage() throws Exception {
        backend(data("mallHome/findNearbyShopList", NEARBY, "shopShow/findShopInfoById", failed("The shop is closed"),
                "shopShow/findShopReviewList", ok("{'list':[],'total':0}")));
        ShopDetailsActivity shop = openShop();
        // The failure reply's message reaches the user unchanged as a toast.
        assertEquals("The shop is closed", lastToast());

        // Signed out, the collect button shows a login dialog instead of sending a request.
        tap(shop.findViewById(R.id.btn_title_right));
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("你还没有登录，是否立刻登录？", ((TextView) login.findViewById(R.id.tv_dialog_title)).getText().toString());
        // last() gives null here because no collect request was ever sent.
        assertNull(backend.last("member/userCenter/collect"));
        // Confirming the dialog opens the login screen; opened() also takes that intent off the
        // queue, which the final check relies on.
        tap(login.findViewById(R.id.btn_ok));
        opened(LoginActivity.class);

        View cartBar = shop.findViewById(R.id.layoutCar);
        // No count answer is set, so the cart counts as empty and both buttons only toast.
        tap(cartBar.findViewById(R.id.btnShopCar));
        assertEquals("请先添加商品到购物车", lastToast());
        tap(cartBar.findViewById(R.id.btnAccounts));
        assertEquals("请先添加商品到购物车", lastToast());
        // The login intent was already taken, so an empty queue shows neither cart button opened a
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The view of the shop page's tab showing this fragment. */
    private static View page(ShopDetailsActivity shop, Class<? extends Fragment> type) {
        // Only fragments held by the activity's own manager are searched, and the first one of the
        // type wins; getView() is null if that fragment has not created its view.
        for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // A tab whose fragment was never created fails the test here rather than giving a null
        // view.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Searches depth first in child order, checking the view itself before its children. A
     * ViewPager is therefore returned without looking inside it, and null comes back when the tree
     * has none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}

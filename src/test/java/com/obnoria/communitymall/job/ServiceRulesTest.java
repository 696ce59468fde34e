/*
 * Drives the service screens through their refusal paths: a failed reply, a blank search, collect
 * and booking while signed out, zero stock, and a failed collect or coupon claim. Each test loads
 * a map of endpoint replies into backend, opens screens through the ServiceTest helpers and taps
 * as a user would. It then checks the toast or dialog shown. It also checks that nothing else
 * happened: no request sent, no screen started, a toggle or label unchanged.
 */
package com.obnoria.communitymall.job;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.service.CollectcouponsServiceActivity;
import com.obnoria.communitymall.activity.service.SearchServiceActivity;
import com.obnoria.communitymall.activity.service.ServiceHomeActivity;
import com.obnoria.communitymall.activity.service.ServiceShopDetailsActivity;
import com.obnoria.communitymall.activity.service.ServierDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths the service jobs rest on.
 */
public class ServiceRulesTest extends ServiceTest {

    /**
     * Returns two endpoint entries with no enclosing braces, so callers wrap the result in { }.
     * The first is a one-row popular list whose row v1 is what openServiceItem opens; the second
     * is v1's product info with one sku of the given stock. specsJson is JSON text held inside a
     * JSON string, hence the doubled escaping; serviceItem(0) makes the sku unbookable.
     */
    private static String serviceItem(int stock) {
        return "\"mallHome/findPopularServicesList\": " + ok("{\"total\": 1, \"list\": [{\"id\": \"v1\", \"name\": \"Deep clean\"}]}")
                + ", \"product/getProductInfoById\": " + ok("{\"spuInfo\": {\"id\": \"v1\", \"name\": \"Deep clean\"},"
                + " \"skuList\": [{\"id\": \"sku1\", \"spuId\": \"v1\", \"stock\": " + stock + ", \"price\": 30.5,"
                + " \"specsJson\": \"[{\\\"key\\\": \\\"Rooms\\\", \\\"value\\\": \\\"3\\\"}]\"}]}");
    }

    @Test
    public void serviceHomeShowsAFailedReplyAndANetworkError() throws Exception {
        // Only the popular list is answered, and it is answered with a failure.
        backend("{\"mallHome/findPopularServicesList\": " + failed("Sellers unavailable") + "}");
        ServiceHomeActivity services = openServices();

        assertTrue(ShadowToast.showedToast("Sellers unavailable"));
        // Opening the screen once gives both toasts: the failed reply's msg verbatim, then this
        // fixed message that the test name calls a network error.
        assertTrue(ShadowToast.showedToast("请检查路径"));
        // Neither list fills after the failure, but each still has an adapter; otherwise
        // getAdapter() would be null here.
        assertEquals(0, ((RecyclerView) services.findViewById(R.id.listShop)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) services.findViewById(R.id.listNav)).getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutAKeywordShowsAHintAndSearchesNothing() throws Exception {
        backend("{}");
        tap(openServices().findViewById(R.id.btnSerch));
        SearchServiceActivity search = follow(SearchServiceActivity.class);

        EditText input = search.findViewById(R.id.etSerch);
        // Three spaces count as no keyword, so the app must trim the text before checking it.
        typeAndSearch(input, "   ");

        assertEquals("请输入关键词", lastToast());
        // A blank search opens no results screen, sends no search request and adds no history tag.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNull(backend.last("product/searchServerList"));
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.tagHistory)).getChildCount());
    }

    @Test
    public void collectingOrBookingAServiceAsksToSignInFirst() throws Exception {
        backend("{" + serviceItem(5) + "}");
        ServierDetailsActivity item = openServiceItem();

        // There is no signIn() call here, so both buttons meet the signed-out prompt.
        tap(item.findViewById(R.id.btnCollect));
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertEquals("你还没有登录，是否立刻登录？", ((TextView) signIn.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The first prompt is closed so that the booking button below is tapped on the detail
        // screen itself.
        signIn.dismiss();
        tap(item.findViewById(R.id.btnAccounts));
        assertEquals("你还没有登录，是否立刻登录？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_dialog_title)).getText().toString());

        // The prompts are only shown, never answered, so no collect request is sent, the toggle
        // stays unchecked and no screen opens.
        assertNull(backend.last("member/userCenter/collect"));
        assertFalse(((CheckedTextView) item.findViewById(R.id.btnCollect)).isChecked());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aServiceOutOfStockCannotBeBooked() throws Exception {
        backend("{" + serviceItem(0) + "}");
        // Once signed in, the booking button opens the spec dialog instead of the sign-in prompt.
        signIn();
        ServierDetailsActivity item = openServiceItem();

        tap(item.findViewById(R.id.btnAccounts));
        Dialog specs = ShadowDialog.getLatestDialog();
        assertTrue(specs.isShowing());
        // Stock 0 from serviceItem(0) keeps the dialog open with its submit disabled, so no order
        // screen starts.
        assertFalse(specs.findViewById(R.id.btn_submit).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aFailedCollectOrClaimShowsTheServersMessageAndChangesNothing() throws Exception {
        // The banner entry of type shop leads to seller s7. The seller starts with collect 0, and
        // the collect POST fails. The single coupon d1 is unclaimed (isGet 0), and its claim fails
        // too.
        backend("{\"mallHome/findBeannerList\": " + ok("[{\"type\": \"shop\", \"site\": \"server\", \"content\": \"s7\"}]") + ","
                + " \"shopShow/findShopInfoById\": " + ok("{\"shopInfo\": {\"nickname\": \"Sparkle\", \"collect\": 0}}") + ","
                + " \"POST member/userCenter/collect\": " + failed("Already collected") + ","
                + " \"discounts/findDiscountsypeList\": " + ok("[]") + ","
                + " \"discounts/findDiscountsList\": " + ok("{\"total\": 1, \"list\": [{\"id\": \"d1\", \"money\": 20.5, \"isGet\": 0}]}") + ","
                + " \"POST discounts/receiveACoupon\": " + failed("Coupons run out") + "}");
        signIn();
        ServiceHomeActivity services = openServices();
        ViewGroup banner = services.findViewById(R.id.banner);
        tap(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        ServiceShopDetailsActivity seller = follow(ServiceShopDetailsActivity.class);

        tap(seller.findViewById(R.id.btn_title_right));
        assertEquals("Already collected", lastToast());
        // The title bar keeps the icon_collection drawable it showed for collect 0, so a failed
        // collect leaves that state alone.
        assertEquals(R.drawable.icon_collection, shadowOf(((BaseTitleBar) seller.findViewById(R.id.titleBar))
                .getRightImageView().getDrawable()).getCreatedFromResId());

        tap(services.findViewById(R.id.ivCoupon));
        CollectcouponsServiceActivity coupons = follow(CollectcouponsServiceActivity.class);
        // Takes the first row of the list on the coupon pager's first page.
        TextView claim = row((RecyclerView) page((ViewPager) coupons.findViewById(R.id.viewPager), 0)
                .findViewById(R.id.recyclerList), 0).findViewById(R.id.tvReceive);
        tap(claim);
        // The claim is still sent with the coupon's id; only the reply fails.
        assertEquals("d1", backend.last("discounts/receiveACoupon").form.get("discountsId"));
        assertEquals("Coupons run out", lastToast());
        // The label stays at its unclaimed text after the failure.
        assertEquals("立即领取", claim.getText().toString());
    }
}

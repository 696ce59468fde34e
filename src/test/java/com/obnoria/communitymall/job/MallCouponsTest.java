/*
 * Drives the coupons screen from the mall home against scripted replies: each test registers the
 * replies, opens the screen through the coupons banner, then checks the recorded requests and the
 * rows shown. The tabs are the leading "全部" tab plus one per category that the type request
 * returns. Each tab sends one list request, and the leading tab's request carries no classify.
 * Collecting posts the coupon id and changes the button text only when the post succeeds; when
 * signed out, a prompt appears and nothing is posted. currentPage picks the fragment at the
 * pager's current index.
 */
package com.obnoria.communitymall.job;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.CollectcouponsActivity;
import com.obnoria.communitymall.activity.mall.MallHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Collecting coupons, listed per category behind a leading "全部" tab. */
public class MallCouponsTest extends MallTest {

    /**
     * Two coupons shared by both tests: d1 is not yet collected (isGet 0) and has one goods price,
     * while d2 is already collected (isGet 1), so the rows show the collect button and the
     * collected label respectively.
     */
    static final String COUPONS = ok("{'list':[{'id':'d1','shopName':'Green Grocer','name':'Fruit coupon','money':5.5,"
            + "'astrict':'15','isGet':0,'goodsInfoList':[{'price':3.5}]},{'id':'d2','shopName':'Milk Bar',"
            + "'name':'Dairy coupon','money':2.5,'astrict':'10','isGet':1}],'total':2}");

    /** From the mall home, the user taps the coupons banner. */
    CollectcouponsActivity openCoupons() {
        MallHomeActivity mall = openMall();
        tap(mall.findViewById(R.id.ivCoupon));
        return follow(CollectcouponsActivity.class);
    }

    @Test
    public void couponsAreListedPerCategoryAndOneIsCollected() throws Exception {
        // Only one category comes back, so the screen should build two tabs and send two list
        // requests.
        backend(data("discounts/findDiscountsypeList", ok("[{'id':'k1','name':'Fruit'}]"),
                "discounts/findDiscountsList", COUPONS, "POST discounts/receiveACoupon", ok("''")));
        signIn();
        CollectcouponsActivity coupons = openCoupons();

        assertEquals("goods", backend.last("discounts/findDiscountsypeList").query.get("type"));
        View tabs = coupons.findViewById(R.id.magic_indicator);
        assertEquals(Arrays.asList("全部", "Fruit"), texts(tabs));
        // A set makes the check hold whatever order the two tab pages load in; the leading tab's
        // request has no classify, hence the null entry.
        Set<String> classifies = new HashSet<>();
        for (BackendStandIn.Call call : calls("GET", "discounts/findDiscountsList")) {
            assertEquals("goods", call.query.get("type"));
            assertEquals("p1", call.query.get("plotId"));
            classifies.add(call.query.get("classify"));
        }
        assertEquals(new HashSet<>(Arrays.asList(null, "Fruit")), classifies);
        RecyclerView list = currentPage(coupons).findViewById(R.id.recyclerList);
        View first = row(list, 0);
        // Worked figures: money 5.5 appears as ￥5.5 as given, the goods price 3.5 as ￥3.50 with
        // two decimals, and astrict 15 inside the threshold text.
        assertTrue(texts(first).containsAll(Arrays.asList("Green Grocer", "￥5.5", "满15元可用", "Fruit coupon",
                "立即领取", "￥3.50")));
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("Milk Bar", "Dairy coupon", "已领取")));

        // The collect button sits in a nested list inside the first coupon row, so that row's own
        // recyclerList is searched, not the page's.
        View receive = row((RecyclerView) first.findViewById(R.id.recyclerList), 0).findViewById(R.id.tvReceive);
        tap(receive);
        assertEquals("d1", backend.last("discounts/receiveACoupon").form.get("discountsId"));
        assertEquals(Arrays.asList("已领取"), texts(receive));

        tap(withText(tabs, "Fruit"));
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView fruit = currentPage(coupons).findViewById(R.id.recyclerList);
        // The Fruit page receives the same COUPONS reply, so it also lists both coupons.
        assertEquals(2, fruit.getAdapter().getItemCount());
    }

    @Test
    public void collectingACouponAsksToSignInAndShowsTheServersMessage() throws Exception {
        // An empty category list leaves only the leading tab, and the collect post is scripted to
        // fail.
        backend(data("discounts/findDiscountsypeList", ok("[]"), "discounts/findDiscountsList", COUPONS,
                "POST discounts/receiveACoupon", failed("All coupons are gone")));
        CollectcouponsActivity coupons = openCoupons();
        View first = row((RecyclerView) currentPage(coupons).findViewById(R.id.recyclerList), 0);
        View receive = row((RecyclerView) first.findViewById(R.id.recyclerList), 0).findViewById(R.id.tvReceive);
        tap(receive);
        assertEquals("你还没有登录，是否立刻登录？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // The sign-in prompt stops the post, so no collect request is recorded before signing in.
        assertNull(backend.last("discounts/receiveACoupon"));

        signIn();
        tap(receive);
        assertEquals("d1", backend.last("discounts/receiveACoupon").form.get("discountsId"));
        // The failing reply's message is toasted and the button keeps its collect text.
        assertEquals("All coupons are gone", lastToast());
        assertEquals(Arrays.asList("立即领取"), texts(receive));
    }

    /** The view of the tab's page the pager shows. */
    static View currentPage(CollectcouponsActivity coupons) {
        // Assumes the fragment manager lists the tab fragments in pager order, so the pager index
        // selects the shown fragment.
        int current = ((ViewPager) coupons.findViewById(R.id.viewPager)).getCurrentItem();
        Fragment fragment = coupons.getSupportFragmentManager().getFragments().get(current);
        return fragment.getView();
    }
}

/*
 * Walks each service job from the home screen's service entry, with every backend reply stubbed as
 * JSON per route. openServices, row, texts, page, tabTitle, pullUp and similar helpers come from
 * the base ServiceTest. Each test opens a screen, reads its rows, then asserts both on what is
 * shown and on the query or form the screen sent. Later replies are swapped in with backend.put
 * before a pull-up or filter change, so the assertions after it see the new data. SERVICE_ITEM is
 * left unclosed so each test can append its own routes.
 */
package com.obnoria.communitymall.job;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;
import com.obnoria.communitymall.activity.mall.ShowImageActivity;
import com.obnoria.communitymall.activity.service.CollectcouponsServiceActivity;
import com.obnoria.communitymall.activity.service.SearchServiceActivity;
import com.obnoria.communitymall.activity.service.ServiceClassifActivity;
import com.obnoria.communitymall.activity.service.ServiceHomeActivity;
import com.obnoria.communitymall.activity.service.ServiceShopDetailsActivity;
import com.obnoria.communitymall.activity.service.ServiceShopListActivity;
import com.obnoria.communitymall.activity.service.ServierDetailsActivity;
import com.obnoria.communitymall.fragment.mall.EvaluateListFragment;
import com.obnoria.communitymall.fragment.mall.ShopInfoFragment;
import com.willy.ratingbar.ScaleRatingBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import backend.BackendStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service jobs, each from the home screen's service entry.
 */
public class ServiceJobTest extends ServiceTest {

    @Test
    public void serviceHomeShowsCategoriesBannerAndSellersPageByPage() throws Exception {
        // Three home routes: two categories, one banner pointing at shop s7 with site server, and
        // a first page of sellers whose total of 10 leaves room for one more page.
        backend("{\"mallHome/findClassifyList\": " + ok("[{\"id\": \"k1\", \"name\": \"Cleaning\"},"
                + " {\"id\": \"k2\", \"name\": \"Repair\"}]") + ","
                + " \"mallHome/findBeannerList\": " + ok("[{\"type\": \"shop\", \"site\": \"server\", \"content\": \"s7\"}]") + ","
                + " \"mallHome/findPopularServicesList\": " + ok("{\"total\": 10, \"list\": [{\"id\": \"v1\","
                + " \"name\": \"Deep clean\", \"shopName\": \"Sparkle\", \"sales\": 12, \"minPrice\": 30.5,"
                + " \"tags\": \"fast,tidy\"}" + rows("Seller", 8) + "]}") + "}");
        ServiceHomeActivity services = openServices();

        RecyclerView categories = services.findViewById(R.id.listNav);
        assertEquals("Cleaning", ((TextView) row(categories, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Repair", ((TextView) row(categories, 1).findViewById(R.id.tvName)).getText().toString());
        // After the loaded categories comes the fixed all-categories cell, which the next test
        // taps to open the category screen.
        assertEquals("全部分类", ((TextView) row(categories, 2).findViewById(R.id.tvName)).getText().toString());
        RecyclerView sellers = services.findViewById(R.id.listShop);
        // The detailed seller plus those from rows make nine on the first page, one short of the
        // total of 10.
        assertEquals(9, sellers.getAdapter().getItemCount());
        // texts reads the row's text views in order; the price 30.5 shows as ￥30.50 with two
        // decimals, and the sales count gets its label.
        assertEquals("[Deep clean, Sparkle, fast, tidy, ￥30.50, 成交量 12]", texts(row(sellers, 0)).toString());
        // The first load asks for page 1 and also sends the plat value checked below.
        assertEquals("1", backend.last("mallHome/findPopularServicesList").query.get("pageNum"));
        assertEquals("30.57", backend.last("mallHome/findPopularServicesList").query.get("plat"));

        // The next page's reply is swapped in before the pull-up, so the load-more call returns
        // it.
        backend.put("mallHome/findPopularServicesList", ok("{\"total\": 10, \"list\": [{\"id\": \"v2\","
                + " \"name\": \"Pipe fix\", \"shopName\": \"Plumbers\", \"sales\": 3, \"minPrice\": 80}]}"));
        pullUp(services.findViewById(R.id.refreshLayout));
        assertEquals("2", backend.last("mallHome/findPopularServicesList").query.get("pageNum"));
        // The new row is appended rather than replacing the list: 9 + 1 = 10, matching the total,
        // and it sits at index 9.
        assertEquals(10, sellers.getAdapter().getItemCount());
        assertEquals("Pipe fix", ((TextView) row(sellers, 9).findViewById(R.id.tvTitle)).getText().toString());

        ViewGroup banner = services.findViewById(R.id.banner);
        // The banner's first child holds its pages; tapping the first page opens the shop named by
        // the banner's content.
        tap(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        follow(ServiceShopDetailsActivity.class);
        assertEquals("s7", backend.last("shopShow/findShopInfoById").query.get("shopId"));
    }

    @Test
    public void categoriesShowTwoPanesAndACategoryOpensItsList() throws Exception {
        // Each category carries its sub-categories in sonClassifyList, and these fill the right
        // pane of the category screen.
        backend("{\"mallHome/findClassifyList\": " + ok("[{\"id\": \"k1\", \"name\": \"Cleaning\", \"sonClassifyList\":"
                + " [{\"id\": \"k11\", \"name\": \"Windows\"}, {\"id\": \"k12\", \"name\": \"Carpets\"}]},"
                + " {\"id\": \"k2\", \"name\": \"Repair\", \"sonClassifyList\": [{\"id\": \"k21\", \"name\": \"Pipes\"}]}]") + "}");
        ServiceHomeActivity services = openServices();
        // Row 2 is the all-categories cell after the two loaded categories.
        tap(row((RecyclerView) services.findViewById(R.id.listNav), 2).findViewById(R.id.layout));
        ServiceClassifActivity categories = follow(ServiceClassifActivity.class);

        RecyclerView left = categories.findViewById(R.id.recyclerLeft);
        RecyclerView right = categories.findViewById(R.id.recyclerRight);
        // The first category starts checked.
        assertTrue(((CheckedTextView) row(left, 0).findViewById(R.id.btnType)).isChecked());
        assertEquals("Repair", ((TextView) row(left, 1).findViewById(R.id.btnType)).getText().toString());
        // The right pane's first row shows the category name followed by its sub-categories.
        assertEquals("[Cleaning, Windows, Carpets]", texts(row(right, 0)).toString());
        // Tapping the second category moves the check to it, and the first is unchecked.
        tap(row(left, 1).findViewById(R.id.btnType));
        assertTrue(((CheckedTextView) row(left, 1).findViewById(R.id.btnType)).isChecked());
        assertFalse(((CheckedTextView) row(left, 0).findViewById(R.id.btnType)).isChecked());

        // The second right-pane row nests its own list, whose first cell is the sub-category
        // Pipes.
        View pipes = row((RecyclerView) row(right, 1).findViewById(R.id.rec_right), 0);
        assertEquals("[Pipes]", texts(pipes).toString());
        tap(pipes.findViewById(R.id.layout));
        ServiceShopListActivity list = follow(ServiceShopListActivity.class);
        // The shop list's first filter tab joins parent and sub names with a slash, and the search
        // filters by the sub id k21.
        assertEquals("Repair/Pipes", texts(list.findViewById(R.id.dropDownMenu)).get(0));
        assertEquals("k21", backend.last("product/searchServerList").query.get("classifyIds"));
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndClearsIt() throws Exception {
        backend("{\"hotWord/findNewestHotWord\": " + ok("{\"list\": [{\"word\": \"sofa\"}, {\"word\": \"pipes\"}]}") + ","
                + " \"product/searchServerList\": " + ok("{\"total\": 1, \"list\": [{\"id\": \"v1\", \"name\": \"Carpet wash\"}]}") + "}");
        ServiceHomeActivity services = openServices();
        tap(services.findViewById(R.id.btnSerch));
        SearchServiceActivity search = follow(SearchServiceActivity.class);

        assertEquals("[sofa, pipes]", texts(search.findViewById(R.id.tagHot)).toString());
        // Hot words are requested with type server.
        assertEquals("server", backend.last("hotWord/findNewestHotWord").query.get("type"));
        EditText input = search.findViewById(R.id.etSerch);
        // typeAndSearch fills the box and fires the search, which opens the results and also
        // records the word that the history shows later.
        typeAndSearch(input, "carpet");
        ServiceShopListActivity results = follow(ServiceShopListActivity.class);
        assertEquals("carpet", backend.last("product/searchServerList").query.get("searchContent"));
        assertEquals("Carpet wash", ((TextView) row((RecyclerView) results.findViewById(R.id.recyclerList), 0)
                .findViewById(R.id.tvTitle)).getText().toString());

        // Opening search again from the same service home shows the earlier word in the history
        // tags.
        tap(services.findViewById(R.id.btnSerch));
        search = follow(SearchServiceActivity.class);
        assertEquals("[carpet]", texts(search.findViewById(R.id.tagHistory)).toString());
        tap(search.findViewById(R.id.btnClear));
        // The clear button asks first in a dialog, and pressing its OK button empties the tags.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清空历史记录？", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        tap(dialog.findViewById(R.id.btn_ok));
        assertEquals("[]", texts(search.findViewById(R.id.tagHistory)).toString());
        // Reopening search still shows no history, so the clear also reached the store that
        // history is read from.
        tap(services.findViewById(R.id.btnSerch));
        search = follow(SearchServiceActivity.class);
        assertEquals("[]", texts(search.findViewById(R.id.tagHistory)).toString());
    }

    @Test
    public void searchResultsFilterSortAndPageWithEachRowsTags() throws Exception {
        backend("{\"hotWord/findNewestHotWord\": " + ok("{\"list\": [{\"word\": \"sofa\"}]}") + ","
                + " \"mallHome/findClassifyList\": " + ok("[{\"id\": \"k1\", \"name\": \"Cleaning\"},"
                + " {\"id\": \"k2\", \"name\": \"Repair\", \"sonClassifyList\": [{\"id\": \"k21\", \"name\": \"Pipes\"}]}]") + ","
                + " \"product/searchServerList\": " + ok("{\"total\": 3, \"list\": [{\"id\": \"v1\", \"name\": \"Sofa wash\","
                + " \"tags\": \"fast,tidy\"}, {\"id\": \"v2\", \"name\": \"Sofa fix\", \"tags\": \"cheap\"}]}") + "}");
        tap(openServices().findViewById(R.id.btnSerch));
        SearchServiceActivity search = follow(SearchServiceActivity.class);
        // Tapping the first hot word runs a search for it and fills the results screen's box.
        tap(((ViewGroup) search.findViewById(R.id.tagHot)).getChildAt(0));
        ServiceShopListActivity results = follow(ServiceShopListActivity.class);

        assertEquals("sofa", ((EditText) results.findViewById(R.id.etSerch)).getText().toString());
        assertEquals("sofa", backend.last("product/searchServerList").query.get("searchContent"));
        RecyclerView list = results.findViewById(R.id.recyclerList);
        // Each row shows only its own tags.
        assertEquals("[fast, tidy]", texts(row(list, 0).findViewById(R.id.tag)).toString());
        assertEquals("[cheap]", texts(row(list, 1).findViewById(R.id.tag)).toString());

        // A fresh reply for the filter step: the first row has no tags, the second has one, and
        // rows adds seven more, giving nine of a total of ten.
        backend.put("product/searchServerList", ok("{\"total\": 10, \"list\": [{\"id\": \"v3\", \"name\": \"Pipe fix\"},"
                + " {\"id\": \"v4\", \"name\": \"Pipe swap\", \"tags\": \"new\"}" + rows("Pipe", 7) + "]}"));
        // The drop-down menu's first child holds the tab strip; tab 0 is the category filter and
        // tab 1 the sort.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) results.findViewById(R.id.dropDownMenu)).getChildAt(0);
        tap(tabs.getChildAt(0));
        // Choosing the left pane's second entry, Repair, reloads at once filtered by k2.
        tap(row((RecyclerView) results.findViewById(R.id.rvLeftContent), 1).findViewById(R.id.ctContent));
        assertEquals("k2", backend.last("product/searchServerList").query.get("classifyIds"));
        // Picking the right pane's second entry narrows the filter to the sub id k21.
        tap(row((RecyclerView) results.findViewById(R.id.rvRightContent), 1).findViewById(R.id.ctContent));
        assertEquals("k21", backend.last("product/searchServerList").query.get("classifyIds"));
        assertEquals("Repair/Pipes", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Pipe fix", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());
        // The first row must show no tags, although the row before the filter showed two.
        assertEquals("[]", texts(row(list, 0).findViewById(R.id.tag)).toString());
        assertEquals("[new]", texts(row(list, 1).findViewById(R.id.tag)).toString());

        tap(tabs.getChildAt(1));
        // The sort list's second entry sends order monthSales and renames the tab.
        tap(row((RecyclerView) results.findViewById(R.id.rvContent), 1).findViewById(R.id.ctContent));
        assertEquals("monthSales", backend.last("product/searchServerList").query.get("order"));
        assertEquals("销量优先", ((TextView) tabs.getChildAt(1)).getText().toString());

        backend.put("product/searchServerList", ok("{\"total\": 10, \"list\": [{\"id\": \"v5\", \"name\": \"Pipe clean\"}]}"));
        // Paging keeps the chosen filter: page 2 still carries k21, and its one row joins the nine
        // to make ten.
        pullUp(results.findViewById(R.id.refreshLayout));
        assertEquals("2", backend.last("product/searchServerList").query.get("pageNum"));
        assertEquals("k21", backend.last("product/searchServerList").query.get("classifyIds"));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Pipe clean", ((TextView) row(list, 9).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void sellerPageShowsItsDetailsTabsAndIsCollected() throws Exception {
        // The seller reply holds shop info, one discount and two product kinds; the star score and
        // the discount's limit and amount are turned into display values below.
        backend("{\"mallHome/findBeannerList\": " + ok("[{\"type\": \"shop\", \"site\": \"server\", \"content\": \"s7\"}]") + ","
                + " \"shopShow/findShopInfoById\": " + ok("{\"shopInfo\": {\"nickname\": \"Sparkle\", \"star\": 9,"
                + " \"notice\": \"Open daily\", \"collect\": 0, \"address\": \"8 River Road\"},"
                + " \"discountsList\": [{\"astrict\": 30, \"money\": 15.5}],"
                + " \"classifyList\": [{\"name\": \"Deep\"}, {\"name\": \"Quick\"}]}") + ","
                + " \"shopShow/findShopProductList\": " + ok("{\"total\": 1, \"list\": [{\"id\": \"v1\", \"name\": \"Deep clean\","
                + " \"miniMoney\": 30.5}]}") + ","
                + " \"shopShow/findShopReviewList\": " + ok("{\"total\": 1, \"list\": [{\"content\": \"Great job\","
                + " \"createTime\": \"2026-12-01 10:00\", \"nickname\": \"Ann\", \"shopStar\": 8}]}") + ","
                + " \"POST member/userCenter/collect\": " + ok("\"\"") + "}");
        signIn();
        ViewGroup banner = openServices().findViewById(R.id.banner);
        tap(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        ServiceShopDetailsActivity seller = follow(ServiceShopDetailsActivity.class);

        // The shop info request carries type server.
        assertEquals("server", backend.last("shopShow/findShopInfoById").query.get("type"));
        assertEquals("Sparkle", ((TextView) seller.findViewById(R.id.tvName)).getText().toString());
        // A star value of 9 is expected to show as a rating of 4.5.
        assertEquals(4.5f, ((ScaleRatingBar) seller.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        // The discount tag joins the limit 30 and the amount 15.5 as 30减15.5.
        assertEquals("[30减15.5]", texts(seller.findViewById(R.id.tag)).toString());
        assertTrue(texts(seller.findViewById(R.id.tvNotice)).contains("Open daily"));

        RecyclerView kinds = seller.findViewById(R.id.recyclerListType);
        // The first kind starts checked, and its name rather than an id goes out as shopClassify
        // together with the shop id.
        assertTrue(((CheckedTextView) row(kinds, 0).findViewById(R.id.ctvType)).isChecked());
        assertEquals("Deep", backend.last("shopShow/findShopProductList").query.get("shopClassify"));
        assertEquals("s7", backend.last("shopShow/findShopProductList").query.get("shopId"));
        View service = row((RecyclerView) seller.findViewById(R.id.recyclerList), 0);
        assertEquals("Deep clean", ((TextView) service.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("￥30.50", ((TextView) service.findViewById(R.id.tvPrice)).getText().toString());
        // Tapping the second kind reloads the products for that kind.
        tap(row(kinds, 1).findViewById(R.id.ctvType));
        assertEquals("Quick", backend.last("shopShow/findShopProductList").query.get("shopClassify"));

        ViewPager pages = seller.findViewById(R.id.viewPager);
        // tabTitle finds the tab by its title; the reviews tab is page 1.
        tap(tabTitle(seller, "评价"));
        assertEquals(1, pages.getCurrentItem());
        View review = row((RecyclerView) fragment(seller, EvaluateListFragment.class).getView().findViewById(R.id.recyclerList), 0);
        // The review row shows the nickname, the date part of createTime without its clock time,
        // and the content.
        assertEquals("[Ann, 2026-12-01, Great job]", texts(review).toString());
        tap(tabTitle(seller, "商家"));
        assertEquals("8 River Road", ((TextView) fragment(seller, ShopInfoFragment.class).getView()
                .findViewById(R.id.tvAddress)).getText().toString());

        // The right icon starts as the not-collected drawable because collect is 0.
        BaseTitleBar titleBar = seller.findViewById(R.id.titleBar);
        assertTrue(titleBar.getRightImageView().isShown());
        assertEquals(R.drawable.icon_collection, shadowOf(titleBar.getRightImageView().getDrawable()).getCreatedFromResId());
        tap(seller.findViewById(R.id.btn_title_right));
        // Collecting posts a form with type shop and the shop id, after which the icon switches to
        // the collected drawable.
        assertEquals("shop", backend.last("member/userCenter/collect").form.get("type"));
        assertEquals("s7", backend.last("member/userCenter/collect").form.get("objId"));
        assertEquals(R.drawable.icon_collected, shadowOf(titleBar.getRightImageView().getDrawable()).getCreatedFromResId());
    }

    /** The service the seller row of the service home opens, with its video, pictures and spec. */
    private static final String SERVICE_ITEM = "{\"mallHome/findPopularServicesList\": " + ok("{\"total\": 1,"
            + " \"list\": [{\"id\": \"v1\", \"name\": \"Deep clean\"}]}") + ","
            + " \"product/getProductInfoById\": " + ok("{\"isCollect\": 0, \"spuInfo\": {\"id\": \"v1\", \"shopId\": \"s7\","
            + " \"name\": \"Deep clean\", \"voideo\": \"https://media.example/v1.mp4\", \"cover\": \"https://media.example/c.png\","
            + " \"moreImgs\": \"https://media.example/a.png,https://media.example/b.png\", \"miniMoney\": 30.5, \"originPrice\": 40,"
            + " \"tags\": \"fast,tidy\", \"sales\": 12, \"specsListJson\": \"[{\\\"key\\\": \\\"Rooms\\\"}]\","
            + " \"imgtext\": \"<p>Three rooms</p>\"}, \"shopInfo\": {\"nickname\": \"Sparkle\", \"address\": \"8 River Road\"},"
            + " \"skuList\": [{\"id\": \"sku1\", \"spuId\": \"v1\", \"stock\": 5, \"price\": 30.5,"
            + " \"specsJson\": \"[{\\\"key\\\": \\\"Rooms\\\", \\\"value\\\": \\\"3\\\"}]\"}]}");

    @Test
    public void serviceItemShowsItsDetailsAndIsBooked() throws Exception {
        // Only the closing brace is appended, so no POST route is stubbed in this test.
        backend(SERVICE_ITEM + "}");
        signIn();
        ServierDetailsActivity item = openServiceItem();

        // The product is requested by the id from the seller row, v1.
        assertEquals("v1", backend.last("product/getProductInfoById").query.get("productId"));
        ViewPager bannerPages = (ViewPager) ((ViewGroup) item.findViewById(R.id.top_banner)).getChildAt(0);
        // Three banner pages: the video first, then the two pictures from moreImgs.
        assertEquals(3, bannerPages.getAdapter().getCount());
        assertEquals("￥30.50", ((TextView) item.findViewById(R.id.tvPrice)).getText().toString());
        // Prices keep two decimals, so 40 shows as ￥40.00.
        assertEquals("￥40.00", ((TextView) item.findViewById(R.id.tvOldPrice)).getText().toString());
        assertEquals("Deep clean", ((TextView) item.findViewById(R.id.tvServierName)).getText().toString());
        assertEquals("[fast, tidy]", texts(item.findViewById(R.id.tag)).toString());
        assertEquals("销量 12", ((TextView) item.findViewById(R.id.tvSalesNum)).getText().toString());
        // The hint lists the spec keys taken from specsListJson.
        assertEquals("请选择：Rooms", ((TextView) item.findViewById(R.id.tvSelectSku)).getHint().toString());
        assertEquals("Sparkle", ((TextView) item.findViewById(R.id.tvShopName)).getText().toString());
        // The rich text reaches the web view through loadDataWithBaseURL, and the loaded data must
        // contain the HTML.
        assertTrue(shadowOf((WebView) item.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<p>Three rooms</p>"));

        // Booking opens the spec dialog first, and its total shows the SKU price.
        tap(item.findViewById(R.id.btnAccounts));
        Dialog specs = ShadowDialog.getLatestDialog();
        assertEquals("￥30.50", ((TextView) specs.findViewById(R.id.tvTotalPrice)).getText().toString());
        tap(specs.findViewById(R.id.btn_submit));
        // peek leaves the intent queued, so follow below can still open the confirm screen.
        Intent booking = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The booking carries fromStr 2, the only SKU's id and a quantity of 1, all as strings.
        assertEquals("2", booking.getStringExtra("fromStr"));
        assertEquals("sku1", booking.getStringExtra("skuId"));
        assertEquals("1", booking.getStringExtra("buyNum"));
        follow(ConfirmOrderActivity.class);
    }

    @Test
    public void serviceItemIsCollectedSharedAndItsPicturesOpen() throws Exception {
        // The collect route is appended before the shared reply is closed.
        backend(SERVICE_ITEM + ", \"POST member/userCenter/collect\": " + ok("\"\"") + "}");
        signIn();
        ServierDetailsActivity item = openServiceItem();

        tap(item.findViewById(R.id.btnCollect));
        // Collecting posts type server with the product id and checks the button.
        assertEquals("server", backend.last("member/userCenter/collect").form.get("type"));
        assertEquals("v1", backend.last("member/userCenter/collect").form.get("objId"));
        assertTrue(((CheckedTextView) item.findViewById(R.id.btnCollect)).isChecked());

        // Sharing picks the WeChat cell, and the params the share platform received must hold the
        // item's name and a link carrying its product id.
        tap(item.findViewById(R.id.btnShare));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin));
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getShareParams();
        assertEquals("Deep clean", shared.getTitle());
        assertTrue(shared.getUrl().contains("productId=v1"));

        ViewPager bannerPages = (ViewPager) ((ViewGroup) item.findViewById(R.id.top_banner)).getChildAt(0);
        // swipeTo moves the banner to a page and returns that page's view; page 0 is the video,
        // and tapping it shows the player.
        tap(swipeTo(bannerPages, 0));
        assertEquals(View.VISIBLE, item.findViewById(R.id.video_play).getVisibility());
        tap(item.findViewById(R.id.close_video));
        // Closing the video brings the banner back into view.
        assertEquals(View.VISIBLE, item.findViewById(R.id.top_banner).getVisibility());
        // Page 2 is the second picture, so the viewer opens at index 1, because the video page
        // comes before the pictures.
        tap(swipeTo(bannerPages, 2));
        Intent pictures = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(1, pictures.getIntExtra("index", -1));
        // Only the two moreImgs pictures are passed, without the video or the cover.
        assertEquals("[https://media.example/a.png, https://media.example/b.png]",
                pictures.getStringArrayListExtra("images").toString());
        follow(ShowImageActivity.class);
    }

    @Test
    public void couponsShowPerCategoryAndOneIsCollected() throws Exception {
        // One coupon type and one unreceived coupon, since isGet is 0.
        backend("{\"discounts/findDiscountsypeList\": " + ok("[{\"id\": \"t1\", \"name\": \"Cleaning\"}]") + ","
                + " \"discounts/findDiscountsList\": " + ok("{\"total\": 1, \"list\": [{\"id\": \"d1\", \"shopName\": \"Sparkle\","
                + " \"money\": 20.5, \"astrict\": \"100\", \"name\": \"Spring deal\", \"scopeName\": \"All services\","
                + " \"useTime\": \"2026-12-31\", \"isGet\": 0}]}") + ","
                + " \"POST discounts/receiveACoupon\": " + ok("\"\"") + "}");
        signIn();
        tap(openServices().findViewById(R.id.ivCoupon));
        CollectcouponsServiceActivity coupons = follow(CollectcouponsServiceActivity.class);

        // Coupon types are requested with type server.
        assertEquals("server", backend.last("discounts/findDiscountsypeList").query.get("type"));
        List<String> classifies = new ArrayList<>();
        // Every list call is gathered, because the screen makes one per tab and only the last
        // would otherwise be seen.
        for (BackendStandIn.Call call : backend.calls()) {
            if (call.path.equals("discounts/findDiscountsList")) {
                assertEquals("server", call.query.get("type"));
                classifies.add(call.query.get("classify"));
            }
        }
        // Two list calls: one with no classify and one with the type's name, sent by name rather
        // than by its id t1.
        assertEquals(2, classifies.size());
        assertTrue(classifies.contains(null));
        assertTrue(classifies.contains("Cleaning"));
        ViewPager pages = coupons.findViewById(R.id.viewPager);
        View coupon = row((RecyclerView) page(pages, 0).findViewById(R.id.recyclerList), 0);
        // The row's texts in order; the amount 20.5 shows as ￥20.5 without padding to two
        // decimals, and the limit 100 appears inside its label.
        assertEquals("[Sparkle, ￥20.5, 满100元可用, Spring deal, 使用范围：All services, 2026-12-31, 立即领取]",
                texts(coupon).toString());
        // Receiving posts the coupon id and relabels the button as received.
        tap(coupon.findViewById(R.id.tvReceive));
        assertEquals("d1", backend.last("discounts/receiveACoupon").form.get("discountsId"));
        assertEquals("已领取", ((TextView) coupon.findViewById(R.id.tvReceive)).getText().toString());

        // The tab named after the coupon type is page 1, and its list shows the same coupon.
        tap(tabTitle(coupons, "Cleaning"));
        assertEquals(1, pages.getCurrentItem());
        assertEquals("Spring deal", ((TextView) row((RecyclerView) page(pages, 1).findViewById(R.id.recyclerList), 0)
                .findViewById(R.id.tvTitle)).getText().toString());
    }
}

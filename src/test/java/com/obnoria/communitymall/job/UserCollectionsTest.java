/*
 * Drives the collections screen from the user centre and checks what its three tabs ask for and
 * show. Each test first sets the backend's answers, then signs in and opens the screen through
 * openCollections. COLLECTED answers every collect request with one goods-shaped row, which the
 * shop, goods and service tabs all render in their own way. fullPage instead answers with twenty
 * rows out of forty, so the goods list has a second page to load.
 */
package com.obnoria.communitymall.job;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.GoodsDetailsActivity;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;
import com.obnoria.communitymall.activity.service.ServierDetailsActivity;
import com.obnoria.communitymall.activity.usercenter.CollectionActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My collections, opened from the user centre: shops, goods and services tabs. */
public class UserCollectionsTest extends UserJobTest {

    /**
     * One row serves all three tabs: its name fills a shop's seller name, its sales fill a
     * service's volume, and its id g1 is what each details screen receives. total is 2 while list
     * holds one row.
     */
    private static final String COLLECTED = "\"member/userCenter/collect\": {\"code\": 200, \"msg\": \"\", \"data\": "
            + "{\"total\": 2, \"list\": [{\"id\": \"g1\", \"name\": \"Green Tea\", \"img\": \"\", \"price\": 12.5, "
            + "\"sales\": 30, \"stars\": 8, \"tags\": \"fresh,local\"}]}}";

    /**
     * Callers must have set the backend's answers and signed in first, because the user centre is
     * opened on the way in.
     */
    private CollectionActivity openCollections() {
        UserCenterActivity centre = openUserCentre();
        tap(centre.findViewById(R.id.rvCollection));
        return follow(CollectionActivity.class);
    }

    /** A full page of 20 collected goods, g1 to g20, of 40 in all. */
    private static String fullPage() {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            // The first row gets no leading comma, so the rows join into a valid JSON array: i=1
            // appends the g1 object, i=2 appends a comma and the g2 object, and so on up to g20.
            list.append(i == 1 ? "" : ",").append("{\"id\": \"g").append(i).append("\", \"name\": \"Green Tea ")
                    .append(i).append("\", \"price\": 12.5, \"sales\": 30}");
        }
        // total 40 against 20 listed rows leaves another page to ask for. The same answer serves
        // every pageNum, so after page two the adapter holds 40 rows, though they repeat g1 to
        // g20.
        return "\"member/userCenter/collect\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 40, \"list\": ["
                + list + "]}}";
    }

    @Test
    public void collectedGoodsArePagedAndOneIsRemovedOnItsScreen() throws Exception {
        backend("{" + USER + ", " + fullPage() + ", \"POST member/userCenter/collect\": " + OK + ", "
                + "\"product/getProductInfoById\": {\"code\": 200, \"msg\": \"\", \"data\": {\"isCollect\": 1, "
                + "\"spuInfo\": {\"id\": \"g1\", \"shopId\": \"s1\", \"name\": \"Green Tea\"}}}}");
        signIn();
        CollectionActivity collections = openCollections();
        ViewPager pager = collections.findViewById(R.id.viewPager);
        // The tab is found by its label. The pager index it reaches, 1, places goods between shops
        // at page 0 and services at page 2.
        tap(withText(collections.findViewById(R.id.magic_indicator), "商品"));
        assertEquals(1, pager.getCurrentItem());
        View goods = page(pager, 1);
        RecyclerView list = goods.findViewById(R.id.rvContent);
        // The lookup filters by type=goods because the other tabs ask the same path with a
        // different type.
        assertEquals("20", lastAsking("member/userCenter/collect", "type", "goods").query.get("pageSize"));
        assertEquals("1", lastAsking("member/userCenter/collect", "type", "goods").query.get("pageNum"));
        View row = row(list, 0);
        assertEquals("Green Tea 1", text(row, R.id.tvName));
        // The price 12.5 is drawn with two decimals.
        assertEquals("12.50", text(row, R.id.tvPrice));
        assertEquals("已售 30", text(row, R.id.tvSalesNum));

        // The list is scrolled to its last row, index 19 of 20, before the pull-up, as a user
        // would reach the end; the pull-up then asks for pageNum 2.
        list.scrollToPosition(19);
        settle();
        pullUp(goods.findViewById(R.id.refreshLayout));
        assertEquals("2", lastAsking("member/userCenter/collect", "type", "goods").query.get("pageNum"));
        // 20 rows from page one plus 20 from page two.
        assertEquals(40, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        tap(row(list, 0));
        GoodsDetailsActivity item = follow(GoodsDetailsActivity.class);
        // The tapped row's id is sent to the goods details request as productId.
        assertEquals("g1", backend.last("product/getProductInfoById").query.get("productId"));
        CheckedTextView collect = item.findViewById(R.id.btnCollect);
        // isCollect 1 in the details answer makes the button start out checked.
        assertTrue(collect.isChecked());
        tap(collect);

        // The removal is a POST to the same collect path, with type and objId in its form. The
        // button unchecks once it is done.
        Map<String, String> removed = backend.last("member/userCenter/collect").form;
        assertEquals("goods", removed.get("type"));
        assertEquals("g1", removed.get("objId"));
        assertFalse(collect.isChecked());
    }

    @Test
    public void shopAndServiceRowsOpenTheirScreens() throws Exception {
        backend("{" + USER + ", " + COLLECTED + "}");
        signIn();
        CollectionActivity collections = openCollections();
        ViewPager pager = collections.findViewById(R.id.viewPager);
        // The shops tab is page 0 and shows first, so its first row is read without tapping a tab.
        View shop = row((RecyclerView) page(pager, 0).findViewById(R.id.rvContent), 0);
        assertEquals("Green Tea", text(shop, R.id.tvSellerName));
        tap(shop);
        // The row's id is handed to the shop screen as the id extra.
        assertEquals("g1", follow(ShopDetailsActivity.class).getIntent().getStringExtra("id"));

        tap(withText(collections.findViewById(R.id.magic_indicator), "服务"));
        View service = row((RecyclerView) page(pager, 2).findViewById(R.id.rvContent), 0);
        // The service tab labels the same sales value with a different prefix than the goods tab
        // uses.
        assertEquals("成交量 30", text(service, R.id.tvSalesNum));
        tap(service);
        assertEquals("g1", follow(ServierDetailsActivity.class).getIntent().getStringExtra("id"));
    }
}

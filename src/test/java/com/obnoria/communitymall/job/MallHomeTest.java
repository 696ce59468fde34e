/*
 * Checks the mall home's shortcuts, banner and nearby-shop list against scripted replies, and
 * where each entry leads. The nearby list is paged: pulling up asks for the next pageNum and
 * appends, and pulling down asks for page 1 and replaces the rows. A second test checks that a
 * home with nothing scripted and a failing shop reply each end in a toast, with the shop list left
 * empty.
 */
package com.obnoria.communitymall.job;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.MallHomeActivity;
import com.obnoria.communitymall.activity.mall.ShopClassifActivity;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;
import com.obnoria.communitymall.activity.mall.ShopListActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mall home, opened from home's mall tile. */
public class MallHomeTest extends MallTest {

    @Test
    public void mallHomeShowsShortcutsBannerAndNearbyShopsPagedAndEachOpensItsScreen() throws Exception {
        // Only one shop comes back, but total 2 tells the list there is another page to load.
        backend(data(
                "mallHome/findClassifyList", ok("[{'id':'c1','name':'Fruit'},{'id':'c2','name':'Dairy'}]"),
                "mallHome/findBeannerList", ok("[{'type':'shop','site':'goods','content':'s9','img':''}]"),
                "mallHome/findNearbyShopList", ok("{'list':[{'shopId':'s1','nickname':'Green Grocer',"
                        + "'distance':1200,'goodsNum':12,'star':9,'discounts':'满20减5'}],'total':2}")));
        MallHomeActivity mall = openMall();

        RecyclerView nav = mall.findViewById(R.id.listNav);
        // Two categories plus a trailing all-categories entry give three shortcut rows.
        assertEquals(3, nav.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Fruit"), texts(row(nav, 0)));
        assertEquals(Arrays.asList("全部分类"), texts(row(nav, 2)));
        assertEquals("goods", backend.last("mallHome/findClassifyList").query.get("type"));
        assertEquals("p1", backend.last("mallHome/findBeannerList").query.get("plotId"));
        RecyclerView shops = mall.findViewById(R.id.listShop);
        assertEquals(1, shops.getAdapter().getItemCount());
        // A distance of 1200 appears as 1.2km, and goodsNum follows its label.
        assertTrue(texts(row(shops, 0)).containsAll(Arrays.asList("Green Grocer", "宝贝数量 12", "1.2km", "满20减5")));
        assertEquals("1", backend.last("mallHome/findNearbyShopList").query.get("pageNum"));

        backend.put("mallHome/findNearbyShopList", ok("{'list':[{'shopId':'s2','nickname':'Milk Bar'}],'total':2}"));
        View refresh = mall.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        // With one of two rows loaded, a pull-up asks for page 2 and appends its row.
        assertEquals("2", backend.last("mallHome/findNearbyShopList").query.get("pageNum"));
        assertEquals(2, shops.getAdapter().getItemCount());
        assertTrue(texts(row(shops, 1)).contains("Milk Bar"));

        pullDown(refresh);
        assertEquals("1", backend.last("mallHome/findNearbyShopList").query.get("pageNum"));
        // Pulling down resets to page 1 and replaces the rows, so the count drops back to one.
        assertEquals(1, shops.getAdapter().getItemCount());
        pullUp(refresh);
        assertEquals("2", backend.last("mallHome/findNearbyShopList").query.get("pageNum"));
        assertEquals(2, shops.getAdapter().getItemCount());

        tap(row(nav, 0));
        assertEquals("c1", opened(ShopListActivity.class).getStringExtra("categoryId"));
        tap(row(nav, 2));
        opened(ShopClassifActivity.class);
        tap(row(shops, 0));
        // The swapped reply also answered the page-1 reload, so the first row is now s2.
        assertEquals("s2", opened(ShopDetailsActivity.class).getStringExtra("id"));
        ViewGroup pages = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.banner)).getChildAt(0);
        tap(pages.getChildAt(0));
        // A shop banner opens that shop, using its content as the id.
        assertEquals("s9", opened(ShopDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void mallHomeShowsANetworkFailureAndTheServersMessage() throws Exception {
        // With nothing scripted, opening the mall is expected to toast the path-check message.
        backend("{}");
        MallHomeActivity mall = openMall();
        assertEquals("请检查路径", lastToast());

        backend.put("mallHome/findNearbyShopList", failed("No shops near you"));
        pullDown(mall.findViewById(R.id.refreshLayout));
        assertEquals("No shops near you", lastToast());
        // A failed reply toasts its message and leaves the shop list empty.
        assertEquals(0, ((RecyclerView) mall.findViewById(R.id.listShop)).getAdapter().getItemCount());
    }
}

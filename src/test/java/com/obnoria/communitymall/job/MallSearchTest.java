/*
 * Exercises the category screen and the keyword search, which both lead to the shop list. Tapping
 * a category on the left scrolls the right pane to that category, and scrolling the right pane
 * moves the left selection back; a subcategory opens the shop list filtered by its id. The search
 * screen shows hot words, keeps a history with the latest keyword first and no repeats, and clears
 * it after confirmation. The shop list keeps its category and order filters when paging, and
 * leaves an empty keyword out of its request.
 */
package com.obnoria.communitymall.job;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.MallHomeActivity;
import com.obnoria.communitymall.activity.mall.SearchShopActivity;
import com.obnoria.communitymall.activity.mall.ShopClassifActivity;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;
import com.obnoria.communitymall.activity.mall.ShopListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The categories screen, and the search with its history and its results. */
public class MallSearchTest extends MallTest {

    /**
     * Two top categories, with one and two subcategories, shared by the category test and the
     * results test.
     */
    private static final String CATEGORIES = ok("[{'id':'c1','name':'Fruit',"
            + "'sonClassifyList':[{'id':'c11','name':'Apples'}]},{'id':'c2','name':'Dairy',"
            + "'sonClassifyList':[{'id':'c21','name':'Milk'},{'id':'c22','name':'Cheese'}]}]");

    @Test
    public void categoriesPanesFollowEachOtherAndASubcategoryOpensItsShopList() throws Exception {
        backend(data("mallHome/findClassifyList", CATEGORIES,
                "product/searchGoodsList", ok("{'list':[],'total':0}")));
        MallHomeActivity mall = openMall();
        RecyclerView nav = mall.findViewById(R.id.listNav);
        // Row 2 is the trailing all-categories entry after the two categories.
        tap(row(nav, 2));
        ShopClassifActivity classif = follow(ShopClassifActivity.class);

        RecyclerView left = classif.findViewById(R.id.recyclerLeft);
        RecyclerView right = classif.findViewById(R.id.recyclerRight);
        assertEquals(Arrays.asList("Fruit"), texts(row(left, 0)));
        assertTrue(((CheckedTextView) row(left, 0)).isChecked());
        // Each right row shows a category followed by its subcategories.
        assertEquals(Arrays.asList("Dairy", "Milk", "Cheese"), texts(row(right, 1)));

        tap(row(left, 1));
        assertTrue(((CheckedTextView) row(left, 1)).isChecked());
        assertFalse(((CheckedTextView) row(left, 0)).isChecked());
        // Selecting Dairy scrolls the right pane so that its block is the first one visible.
        assertEquals(1, ((LinearLayoutManager) right.getLayoutManager()).findFirstVisibleItemPosition());

        // Scrolling the right pane back to the top moves the check back to Fruit.
        right.scrollBy(0, -10000);
        settle();
        assertTrue(((CheckedTextView) row(left, 0)).isChecked());

        RecyclerView milkAndCheese = row(right, 1).findViewById(R.id.rec_right);
        tap(row(milkAndCheese, 0));
        ShopListActivity list = follow(ShopListActivity.class);
        // The list request filters by the chosen subcategory id, and the first tab shows the
        // parent and child names.
        assertEquals("c21", backend.last("product/searchGoodsList").query.get("classifyIds"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.dropDownMenu)).getChildAt(0);
        assertEquals(Arrays.asList("Dairy/Milk", "距离优先"), texts(tabs));
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndClearsItOnRequest() throws Exception {
        // The empty hot word is expected to be left out of the tags.
        backend(data("hotWord/findNewestHotWord",
                ok("{'list':[{'word':'apple'},{'word':''},{'word':'milk'}],'total':3}")));
        MallHomeActivity mall = openMall();
        tap(mall.findViewById(R.id.btnSerch));
        SearchShopActivity search = follow(SearchShopActivity.class);
        assertEquals("p1", backend.last("hotWord/findNewestHotWord").query.get("plotId"));
        assertEquals(Arrays.asList("apple", "milk"), texts(search.findViewById(R.id.tagHot)));

        EditText box = search.findViewById(R.id.etSerch);
        box.setText(" bread ");
        pressSearchKey(box);
        // The keyword is trimmed before it is passed on.
        assertEquals("bread", opened(ShopListActivity.class).getStringExtra("key"));
        tap(((ViewGroup) search.findViewById(R.id.tagHot)).getChildAt(1));
        assertEquals("milk", opened(ShopListActivity.class).getStringExtra("key"));

        tap(mall.findViewById(R.id.btnSerch));
        search = follow(SearchShopActivity.class);
        // History lists the latest keyword first, so milk comes before bread.
        assertEquals(Arrays.asList("milk", "bread"), texts(search.findViewById(R.id.tagHistory)));
        box = search.findViewById(R.id.etSerch);
        box.setText("bread");
        pressSearchKey(box);
        opened(ShopListActivity.class);
        tap(mall.findViewById(R.id.btnSerch));
        search = follow(SearchShopActivity.class);
        // Searching bread again moves it to the front without adding a second entry.
        assertEquals(Arrays.asList("bread", "milk"), texts(search.findViewById(R.id.tagHistory)));
        tap(((ViewGroup) search.findViewById(R.id.tagHistory)).getChildAt(0));
        opened(ShopListActivity.class);

        tap(search.findViewById(R.id.btnClear));
        // The clear only takes effect after the dialog's ok button; reopening the search shows the
        // history stays empty.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(Collections.emptyList(), texts(search.findViewById(R.id.tagHistory)));
        tap(mall.findViewById(R.id.btnSerch));
        search = follow(SearchShopActivity.class);
        assertEquals(Collections.emptyList(), texts(search.findViewById(R.id.tagHistory)));
    }

    @Test
    public void searchResultsFilterByCategoryAndOrderPageOnAndOpenAShop() throws Exception {
        backend(data("mallHome/findClassifyList", CATEGORIES,
                "product/searchGoodsList", ok("{'list':[{'shopId':'s1','nickname':'Green Grocer','monthSales':30,"
                        + "'distance':50,'discounts':'满20减5,新客立减','goodsList':[{'name':'Pear','minPrice':3.5}]}],"
                        + "'total':2}")));
        MallHomeActivity mall = openMall();
        tap(mall.findViewById(R.id.btnSerch));
        EditText box = follow(SearchShopActivity.class).findViewById(R.id.etSerch);
        box.setText("fruit");
        pressSearchKey(box);
        ShopListActivity list = follow(ShopListActivity.class);

        assertEquals("fruit", backend.last("product/searchGoodsList").query.get("searchContent"));
        // Results default to distance order.
        assertEquals("distance", backend.last("product/searchGoodsList").query.get("order"));
        RecyclerView results = list.findViewById(R.id.recyclerList);
        // A distance of 50 appears as 50.0m, the comma-separated discounts become two labels, and
        // minPrice 3.5 shows as 3.50.
        assertTrue(texts(row(results, 0)).containsAll(
                Arrays.asList("Green Grocer", "月售 30", "50.0m", "满20减5", "新客立减", "Pear", "3.50")));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.dropDownMenu)).getChildAt(0);
        tap(tabs.getChildAt(0));
        RecyclerView firstLevel = list.findViewById(R.id.rvLeftContent);
        assertEquals(Arrays.asList("Fruit"), texts(row(firstLevel, 0)));
        // Picking a first-level category filters by its id at once and fills the second level with
        // three rows for Dairy.
        tap(row(firstLevel, 1));
        assertEquals("c2", backend.last("product/searchGoodsList").query.get("classifyIds"));
        RecyclerView secondLevel = list.findViewById(R.id.rvRightContent);
        assertEquals(3, secondLevel.getAdapter().getItemCount());
        // Row 1 selects Milk (c21), which narrows the filter, renames the tab and closes the menu.
        tap(row(secondLevel, 1).findViewById(R.id.ctContent));
        assertEquals("c21", backend.last("product/searchGoodsList").query.get("classifyIds"));
        assertEquals("Dairy/Milk", texts(tabs).get(0));
        assertEquals(View.GONE, ((View) firstLevel.getParent()).getVisibility());

        tap(tabs.getChildAt(1));
        // The order list is the second child of the panel that holds the category panes.
        RecyclerView order = (RecyclerView) ((ViewGroup) firstLevel.getParent().getParent()).getChildAt(1);
        tap(row(order, 1).findViewById(R.id.ctContent));
        // Row 1 of the order list switches the ordering to monthSales.
        assertEquals("monthSales", backend.last("product/searchGoodsList").query.get("order"));
        assertEquals(Arrays.asList("Dairy/Milk", "销量优先"), texts(tabs));

        backend.put("product/searchGoodsList", ok("{'list':[{'shopId':'s2','nickname':'Milk Bar'}],'total':2}"));
        pullUp(list.findViewById(R.id.refreshLayout));
        assertEquals("2", backend.last("product/searchGoodsList").query.get("pageNum"));
        // Paging keeps the chosen subcategory filter.
        assertEquals("c21", backend.last("product/searchGoodsList").query.get("classifyIds"));
        assertTrue(texts(row(results, 1)).contains("Milk Bar"));

        tap(row(results, 0));
        assertEquals("s1", opened(ShopDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void anEmptyKeywordIsRefusedInTheSearchAndDroppedInTheResults() throws Exception {
        backend(data("product/searchGoodsList", ok("{'list':[],'total':0}")));
        MallHomeActivity mall = openMall();
        tap(mall.findViewById(R.id.btnSerch));
        SearchShopActivity search = follow(SearchShopActivity.class);
        EditText box = search.findViewById(R.id.etSerch);
        box.setText("   ");
        pressSearchKey(box);
        assertEquals("请输入关键词", lastToast());
        // No activity is started for a blank keyword.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        box.setText("pears");
        pressSearchKey(box);
        ShopListActivity list = follow(ShopListActivity.class);
        assertEquals("pears", backend.last("product/searchGoodsList").query.get("searchContent"));
        EditText again = list.findViewById(R.id.etSerch);
        again.setText("");
        pressSearchKey(again);
        // Clearing the box on the results screen sends a new request with no searchContent at all
        // rather than an empty one, making two calls in all.
        assertFalse(backend.last("product/searchGoodsList").query.containsKey("searchContent"));
        assertEquals(2, calls("GET", "product/searchGoodsList").size());
    }
}

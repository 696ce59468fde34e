/*
 * Exercises the shop cart opened by openCart, which loads a three-row cart for shop s1 and
 * installs the given reply for quantity updates. Selecting rows, changing quantities with plus,
 * minus or the count dialog, and select-all all feed the total and the checkout count. The
 * selected row ids go on to the confirm screen. Row 0 is Pear at 3.50 with count 2 and stock 5,
 * row 1 is already at its stock, and row 2 cannot be selected.
 */
package com.obnoria.communitymall.job;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;
import com.obnoria.communitymall.activity.mall.ShopCarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart of a shop, opened from the shop page's cart. */
public class MallCartTest extends MallTest {

    @Test
    public void cartRowsAreSelectedAndCountedAndTheTotalFollowsToCheckout() throws Exception {
        // Rows start unselected, so the checkout count is 0.
        ShopCarActivity cart = openCart("PUT shopTrolley/trolley", ok("''"));
        assertEquals("s1", backend.last("shopTrolley/getShopTrolleyList").query.get("shopId"));
        RecyclerView rows = cart.findViewById(R.id.recyclerList);
        assertTrue(texts(row(rows, 0)).containsAll(Arrays.asList("Pear", "Big", "￥3.50", "2")));
        assertEquals("去结算(0)", text(cart, R.id.btnAccounts));

        // Selecting row 0 adds 2 x 3.50 = 7.00 and counts 2 items.
        tap(row(rows, 0).findViewById(R.id.layout));
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.ctvSelect)).isChecked());
        assertEquals("￥7.00", text(cart, R.id.tvTotalPrice));
        assertEquals("去结算(2)", text(cart, R.id.btnAccounts));

        // Each press sends a PUT with row id t1 and the new count as buyNum, then recomputes: 3 x
        // 3.50 = 10.50.
        tap(row(rows, 0).findViewById(R.id.btn_sku_quantity_plus));
        assertEquals("t1", backend.last("shopTrolley/trolley").query.get("id"));
        assertEquals("3", backend.last("shopTrolley/trolley").query.get("buyNum"));
        assertEquals("3", ((TextView) row(rows, 0).findViewById(R.id.et_sku_quantity_input)).getText().toString());
        assertEquals("￥10.50", text(cart, R.id.tvTotalPrice));
        tap(row(rows, 0).findViewById(R.id.btn_sku_quantity_minus));
        assertEquals("2", backend.last("shopTrolley/trolley").query.get("buyNum"));
        assertEquals("去结算(2)", text(cart, R.id.btnAccounts));

        // Tapping the count opens a dialog; confirming 4 sends buyNum 4 and gives 4 x 3.50 =
        // 14.00.
        tap(row(rows, 0).findViewById(R.id.et_sku_quantity_input));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.et_sku_quantity_input)).setText("4");
        tap(count.findViewById(R.id.btnOk));
        assertEquals("4", backend.last("shopTrolley/trolley").query.get("buyNum"));
        assertEquals("4", ((TextView) row(rows, 0).findViewById(R.id.et_sku_quantity_input)).getText().toString());
        assertEquals("￥14.00", text(cart, R.id.tvTotalPrice));
        assertEquals("去结算(4)", text(cart, R.id.btnAccounts));

        // Select-all adds row 1, worth 2.00 for one item (16.00 and 5 items in all), but skips row
        // 2, so checkout passes t1,t2.
        tap(cart.findViewById(R.id.cbAll));
        assertEquals("￥16.00", text(cart, R.id.tvTotalPrice));
        assertEquals("去结算(5)", text(cart, R.id.btnAccounts));
        assertFalse(((CheckBox) row(rows, 2).findViewById(R.id.ctvSelect)).isChecked());

        tap(cart.findViewById(R.id.btnAccounts));
        assertEquals("t1,t2", opened(ConfirmOrderActivity.class).getStringExtra("trolleyIds"));
    }

    @Test
    public void cartRefusesCheckoutWithoutPicksAndCountsBeyondStockAndShowsTheServersMessage() throws Exception {
        // Here every quantity update fails with the server's message.
        ShopCarActivity cart = openCart("PUT shopTrolley/trolley", failed("The price has changed"));
        RecyclerView rows = cart.findViewById(R.id.recyclerList);
        tap(cart.findViewById(R.id.btnAccounts));
        assertEquals("请选择商品", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Row 2 refuses selection, leaving the count at 0.
        tap(row(rows, 2).findViewById(R.id.layout));
        assertFalse(((CheckBox) row(rows, 2).findViewById(R.id.ctvSelect)).isChecked());
        assertEquals("去结算(0)", text(cart, R.id.btnAccounts));

        // Row 1 is already at its stock, so plus is refused locally and no request is sent.
        tap(row(rows, 1).findViewById(R.id.btn_sku_quantity_plus));
        assertEquals("商品数量不能大于库存", lastToast());
        assertNull(backend.last("shopTrolley/trolley"));

        // The minus sends buyNum 1, but after the failure the field keeps 2.
        tap(row(rows, 0).findViewById(R.id.btn_sku_quantity_minus));
        assertEquals("1", backend.last("shopTrolley/trolley").query.get("buyNum"));
        assertEquals("The price has changed", lastToast());
        assertEquals("2", ((TextView) row(rows, 0).findViewById(R.id.et_sku_quantity_input)).getText().toString());

        tap(row(rows, 0).findViewById(R.id.et_sku_quantity_input));
        Dialog count = ShadowDialog.getLatestDialog();
        EditText input = count.findViewById(R.id.et_sku_quantity_input);
        // Typing more than the stock of 5 clears the field with a toast, so OK then finds it
        // empty. A count of 0 is refused too, and only the earlier minus ever reached the backend.
        input.setText("9");
        assertEquals("库存最大为5", lastToast());
        assertEquals("", input.getText().toString());
        tap(count.findViewById(R.id.btnOk));
        assertEquals("购买商品数量不能为空", lastToast());
        input.setText("0");
        tap(count.findViewById(R.id.btnOk));
        assertEquals("购买商品数量不能为0", lastToast());
        assertEquals(1, calls("PUT", "shopTrolley/trolley").size());
    }
}

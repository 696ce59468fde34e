/*
 * Tests the confirm-order screen for both ways in. Rows picked in the cart are previewed with type
 * "goods" and their trolley ids; a service bought from its detail page is previewed with type
 * "server", its sku and a count. The preview fills in shop, rows and money, the address comes from
 * the preview or the address list, and coupons come from a dialog. Cart orders post to
 * trolleyToIndent and direct purchases to productToIndent. The reply's order id and sum open the
 * cashier while this screen finishes.
 */
package com.obnoria.communitymall.job;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;
import com.obnoria.communitymall.activity.service.ServiceHomeActivity;
import com.obnoria.communitymall.activity.service.ServierDetailsActivity;
import com.obnoria.communitymall.activity.usercenter.LocationManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming an order, of the cart's picked rows or of a service bought directly. */
public class MallCheckoutTest extends MallTest {

    @Test
    public void checkoutShowsThePreviewTakesAnAddressACouponAndANoteAndCreatesTheOrder() throws Exception {
        // A second coupon, of 2.5 with the id "1": both add to the discount.
        ConfirmOrderActivity confirm = openCheckout(preview(COUPON.replace("}]", "},{'id':'1','name':'Milk coupon',"
                        + "'money':2.5}]")),
                "member/userCenter/address", ok("[{'id':'a1','contactName':'Ann','contactPhone':'555-0101',"
                        + "'address':'2 Oak Rd','inRange':1}]"),
                "POST userIndent/trolleyToIndent", ok("{'indentId':'o1','sumMoney':12}"));

        // The preview request carries the picked trolley ids and type goods.
        assertEquals("t1,t2", backend.last("userIndent/getClearingPageInfo").query.get("trolleyIds"));
        assertEquals("goods", backend.last("userIndent/getClearingPageInfo").query.get("type"));
        assertEquals("Green Grocer", text(confirm, R.id.tvShopName));
        RecyclerView rows = confirm.findViewById(R.id.recyclerList);
        assertTrue(texts(row(rows, 0)).containsAll(Arrays.asList("Pear", "3.50", "x4")));
        // Goods 16.00 plus delivery 1.00 gives 17.00 before coupons.
        assertEquals("￥16.00", text(confirm, R.id.tvGoodsMoney));
        assertEquals("￥1.00", text(confirm, R.id.tvDeliveryfee));
        assertEquals("￥17.00", text(confirm, R.id.tvTotalPrice));

        // Picking an address closes the list and brings its contact and address back to this
        // screen.
        tap(confirm.findViewById(R.id.rlAddressAdd));
        LocationManagerActivity addresses = follow(LocationManagerActivity.class);
        tap(row((RecyclerView) addresses.findViewById(R.id.rvContent), 0));
        returnTo(confirm, addresses);
        assertEquals("Ann", text(confirm, R.id.tvName));
        assertEquals("地址：2 Oak Rd", text(confirm, R.id.tvAddress));

        tap(confirm.findViewById(R.id.btnCopon));
        Dialog coupons = ShadowDialog.getLatestDialog();
        RecyclerView couponRows = coupons.findViewById(R.id.recyclerList);
        assertTrue(texts(row(couponRows, 0)).containsAll(Arrays.asList("Fruit coupon", "满15元可用")));
        // The first coupon takes 5 off; adding the second makes 5 + 2.5 = 7.5, so 17.00 - 7.5 =
        // 9.50. Tapping the second again unticks it, so after closing the discount is 5 and the
        // total 12.00.
        tap(row(couponRows, 0).findViewById(R.id.rvContent));
        assertTrue(((CheckBox) row(couponRows, 0).findViewById(R.id.ctStatus)).isChecked());
        tap(row(couponRows, 1).findViewById(R.id.rvContent));
        assertEquals("-￥7.5", text(confirm, R.id.tvCoupon));
        assertEquals("￥9.50", text(confirm, R.id.tvTotalPrice));
        tap(row(couponRows, 1).findViewById(R.id.rvContent));
        tap(coupons.findViewById(R.id.btnClose));
        assertEquals("-￥5", text(confirm, R.id.tvCoupon));
        assertEquals("￥12.00", text(confirm, R.id.tvTotalPrice));

        ((EditText) confirm.findViewById(R.id.etLeaving)).setText("Leave at the door");
        tap(confirm.findViewById(R.id.btnAccounts));
        // The form sends the kept coupon's id as discountsIds, the picked address, the note as
        // remark and the shop id.
        Map<String, String> order = backend.last("userIndent/trolleyToIndent").form;
        assertEquals("t1,t2", order.get("trolleyIds"));
        assertEquals("a1", order.get("addressId"));
        assertEquals("d1", order.get("discountsIds"));
        assertEquals("Leave at the door", order.get("remark"));
        assertEquals("s1", order.get("shopId"));
        assertTrue(confirm.isFinishing());
        Intent cashier = opened(CashierActivity.class);
        assertEquals("o1", cashier.getStringExtra("orderId"));
        // The sum 12 from the order reply is passed on as "12.00".
        assertEquals("12.00", cashier.getStringExtra("price"));
    }

    @Test
    public void aDirectPurchaseOfAServiceIsConfirmedAndCreatesItsOrder() throws Exception {
        // Reaches checkout the way a user does: home, services, the first service, buy, then
        // submit in the spec dialog.
        backend(data("mallHome/findPopularServicesList", ok("{'list':[{'id':'v1','name':'Deep clean'}],'total':1}"),
                "product/getProductInfoById", ok("{'spuInfo':{'id':'v1','shopId':'s7','name':'Deep clean'},"
                        + "'skuList':[{'id':'sku1','spuId':'v1','stock':5,'price':30,"
                        + "'specsJson':'[{`key`:`Rooms`,`value`:`3`}]'}]}"),
                "userIndent/getClearingPageInfo", ok("{'initSumMoney':30,'isExempt':1,'address':{'id':'a1',"
                        + "'contactName':'Ann','address':'2 Oak Rd'},'productList':[{'shopId':'s7',"
                        + "'shopName':'Sparkle','spuName':'Deep clean','buyNum':1,'price':30,'serviceMoney':5}]}"),
                "POST userIndent/productToIndent", ok("{'indentId':'o5','sumMoney':30}")));
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.ivService));
        ServiceHomeActivity services = follow(ServiceHomeActivity.class);
        tap(row((RecyclerView) services.findViewById(R.id.listShop), 0).findViewById(R.id.layout));
        ServierDetailsActivity service = follow(ServierDetailsActivity.class);
        tap(service.findViewById(R.id.btnAccounts));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        ConfirmOrderActivity confirm = follow(ConfirmOrderActivity.class);

        // The preview for a direct purchase has type server, the sku and a count of 1.
        Map<String, String> preview = backend.last("userIndent/getClearingPageInfo").query;
        assertEquals("server", preview.get("type"));
        assertEquals("sku1", preview.get("skuId"));
        assertEquals("1", preview.get("buyNum"));
        assertEquals("Sparkle", text(confirm, R.id.tvShopName));
        assertEquals("Ann", text(confirm, R.id.tvName));
        // isExempt 1 shows the delivery fee as ￥0, and the total is initSumMoney 30 shown as
        // "30.00".
        assertEquals("￥0", text(confirm, R.id.tvDeliveryfee));
        assertEquals("￥30.00", text(confirm, R.id.tvTotalPrice));

        tap(confirm.findViewById(R.id.btnAccounts));
        // The order goes to productToIndent with the sku, the service's spu and the address from
        // the preview.
        Map<String, String> order = backend.last("userIndent/productToIndent").form;
        assertEquals("server", order.get("type"));
        assertEquals("sku1", order.get("skuId"));
        assertEquals("v1", order.get("spuId"));
        assertEquals("a1", order.get("addressId"));
        Intent cashier = opened(CashierActivity.class);
        assertEquals("o5", cashier.getStringExtra("orderId"));
        assertEquals("30.00", cashier.getStringExtra("price"));
    }

    @Test
    public void checkoutNeedsAnAddressInRangeAndShowsTheServersMessage() throws Exception {
        // This preview has no coupons, so the coupon button is disabled and shows its empty hint.
        ConfirmOrderActivity confirm = openCheckout(preview(""),
                "member/userCenter/address", ok("[{'id':'a9','contactName':'Far','address':'9 Hill Rd','inRange':0},"
                        + "{'id':'a1','contactName':'Ann','address':'2 Oak Rd','inRange':1}]"),
                "POST userIndent/trolleyToIndent", failed("Pears are sold out"));
        assertFalse(confirm.findViewById(R.id.btnCopon).isEnabled());
        assertEquals("暂无优惠券", ((TextView) confirm.findViewById(R.id.tvCouponMoney)).getHint().toString());

        // With no address the order is refused locally and nothing is posted.
        tap(confirm.findViewById(R.id.btnAccounts));
        assertEquals("请添加收货地址", lastToast());
        assertNull(backend.last("userIndent/trolleyToIndent"));

        tap(confirm.findViewById(R.id.rlAddressAdd));
        LocationManagerActivity addresses = follow(LocationManagerActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.rvContent);
        // An address with inRange 0 is refused with a toast and the list stays open; the in-range
        // one is taken.
        tap(row(rows, 0));
        assertEquals("该地址超出范围", lastToast());
        assertFalse(addresses.isFinishing());
        tap(row(rows, 1));
        returnTo(confirm, addresses);

        // The server's failure is toasted, the screen stays open and no cashier is started.
        tap(confirm.findViewById(R.id.btnAccounts));
        assertEquals("a1", backend.last("userIndent/trolleyToIndent").form.get("addressId"));
        assertEquals("Pears are sold out", lastToast());
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

}

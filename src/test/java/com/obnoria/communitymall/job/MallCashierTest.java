/*
 * Checks the cashier that follows order creation. The order reply gives the id and sum, and the
 * cashier asks for the points state for that sum. The points box switches the amount due between
 * the sum and the sum minus the deduction. Paying sends the order id, the payment way and whether
 * points are deducted, and the screen closes only on a successful payment.
 */
package com.obnoria.communitymall.job;

import android.widget.CheckedTextView;

import com.alipay.sdk.app.PayTask;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paying at the cashier after checkout. The payment stand-ins answer unpaid unless the test
 * sets a success. (The price-difference route, from=3 with orderPayNon, starts on the order
 * screens and is tested with them.)
 */
public class MallCashierTest extends MallTest {

    @Test
    public void cashierShowsThePointsDeductionAndHandsThePaymentToTheChosenPayment() throws Exception {
        // sumMoney 12 becomes the "12.00" sent to the points request. isSuccess 1 lets 5.00 be
        // deducted against the 1500 points, so 12.00 - 5.00 = 7.00 is due.
        ConfirmOrderActivity confirm = openCheckout(PREVIEW_AT_ADDRESS,
                "POST userIndent/trolleyToIndent", ok("{'indentId':'o1','sumMoney':12}"),
                "POST userIndent/getPointState", ok("{'isOpen':1,'isSuccess':1,'userPoint':1500,'money':5}"),
                "payBack/indentPay", ok("{'appid':'wx1','partnerid':'p1','prepayid':'pp1','package':'Sign=WXPay',"
                        + "'noncestr':'n1','timestamp':'1700000000','sign':'s1'}"));
        tap(confirm.findViewById(R.id.btnAccounts));
        CashierActivity cashier = follow(CashierActivity.class);

        assertEquals("12.00", backend.last("userIndent/getPointState").form.get("payMoney"));
        assertEquals("12.00", text(cashier, R.id.tvOrderTotalPrice));
        assertEquals("1500", text(cashier, R.id.tvIntegral));
        assertEquals("¥5.00", text(cashier, R.id.tvDiscountPrice));
        assertEquals("¥7.00", text(cashier, R.id.tvPaidPrice));
        CheckedTextView points = cashier.findViewById(R.id.cbSelect);
        assertTrue(points.isChecked());
        // Unticking restores the full 12.00; ticking again brings back 7.00.
        tap(points);
        assertFalse(points.isChecked());
        assertEquals("¥12.00", text(cashier, R.id.tvPaidPrice));
        tap(points);
        assertEquals("¥7.00", text(cashier, R.id.tvPaidPrice));

        // WeChat is the default way, and isDeiduct 1 follows the ticked box; an unpaid answer
        // keeps the cashier open with its error toast.
        tap(cashier.findViewById(R.id.tvPay));
        Map<String, String> pay = backend.last("payBack/indentPay").query;
        assertEquals("o1", pay.get("indentId"));
        assertEquals("wechat", pay.get("payWay"));
        assertEquals("1", pay.get("isDeiduct"));
        assertEquals("微信错误code=1", lastToast());
        assertFalse(cashier.isFinishing());

        // Switching to Alipay changes payWay; the payment is still unpaid, so the cashier stays
        // open.
        tap(cashier.findViewById(R.id.rbAl));
        tap(cashier.findViewById(R.id.tvPay));
        assertEquals("alipay", backend.last("payBack/indentPay").query.get("payWay"));
        assertFalse(cashier.isFinishing());

        // A 9000 result from Alipay closes the cashier and reloads the cart exactly once.
        int cartLoads = calls("GET", "shopTrolley/getShopTrolleyList").size();
        PayTask.setNextResult("9000");
        tap(cashier.findViewById(R.id.tvPay));
        assertTrue(cashier.isFinishing());
        assertEquals(cartLoads + 1, calls("GET", "shopTrolley/getShopTrolleyList").size());
    }

    @Test
    public void cashierRefusesPointsItCannotDeductAndShowsThePaymentsFailure() throws Exception {
        // isSuccess 0 means points cannot be used: the box starts unticked, and ticking it shows
        // the reason and leaves it unticked at 12.00.
        ConfirmOrderActivity confirm = openCheckout(PREVIEW_AT_ADDRESS,
                "POST userIndent/trolleyToIndent", ok("{'indentId':'o1','sumMoney':12}"),
                "POST userIndent/getPointState", ok("{'isOpen':1,'isSuccess':0,'reason':'Needs 1000 points',"
                        + "'userPoint':200,'money':3}"),
                "payBack/indentPay", failed("The order has closed"));
        tap(confirm.findViewById(R.id.btnAccounts));
        CashierActivity cashier = follow(CashierActivity.class);

        CheckedTextView points = cashier.findViewById(R.id.cbSelect);
        assertFalse(points.isChecked());
        tap(points);
        assertEquals("Needs 1000 points", lastToast());
        assertFalse(points.isChecked());
        assertEquals("¥12.00", text(cashier, R.id.tvPaidPrice));

        // isDeiduct 0 follows the unticked box; a failed payment reply shows its message and keeps
        // the screen open.
        tap(cashier.findViewById(R.id.tvPay));
        assertEquals("0", backend.last("payBack/indentPay").query.get("isDeiduct"));
        assertEquals("The order has closed", lastToast());
        assertFalse(cashier.isFinishing());
    }
}

/*
 * Runs the order jobs from the order list reached through openOrders: paging per state, row
 * buttons, goods and demand order details, flow records, evaluation with uploaded pictures, and
 * paying a price difference at the cashier. Helpers build orders and details from an id, a type, a
 * status and a comma-separated list of button names. Each test checks both the screens' texts and
 * the path, method, query and form of what the app sent. listStates gives the list requests as
 * entries such as all/1, and calls counts requests by method and path, so a test can tell how many
 * lists reloaded after an action.
 */
package com.obnoria.communitymall.job;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.common.myapplibrary.utils.DisplayUtil;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.activity.order.EvaluateActivity;
import com.obnoria.communitymall.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communitymall.activity.order.LogActivity;
import com.obnoria.communitymall.activity.order.OrderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.obnoria.communitymall.job.ServiceTest.tabTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order jobs, each from the home screen's order entry.
 */
public class OrderJobTest extends OrderTest {

    /**
     * Four tabs load their first page on opening; the order they ask in is not fixed, so the
     * entries are sorted before comparing.
     */
    @Test
    public void orderListShowsOrdersPerStatePageByPage() throws Exception {
        backend("{\"POST userIndent/findIndentList\": " + orderPage(2, order("o1", "goods", "待付款", "cancel,payIndent")) + "}");
        OrderListActivity orders = openOrders();

        List<String> firstPages = listStates();
        Collections.sort(firstPages);
        assertEquals("[all/1, server/1, unpaid/1, untake/1]", firstPages.toString());
        View first = row(tabList(orders, 0), 0);
        // The row shows the shop, status, time and total, then one button per name in the buttons
        // list, cancel and payIndent, in that order.
        assertEquals("[Sparkle, 待付款, 2026-12-01 10:00, 合计：￥, 61.50, 取消订单, 立即付款]", texts(first).toString());
        // Tapping the fifth tab moves the pager to index 4, and that tab's first page is the fifth
        // list request.
        tap(tabTitle(orders, "待评价"));
        assertEquals(4, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("uneval/1", listStates().get(4));

        // orderPage(2, ...) reports two orders in all while sending one, so the tab can ask for a
        // second page; that page returns a demand order.
        backend.put("POST userIndent/findIndentList", orderPage(2, order("o2", "non", "待接单", "cancel")));
        pullUp(page((ViewPager) orders.findViewById(R.id.viewPager), 4).findViewById(R.id.refreshLayout));
        // Pulling up in that tab asks for its page 2 as the sixth request.
        assertEquals("uneval/2", listStates().get(5));
        RecyclerView evaluated = tabList(orders, 4);
        assertEquals(2, evaluated.getAdapter().getItemCount());
        // The demand order, type non, hides the shop icon.
        assertEquals(View.GONE, row(evaluated, 1).findViewById(R.id.imShopIcon).getVisibility());

        tap(row(evaluated, 1));
        // peekNextStartedActivity reads the intent without taking it off the queue, so follow()
        // can still start the screen.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("o2", details.getStringExtra("id"));
        assertEquals("non", details.getStringExtra("type"));
        follow(GoodsOrderDetailsActivity.class);
        // Orders of type non load their details from findNonIndentInfo.
        assertEquals("o2", backend.last("userIndent/findNonIndentInfo").query.get("indentId"));
    }

    @Test
    public void orderRowButtonsActOnTheirOrder() throws Exception {
        // Three orders: unpaid, finished and in service. The last gets a server phone by replacing
        // its closing brace, and each action reply's msg is the toast to expect.
        backend("{\"POST userIndent/findIndentList\": " + orderPage(3, order("o1", "goods", "待付款", "cancel,payIndent"),
                order("o2", "goods", "已完成", "del"), order("o3", "goods", "服务中", "linkPhone,over").replace("}",
                ", \"serverPhone\": \"13800000000\"}")) + ","
                + " \"userIndent/cancellationOfOrder\": " + done("Cancelled") + ","
                + " \"userIndent/userDeleteIndent\": " + done("Deleted") + ","
                + " \"userIndent/userConfirmIndent\": " + done("Completed") + "}");
        OrderListActivity orders = openOrders();
        RecyclerView list = tabList(orders, 0);

        tap(button(row(list, 0), "立即付款"));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("o1", pay.getStringExtra("orderId"));
        assertEquals("1", pay.getStringExtra("from"));
        // The cashier gets the order id, from 1, and the total as text with two decimals.
        assertEquals("61.50", pay.getStringExtra("price"));
        follow(CashierActivity.class);

        // Counting list requests here lets the check below see the reloads that cancelling causes.
        int requests = listStates().size();
        tap(button(row(list, 0), "取消订单"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定取消该订单？", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        tap(confirm.findViewById(R.id.btn_ok));
        // Cancelling is a PUT carrying the order id in the query.
        assertEquals("PUT", backend.last("userIndent/cancellationOfOrder").method);
        assertEquals("o1", backend.last("userIndent/cancellationOfOrder").query.get("indentId"));
        assertEquals("Cancelled", lastToast());
        // A successful cancel reloads all four tabs' lists, four more list requests.
        assertEquals(requests + 4, listStates().size());

        tap(button(row(list, 2), "电话联系"));
        // The call button shows the server phone as a dialog's message. Dismissing it makes the
        // next latest dialog the confirm one.
        assertEquals("13800000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        tap(button(row(list, 2), "订单完成"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Completing goes to the third row's order, o3.
        assertEquals("o3", backend.last("userIndent/userConfirmIndent").query.get("indentId"));
        assertEquals("Completed", lastToast());

        tap(button(row(list, 1), "删除订单"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Deleting is a DELETE carrying the order id in the query.
        assertEquals("DELETE", backend.last("userIndent/userDeleteIndent").method);
        assertEquals("o2", backend.last("userIndent/userDeleteIndent").query.get("indentId"));
        assertEquals("Deleted", lastToast());
        // The backend still answers three orders, so two rows show the deleted row was taken out
        // of the list itself, leaving the in-service order as row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("服务中", ((TextView) row(list, 1).findViewById(R.id.tvStatus)).getText().toString());
    }

    /** Native graphics: the progress steps' marks are read off the drawn view. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goodsOrderDetailsShowTheOrderAndItsButtonsByState() throws Exception {
        // A goods order that is unpaid, with a remark and two products; cancel and delete both
        // answer successfully.
        backend("{\"POST userIndent/findIndentList\": " + orderPage(1, order("o1", "goods", "待付款", "cancel,payIndent")) + ","
                + " \"userIndent/findNormIndentInfo\": " + details("o1", "goods", "unpaid", "cancel,payIndent",
                ", \"remark\": \"Ring twice\", \"productList\": [{\"name\": \"Deep clean\", \"number\": 2, \"price\": 12.5},"
                + " {\"name\": \"Window wash\", \"number\": 1, \"price\": 3}]") + ","
                + " \"userIndent/cancellationOfOrder\": " + ok("\"\"") + ", \"userIndent/userDeleteIndent\": " + ok("\"\"") + "}");
        OrderListActivity orders = openOrders();
        tap(row(tabList(orders, 0), 0));
        GoodsOrderDetailsActivity details = follow(GoodsOrderDetailsActivity.class);

        assertEquals("o1", backend.last("userIndent/findNormIndentInfo").query.get("indentId"));
        assertEquals("Unpaid", text(details, R.id.tvStatus));
        View steps = details.findViewById(R.id.orderStatus);
        // The step bar is 55 dp per step across its three steps.
        assertEquals(DisplayUtil.dip2px(details, 55) * 3, steps.getLayoutParams().width);
        Bitmap drawn = Bitmap.createBitmap(steps.getWidth(), steps.getHeight(), Bitmap.Config.ARGB_8888);
        steps.draw(new Canvas(drawn));
        // Each step has a third of the width. Its mark is sampled at the column's centre, x =
        // column/2, 3·column/2 and 5·column/2, and 8 dp below the top padding.
        int column = steps.getWidth() / 3;
        int markY = steps.getPaddingTop() + DisplayUtil.dip2px(details, 8);
        // Placed is done (green), Unpaid current (orange), Done not reached (grey).
        assertEquals(Arrays.asList(0xFF43A047, 0xFFFB8C00, 0xFFBDBDBD), Arrays.asList(drawn.getPixel(column / 2, markY),
                drawn.getPixel(column * 3 / 2, markY), drawn.getPixel(column * 5 / 2, markY)));
        assertEquals("Sparkle", text(details, R.id.tvSellerName));
        RecyclerView goods = details.findViewById(R.id.rvContent);
        // Prices get two decimals and quantities an x prefix.
        assertEquals("[Deep clean, ￥, 12.50, x2]", texts(row(goods, 0)).toString());
        assertEquals("[Window wash, ￥, 3.00, x1]", texts(row(goods, 1)).toString());
        assertEquals("Ring twice", text(details, R.id.tvRemark));
        // 2 × 12.50 + 1 × 3.00 = 28.00 for the goods.
        assertEquals("￥28.00", text(details, R.id.tvCommodityPrice));
        assertEquals("-￥2", text(details, R.id.tvDiscountPrice));
        assertEquals("￥3.00", text(details, R.id.tvServerPrice));
        assertEquals("[Ann, 13900000000, 8 River Road]", Arrays.asList(text(details, R.id.tvUserName),
                text(details, R.id.tvPhone), text(details, R.id.tvAddress)).toString());
        assertEquals("[NO123, 2026-12-01 10:00, 微信]", Arrays.asList(text(details, R.id.tvOrderNo),
                text(details, R.id.tvCreateTime), text(details, R.id.tvPayType)).toString());
        // A goods order hides the demand section, and with no stuffJson in the answer the price
        // difference section is hidden too.
        assertEquals(View.GONE, details.findViewById(R.id.linNonContent).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.rlDIfference).getVisibility());
        assertEquals("[取消订单, 立即付款]", texts(details.findViewById(R.id.linButton)).toString());

        // After cancelling, the details are fetched again; they now say done, with only del as a
        // button.
        backend.put("userIndent/findNormIndentInfo", details("o1", "goods", "done", "del", ""));
        tap(button(details.getWindow().getDecorView(), "取消订单"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals("o1", backend.last("userIndent/cancellationOfOrder").query.get("indentId"));
        assertEquals("Done", text(details, R.id.tvStatus));
        // Buttons follow the reply's list, so done with del leaves one button.
        assertEquals("[删除订单]", texts(details.findViewById(R.id.linButton)).toString());

        tap(button(details.getWindow().getDecorView(), "删除订单"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals("o1", backend.last("userIndent/userDeleteIndent").query.get("indentId"));
        // Deleting from the details closes the screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void demandOrderDetailsShowTheRequestAndItsButtons() throws Exception {
        // A demand order for a team, with text, two pictures and an earnings figure; completing it
        // answers successfully.
        backend("{\"POST userIndent/findIndentList\": " + orderPage(1, order("o2", "non", "服务中", "over")) + ","
                + " \"userIndent/findNonIndentInfo\": " + details("o2", "non", "done", "linkPhone,over",
                ", \"orderType\": \"team\", \"fileType\": \"text\", \"text\": \"Fix the sink\","
                + " \"imgs\": \"https://media.example/a.png,https://media.example/b.png\", \"earnings\": 50,"
                + " \"serverPhone\": \"13800000000\"") + ","
                + " \"userIndent/userConfirmIndent\": " + ok("\"\"") + "}");
        OrderListActivity orders = openOrders();
        tap(row(tabList(orders, 0), 0));
        GoodsOrderDetailsActivity details = follow(GoodsOrderDetailsActivity.class);

        assertEquals("o2", backend.last("userIndent/findNonIndentInfo").query.get("indentId"));
        assertEquals("Done", text(details, R.id.tvStatus));
        // Demand orders hide the goods list and its price.
        assertEquals(View.GONE, details.findViewById(R.id.layoutGoods).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.linCommodityPrice).getVisibility());
        assertEquals("Sparkle", text(details, R.id.tvCateName));
        // orderType team is shown as the text 团队.
        assertEquals("团队", text(details, R.id.tvObjType));
        assertEquals("Fix the sink", text(details, R.id.tvContent));
        // fileType text shows the text and hides the recording view.
        assertEquals(View.GONE, details.findViewById(R.id.tvRecorderContent).getVisibility());
        assertEquals(2, ((NineGridView) details.findViewById(R.id.nineGridview)).getChildCount());
        // earnings 50 is shown without decimals.
        assertEquals("￥50", text(details, R.id.tvEarnestPrice));
        assertEquals("[电话联系, 订单完成]", texts(details.findViewById(R.id.linButton)).toString());

        tap(button(details.getWindow().getDecorView(), "电话联系"));
        assertEquals("13800000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        tap(button(details.getWindow().getDecorView(), "订单完成"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定完成该订单？", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        tap(confirm.findViewById(R.id.btn_ok));
        // Completing is a PUT carrying the order id in the query.
        assertEquals("PUT", backend.last("userIndent/userConfirmIndent").method);
        assertEquals("o2", backend.last("userIndent/userConfirmIndent").query.get("indentId"));
        // Two detail requests are counted: one on opening and one after completing.
        assertEquals(2, calls("GET", "userIndent/findNonIndentInfo").size());
    }

    @Test
    public void trackingListsTheFlowRecordsNewestFirst() throws Exception {
        // Records run from day 12 down to day 1, so the backend sends the newest first; days below
        // 10 get a leading zero.
        StringBuilder records = new StringBuilder();
        for (int i = 12; i >= 1; i--) {
            records.append(i < 12 ? ", " : "").append("{\"createTime\": \"2026-12-").append(i < 10 ? "0" : "").append(i)
                    .append(" 10:00:00\", \"content\": \"Step ").append(i).append("\"}");
        }
        backend("{\"POST userIndent/findIndentList\": " + orderPage(1, order("o1", "goods", "服务中", "flowLog")) + ","
                + " \"userIndent/findIndentFlowLogList\": " + ok("[" + records + "]") + "}");
        OrderListActivity orders = openOrders();
        tap(button(row(tabList(orders, 0), 0), "流程记录"));
        LogActivity tracking = follow(LogActivity.class);

        assertEquals("o1", backend.last("userIndent/findIndentFlowLogList").query.get("indentId"));
        RecyclerView log = tracking.findViewById(R.id.rvContent);
        // All 12 records are shown in the backend's order, so row 11 is the oldest.
        assertEquals(12, log.getAdapter().getItemCount());
        View last = row(log, 11);
        // A record's time is split into separate date and time texts.
        assertEquals("[2026-12-01, 10:00:00, Step 1]", texts(last).toString());
        assertEquals(R.drawable.icon_xdcg, shadowOf(((ImageView) last.findViewById(R.id.imContent)).getDrawable()).getCreatedFromResId());
        // The oldest row has its own icon and no connecting line after it.
        assertEquals(View.GONE, last.findViewById(R.id.vLine).getVisibility());
        // The four newest rows, Step 12 down to Step 9, each keep their connecting line.
        for (int i = 3; i >= 0; i--) {
            View record = row(log, i);
            assertEquals("Step " + (12 - i), ((TextView) record.findViewById(R.id.tvContent)).getText().toString());
            assertEquals(View.VISIBLE, record.findViewById(R.id.vLine).getVisibility());
        }
        // The two newest rows each get their own icon.
        assertEquals(R.drawable.icon_finished, shadowOf(((ImageView) row(log, 0).findViewById(R.id.imContent)).getDrawable())
                .getCreatedFromResId());
        assertEquals(R.drawable.icon_fwz, shadowOf(((ImageView) row(log, 1).findViewById(R.id.imContent)).getDrawable())
                .getCreatedFromResId());
    }

    @Test
    public void evaluationSendsStarsTextAndUploadedPictures() throws Exception {
        // One order is awaiting evaluation; its review answer's msg is the toast to check.
        backend("{\"POST userIndent/findIndentList\": " + orderPage(1, order("o1", "goods", "待评价", "evaluate")) + ","
                + " \"common/api/getOssInfo\": " + OSS + ","
                + " \"POST userIndent/userReviewIndent\": " + done("Thanks") + "}");
        OrderListActivity orders = openOrders();
        tap(button(row(tabList(orders, 0), 0), "评价"));
        EvaluateActivity evaluate = follow(EvaluateActivity.class);

        // Both the shop and the server sections are shown for this order.
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.layoutShop).getVisibility());
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.layoutServer).getVisibility());
        assertEquals("Bob", text(evaluate, R.id.tvNickname));
        ((RatingBar) evaluate.findViewById(R.id.ratingBarServer)).setRating(4f);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4.5f);
        ((EditText) evaluate.findViewById(R.id.editContent)).setText("Spotless rooms");
        // Tapping the first cell opens the gallery; after two pictures are picked, the grid goes
        // from one cell to three.
        RecyclerView pictures = evaluate.findViewById(R.id.rvImage);
        tap(row(pictures, 0).findViewById(R.id.layout));
        pickInGallery(Arrays.asList(picture("one.jpg", "first picture"), picture("two.jpg", "second picture")));
        assertEquals(3, pictures.getAdapter().getItemCount());
        // Counted here, so the check at the end sees the reloads after sending.
        int lists = calls("POST", "userIndent/findIndentList").size();

        tap(evaluate.findViewById(R.id.btnRelease));
        Map<String, String> sent = await("userIndent/userReviewIndent").form;
        assertEquals("o1", sent.get("indentId"));
        // Stars are sent doubled: shop 4.5 gives 9, and server 4 gives 8.
        assertEquals("9", sent.get("shopStar"));
        assertEquals("8", sent.get("servStar"));
        assertEquals("Spotless rooms", sent.get("content"));
        List<String> uploaded = new ArrayList<>();
        // Each sent URL is cut after the bucket's prefix to read back what was uploaded under that
        // path; sorting removes the upload order.
        for (String url : sent.get("imgs").split(",")) {
            uploaded.add(new String(backend.upload(url.substring("https://media-bucket.example/".length())), "UTF-8"));
        }
        Collections.sort(uploaded);
        assertEquals("[first picture, second picture]", uploaded.toString());
        assertEquals("Thanks", lastToast());
        assertTrue(evaluate.isFinishing());
        // Sending the review reloads the four list tabs.
        assertEquals(lists + 4, calls("POST", "userIndent/findIndentList").size());
    }

    @Test
    public void priceDifferenceShowsItsSchemesAndIsPaidAtTheCashier() throws Exception {
        // stuffJson is JSON held inside a string, hence the escaped quotes; its two schemes cost
        // 20 and 5.5.
        String schemes = ", \"stuffJson\": \"[{\\\"name\\\": \\\"Extra room\\\", \\\"money\\\": 20},"
                + " {\\\"name\\\": \\\"Materials\\\", \\\"money\\\": 5.5}]\"";
        backend("{\"POST userIndent/findIndentList\": " + orderPage(1, order("o1", "goods", "待补差价", "payScheme")) + ","
                + " \"userIndent/findNormIndentInfo\": " + details("o1", "goods", "unpaid", "payScheme", schemes) + ","
                + " \"POST userIndent/getPointState\": " + ok("{\"isOpen\": 0}") + ","
                + " \"payBack/indentNonSupplyPay\": " + ok("\"alipay-order-info\"") + "}");
        OrderListActivity orders = openOrders();
        tap(row(tabList(orders, 0), 0));
        GoodsOrderDetailsActivity details = follow(GoodsOrderDetailsActivity.class);

        RecyclerView detailSchemes = details.findViewById(R.id.rvDifference);
        // With stuffJson present, the difference section shows one row per scheme, with the money
        // given two decimals.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlDIfference).getVisibility());
        assertEquals("[Extra room, ￥20.00]", texts(row(detailSchemes, 0)).toString());
        assertEquals("[Materials, ￥5.50]", texts(row(detailSchemes, 1)).toString());
        tap(button(details.getWindow().getDecorView(), "支付差价"));
        CashierActivity cashier = follow(CashierActivity.class);

        assertEquals(View.VISIBLE, cashier.findViewById(R.id.rlScheme).getVisibility());
        RecyclerView cashierSchemes = cashier.findViewById(R.id.rvDifference);
        assertEquals("[Extra room, ￥20.00]", texts(row(cashierSchemes, 0)).toString());
        assertEquals("[Materials, ￥5.50]", texts(row(cashierSchemes, 1)).toString());
        // The cashier total is the schemes' sum, 20 + 5.5 = 25.50, and that amount is sent to
        // getPointState.
        assertEquals("25.50", text(cashier, R.id.tvOrderTotalPrice));
        assertEquals("25.50", backend.last("userIndent/getPointState").form.get("payMoney"));

        // Counted here, so the check at the end sees one reload after paying.
        int reloads = calls("GET", "userIndent/findNormIndentInfo").size();
        tap(cashier.findViewById(R.id.rbAl));
        // The payment SDK's next result is set before paying; the pay request then sends the order
        // id and payWay alipay.
        PayTask.setNextResult("9000");
        tap(cashier.findViewById(R.id.tvPay));
        Map<String, String> paid = backend.last("payBack/indentNonSupplyPay").query;
        assertEquals("o1", paid.get("indentId"));
        assertEquals("alipay", paid.get("payWay"));
        // The result arrives after the tap returns, so pending work is run up to 20 times until
        // the cashier finishes; if it never does, the assertion below fails.
        for (int i = 0; i < 20 && !cashier.isFinishing(); i++) {
            settle();
        }
        assertTrue(cashier.isFinishing());
        // A finished payment makes the details screen fetch its order once more.
        assertEquals(reloads + 1, calls("GET", "userIndent/findNormIndentInfo").size());
    }
}

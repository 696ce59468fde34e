/*
 * Drives the order screens end to end through a scripted backend and checks what each rule does
 * when the user backs out or when the server or an upload fails. Each test first loads backend
 * replies keyed by path and opens the order list from home. It then taps through rows,
 * confirmation dialogs and the review screen. Finally it checks the recorded requests, the last
 * toast and whether the screen is still open. The helpers for order rows, pages and pictures come
 * from OrderTest.
 */
package com.obnoria.communitymall.job;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.order.EvaluateActivity;
import com.obnoria.communitymall.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communitymall.activity.order.OrderListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths the order jobs rest on.
 */
public class OrderRulesTest extends OrderTest {

    @Test
    public void aFailedOrderListShowsTheServersMessage() throws Exception {
        // The list request gets a failed reply that carries a message, so the toast must be that
        // exact text and the first tab must stay empty.
        backend("{\"POST userIndent/findIndentList\": " + failed("Orders unavailable") + "}");
        OrderListActivity orders = openOrders();

        assertEquals("Orders unavailable", lastToast());
        assertEquals(0, tabList(orders, 0).getAdapter().getItemCount());
    }

    @Test
    public void dismissedConfirmationsSendNothing() throws Exception {
        // The button codes "cancel,over,del" give the row its three action buttons, and the loop
        // below taps them in turn.
        backend("{\"POST userIndent/findIndentList\": " + orderPage(1, order("o1", "goods", "服务中", "cancel,over,del")) + "}");
        OrderListActivity orders = openOrders();
        View row = row(tabList(orders, 0), 0);

        for (String action : new String[]{"取消订单", "订单完成", "删除订单"}) {
            tap(button(row, action));
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Each confirmation is dismissed with its cancel button, and the check after it proves
            // the dialog closed before the next button is tried.
            tap(confirm.findViewById(R.id.btn_cancel));
            assertFalse(confirm.isShowing());
        }

        // No request may be recorded on any of the three action paths, and the single order must
        // still be listed.
        assertNull(backend.last("userIndent/cancellationOfOrder"));
        assertNull(backend.last("userIndent/userConfirmIndent"));
        assertNull(backend.last("userIndent/userDeleteIndent"));
        assertEquals(1, tabList(orders, 0).getAdapter().getItemCount());
    }

    @Test
    public void failedOrderActionsShowTheirMessageAndKeepTheOrder() throws Exception {
        // Only the cancel action has a scripted reply, and it is a failure. The delete path has no
        // reply at all, which makes the later delete fail too.
        backend("{\"POST userIndent/findIndentList\": " + orderPage(1, order("o1", "goods", "待付款", "cancel,del")) + ","
                + " \"userIndent/findNormIndentInfo\": " + details("o1", "goods", "unpaid", "cancel,del", "") + ","
                + " \"userIndent/cancellationOfOrder\": " + failed("Order is being served") + "}");
        OrderListActivity orders = openOrders();
        tap(row(tabList(orders, 0), 0));
        GoodsOrderDetailsActivity details = follow(GoodsOrderDetailsActivity.class);

        tap(button(details.getWindow().getDecorView(), "取消订单"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals("Order is being served", lastToast());
        // There is still only one details request, the one made on opening, so a failed cancel
        // does not reload the order.
        assertEquals(1, calls("GET", "userIndent/findNormIndentInfo").size());

        tap(button(details.getWindow().getDecorView(), "删除订单"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals("o1", backend.last("userIndent/userDeleteIndent").query.get("indentId"));
        // The delete request does go out with the order id, but with no reply scripted it fails
        // and this toast appears. The screen stays open and still shows the Unpaid step from the
        // details reply.
        assertEquals("请检查路径", lastToast());
        assertFalse(details.isFinishing());
        assertEquals("Unpaid", text(details, R.id.tvStatus));
    }

    @Test
    public void aShopReviewNeedsTextButAServiceRatingAloneDoesNot() throws Exception {
        backend("{\"POST userIndent/findIndentList\": " + orderPage(2, order("o1", "goods", "待评价", "evaluate"),
                order("o2", "non", "待评价", "evaluate").replace("\"shopId\": \"s7\"", "\"shopId\": \"\"")) + ","
                + " \"POST userIndent/userReviewIndent\": " + ok("\"\"") + "}");
        OrderListActivity orders = openOrders();
        RecyclerView list = tabList(orders, 0);

        tap(button(row(list, 0), "评价"));
        EvaluateActivity shopReview = follow(EvaluateActivity.class);
        // Releasing the shop review with no text is refused before any request is made.
        tap(shopReview.findViewById(R.id.btnRelease));
        assertEquals("请输入评价内容", lastToast());
        assertNull(backend.last("userIndent/userReviewIndent"));
        assertFalse(shopReview.isFinishing());

        tap(button(row(list, 1), "评价"));
        EvaluateActivity serviceRating = follow(EvaluateActivity.class);
        assertEquals(View.GONE, serviceRating.findViewById(R.id.layoutShop).getVisibility());
        ((RatingBar) serviceRating.findViewById(R.id.ratingBarServer)).setRating(3f);
        tap(serviceRating.findViewById(R.id.btnRelease));
        Map<String, String> sent = backend.last("userIndent/userReviewIndent").form;
        assertEquals("o2", sent.get("indentId"));
        // The bar is set to 3 and the form carries "6", so the screen sends twice the rating. With
        // no shop, neither content nor shopStar is sent.
        assertEquals("6", sent.get("servStar"));
        assertFalse(sent.containsKey("content"));
        assertFalse(sent.containsKey("shopStar"));
        assertTrue(serviceRating.isFinishing());
    }

    @Test
    public void aReviewWhosePictureCannotBeUploadedIsNotSent() throws Exception {
        backend("{\"POST userIndent/findIndentList\": " + orderPage(1, order("o1", "goods", "待评价", "evaluate")) + ","
                + " \"common/api/getOssInfo\": " + OSS + ", \"POST userIndent/userReviewIndent\": " + ok("\"\"") + "}");
        OrderListActivity orders = openOrders();
        tap(button(row(tabList(orders, 0), 0), "评价"));
        EvaluateActivity evaluate = follow(EvaluateActivity.class);
        ((EditText) evaluate.findViewById(R.id.editContent)).setText("Spotless rooms");
        tap(row((RecyclerView) evaluate.findViewById(R.id.rvImage), 0).findViewById(R.id.layout));
        // picture() points the compress path at the same file as the path, so deleting it leaves
        // the review holding a picture that cannot be read for upload.
        LocalMedia removed = picture("one.jpg", "first picture");
        pickInGallery(Collections.singletonList(removed));
        assertTrue(new File(removed.getCompressPath()).delete());

        tap(evaluate.findViewById(R.id.btnRelease));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits at most 100 settle rounds for the loading dialog to close, so a stuck upload fails
        // the assertions below instead of hanging the test.
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            settle();
        }

        assertFalse(loading.isShowing());
        assertNull(backend.last("userIndent/userReviewIndent"));
        assertFalse(evaluate.isFinishing());
    }
}

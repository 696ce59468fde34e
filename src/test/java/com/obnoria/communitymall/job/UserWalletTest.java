/*
 * Checks the wallet and points screens reached from the user centre, with their record lists, both
 * fed by userUnify/fundLog with type user_money or user_point. MONEY_RECORDS gives two money
 * records. One is a withdrawal whose fkId leads to withdrawal details; the other is a rebate whose
 * own id leads to point details. The withdrawal form is filled by fill, then checked field by
 * field, sent, and refused by the server. Returning from a sent form reloads both the balance and
 * the records.
 */
package com.obnoria.communitymall.job;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.usercenter.IntegralActivity;
import com.obnoria.communitymall.activity.usercenter.IntegralDetailsActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;
import com.obnoria.communitymall.activity.usercenter.WalletActivity;
import com.obnoria.communitymall.activity.usercenter.WithdrawalApplyActivity;
import com.obnoria.communitymall.activity.usercenter.WithdrawalDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The wallet and the points, opened from the user centre, with their records. */
public class UserWalletTest extends UserJobTest {

    /**
     * total is 3 while the list holds 2, so another page can be asked for. r1 carries fkId w9,
     * which its details screen sends as auditId. r2 has no fkId.
     */
    private static final String MONEY_RECORDS = "\"userUnify/fundLog\": {\"code\": 200, \"msg\": \"\", \"data\": "
            + "{\"total\": 3, \"list\": ["
            + "{\"id\": \"r1\", \"fkId\": \"w9\", \"number\": \"TX001\", \"createTime\": \"2024-03-01 10:00\", "
            + "\"source\": \"提现申请\", \"money\": -60},"
            + "{\"id\": \"r2\", \"number\": \"FL002\", \"createTime\": \"2024-03-02 11:00\", "
            + "\"source\": \"分销返利\", \"money\": 5.5}]}}";

    private WalletActivity openWallet() {
        UserCenterActivity centre = openUserCentre();
        tap(centre.findViewById(R.id.reWall));
        return follow(WalletActivity.class);
    }

    /**
     * Types rather than calling setText, so each field's filters apply; the amount filter trims
     * 60.129 to 60.12.
     */
    private static void fill(WithdrawalApplyActivity form, String amount, String account, String name, String phone) {
        type((EditText) form.findViewById(R.id.tvInput), amount);
        type((EditText) form.findViewById(R.id.editNo), account);
        type((EditText) form.findViewById(R.id.editName), name);
        type((EditText) form.findViewById(R.id.editPhone), phone);
    }

    @Test
    public void walletShowsBalanceAndRecordsAndAWithdrawalReloadsIt() throws Exception {
        backend("{" + USER + ", " + MONEY_RECORDS + ", \"POST userUnify/addWithdrawEntityApp\": " + OK + "}");
        signIn();
        WalletActivity wallet = openWallet();
        // money 88.5 from the user answer is shown with the currency sign and two decimals.
        assertEquals("￥ 88.50", text(wallet, R.id.tvBalance));
        assertEquals("user_money", backend.last("userUnify/fundLog").query.get("type"));
        RecyclerView records = wallet.findViewById(R.id.rvContent);
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("提现申请", text(row(records, 0), R.id.tvType));
        assertEquals("TX001", text(row(records, 0), R.id.tvNo));
        // A record's money shows as received, 5.5, without padding to two decimals, unlike the
        // balance.
        assertEquals("5.5", text(row(records, 1), R.id.tvMoney));
        assertEquals("1", backend.last("userUnify/fundLog").query.get("pageNum"));

        // A failed load-more leaves the page to ask for again.
        backend.put("userUnify/fundLog", failed("Busy"));
        pullUp(wallet.findViewById(R.id.refreshLayout));
        assertEquals("2", backend.last("userUnify/fundLog").query.get("pageNum"));
        backend.put("userUnify/fundLog", "{\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 3, \"list\": ["
                + "{\"id\": \"r3\", \"number\": \"FL003\", \"source\": \"分销返利\", \"money\": 2}]}}");
        // The second pull-up asks for page 2 again rather than 3, because the failed page was not
        // counted. Its one row brings the list to 3, matching total.
        pullUp(wallet.findViewById(R.id.refreshLayout));
        assertEquals("2", backend.last("userUnify/fundLog").query.get("pageNum"));
        assertEquals(3, records.getAdapter().getItemCount());
        assertEquals("FL003", text(row(records, 2), R.id.tvNo));

        tap(wallet.findViewById(R.id.tvWithdrawal));
        WithdrawalApplyActivity form = follow(WithdrawalApplyActivity.class);
        tap(form.findViewById(R.id.reBank));
        Dialog banks = ShadowDialog.getLatestDialog();
        // Row 1 of the bank dialog is the bank asserted next.
        tap(row((RecyclerView) banks.findViewById(R.id.rvContent), 1));
        assertEquals("工商银行", text(form, R.id.tvBank));
        fill(form, "60.129", "6222000011112222", "Mei Lin", "13800138000");
        // The third decimal of 60.129 was refused while typing.
        assertEquals("60.12", text(form, R.id.tvInput));
        // 88.5 minus 60.12 is 28.38, the balance served for the reload on return.
        backend.put("app/getLoginUserInfo", "{\"code\": 200, \"msg\": \"\", \"data\": {\"money\": 28.38, \"point\": 120}}");
        tap(form.findViewById(R.id.btnRelease));

        Map<String, String> sent = backend.last("userUnify/addWithdrawEntityApp").form;
        assertEquals("60.12", sent.get("money"));
        assertEquals("工商银行", sent.get("terrace"));
        assertEquals("6222000011112222", sent.get("account"));
        assertEquals("Mei Lin", sent.get("linkman"));
        assertEquals("13800138000", sent.get("phone"));
        // userId u1 comes from the signed-in user and plotId p1 from the saved community.
        assertEquals("u1", sent.get("userId"));
        assertEquals("p1", sent.get("plotId"));
        assertEquals("申请成功,请等待审核", lastToast());
        // The calls are counted now so requestsAfter sees only what the return triggers.
        int listed = backend.calls().size();
        returnTo(wallet, form);
        assertEquals("￥ 28.38", text(wallet, R.id.tvBalance));
        // The comparison uses sets: both reloads must happen and nothing else, in any order,
        // though repeats are not caught.
        assertEquals(new HashSet<>(Arrays.asList("GET app/getLoginUserInfo", "GET userUnify/fundLog")),
                new HashSet<>(requestsAfter(listed)));
    }

    @Test
    public void aWithdrawalRecordOpensItsDetails() throws Exception {
        backend("{" + USER + ", " + MONEY_RECORDS + ", \"userUnify/getWithdrawAuditInfo\": {\"code\": 200, \"msg\": \"\", "
                + "\"data\": {\"number\": \"TX001\", \"money\": 60, \"terrace\": \"支付宝\", \"account\": \"mei@example.com\", "
                + "\"linkman\": \"Mei Lin\", \"phone\": \"13800138000\", \"flowState\": 2, \"verdict\": \"账号有误\"}}}");
        signIn();
        WalletActivity wallet = openWallet();

        // The tap goes to the row's inner content view, not to the row itself.
        tap(row((RecyclerView) wallet.findViewById(R.id.rvContent), 0).findViewById(R.id.linContent));

        WithdrawalDetailsActivity details = follow(WithdrawalDetailsActivity.class);
        assertEquals("w9", backend.last("userUnify/getWithdrawAuditInfo").query.get("auditId"));
        // flowState 2 shows the failed status and reveals the reason row holding verdict.
        assertEquals("审核失败", text(details, R.id.tvStatus));
        // money 60 shows without decimals here.
        assertEquals("￥60", text(details, R.id.tvPrice));
        assertEquals("mei@example.com", text(details, R.id.tvAccount));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlVerify).getVisibility());
        assertEquals("账号有误", text(details, R.id.tvReason));
    }

    @Test
    public void pointsShowBalanceAndRecordsAndARecordIsDeleted() throws Exception {
        backend("{" + USER + ", \"userUnify/fundLog\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 2, \"list\": ["
                + "{\"id\": \"p7\", \"number\": \"QD007\", \"createTime\": \"2024-03-03\", \"source\": \"签到\", \"money\": 5},"
                + "{\"id\": \"p8\", \"number\": \"ZF008\", \"createTime\": \"2024-03-04\", \"source\": \"支付购买\", \"money\": -20}]}}, "
                + "\"DELETE userUnify/fundLog\": " + OK + "}");
        signIn();
        UserCenterActivity centre = openUserCentre();
        // The centre's vip entry is what opens the points screen.
        tap(centre.findViewById(R.id.llVip));
        IntegralActivity points = follow(IntegralActivity.class);
        // point 120 comes from the user answer.
        assertEquals("120", text(points, R.id.tvIntegral));
        assertEquals("user_point", backend.last("userUnify/fundLog").query.get("type"));
        RecyclerView records = points.findViewById(R.id.rvContent);
        assertEquals("签到", text(row(records, 0), R.id.tvType));
        assertEquals("支付购买", text(row(records, 1), R.id.tvType));

        // Deleting asks for confirmation first; only confirming sends DELETE with the record's id.
        tap(row(records, 0).findViewById(R.id.tvDel));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该明细？", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_title));
        tap(confirm.findViewById(R.id.btn_ok));

        assertEquals("DELETE", backend.last("userUnify/fundLog").method);
        assertEquals("p7", backend.last("userUnify/fundLog").query.get("id"));
        assertEquals("删除成功", lastToast());
        // The row is removed after the delete succeeds, which leaves p8 at position 0.
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("ZF008", text(row(records, 0), R.id.tvNo));
    }

    @Test
    public void aRebateRecordOpensItsPointDetails() throws Exception {
        backend("{" + USER + ", " + MONEY_RECORDS + ", \"userUnify/fundLogInfo\": {\"code\": 200, \"msg\": \"\", "
                + "\"data\": {\"account\": \"13900001111\", \"nickname\": \"Ann\", \"number\": \"FL002\", "
                + "\"indentMoney\": 110, \"money\": 5.5, \"indentTime\": \"2024-02-28 09:00\", "
                + "\"createTime\": \"2024-03-02 11:00\"}}}");
        signIn();
        WalletActivity wallet = openWallet();

        tap(row((RecyclerView) wallet.findViewById(R.id.rvContent), 1).findViewById(R.id.linContent));

        IntegralDetailsActivity details = follow(IntegralDetailsActivity.class);
        // The rebate record sends its own id r2, since it has no fkId.
        assertEquals("r2", backend.last("userUnify/fundLogInfo").query.get("id"));
        assertEquals("Ann", text(details, R.id.tvNickname));
        // indentMoney 110 is the price shown, and money 5.5 is the rebate.
        assertEquals("￥110", text(details, R.id.tvPrice));
        assertEquals("￥5.5", text(details, R.id.tvBackPrice));
        assertEquals("2024-02-28 09:00", text(details, R.id.tvCreateTime));
        assertEquals("2024-03-02 11:00", text(details, R.id.tvSettlementTime));
    }

    @Test
    public void theWithdrawalFormChecksEachFieldInTurnAndSendsNothing() throws Exception {
        backend("{" + USER + ", " + MONEY_RECORDS + ", \"POST userUnify/addWithdrawEntityApp\": " + OK + "}");
        signIn();
        WalletActivity wallet = openWallet();
        tap(wallet.findViewById(R.id.tvWithdrawal));
        WithdrawalApplyActivity form = follow(WithdrawalApplyActivity.class);
        View send = form.findViewById(R.id.btnRelease);

        // Each tap stops at the first empty or invalid field, so the fields are filled one at a
        // time to reach each check in turn.
        tap(send);
        assertEquals("请输入金额", lastToast());
        type((EditText) form.findViewById(R.id.tvInput), "49.99");
        tap(send);
        // 49.99 is below the minimum of 50.
        assertEquals("金额不能低于50", lastToast());
        ((EditText) form.findViewById(R.id.tvInput)).setText("");
        // After the amount is reset, fill types 50 and leaves the others empty, so the amount
        // passes and the account check comes next.
        fill(form, "50", "", "", "");
        tap(send);
        assertEquals("请输入收款账号", lastToast());
        type((EditText) form.findViewById(R.id.editNo), "6222000011112222");
        tap(send);
        assertEquals("请输入收款人姓名", lastToast());
        type((EditText) form.findViewById(R.id.editName), "Mei Lin");
        tap(send);
        assertEquals("请输入收款人电话", lastToast());
        // Five digits fail the phone format check.
        type((EditText) form.findViewById(R.id.editPhone), "12345");
        tap(send);
        assertEquals("请输入正确的电话号码", lastToast());

        // None of the failed checks sent a request, and the form is still open.
        assertNull(backend.last("userUnify/addWithdrawEntityApp"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aRefusedWithdrawalShowsTheServersMessageAndTheFormStays() throws Exception {
        backend("{" + USER + ", " + MONEY_RECORDS + ", \"POST userUnify/addWithdrawEntityApp\": "
                + "{\"code\": 500, \"msg\": \"余额不足\", \"data\": null}}");
        signIn();
        WalletActivity wallet = openWallet();
        tap(wallet.findViewById(R.id.tvWithdrawal));
        WithdrawalApplyActivity form = follow(WithdrawalApplyActivity.class);
        fill(form, "80", "6222000011112222", "Mei Lin", "13800138000");

        tap(form.findViewById(R.id.btnRelease));

        // The msg of the code 500 answer is shown, and the form stays open for correction.
        assertEquals("余额不足", lastToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void unreachableRecordsShowTheNetworkError() throws Exception {
        backend("{" + USER + "}");
        signIn();
        UserCenterActivity centre = openUserCentre();
        // Toasts are cleared after the centre opens, so only toasts from the wallet are checked.
        ShadowToast.reset();

        tap(centre.findViewById(R.id.reWall));

        WalletActivity wallet = follow(WalletActivity.class);
        assertEquals("请检查路径", lastToast());
        // With no fundLog answer, the adapter exists but stays empty.
        assertEquals(0, ((RecyclerView) wallet.findViewById(R.id.rvContent)).getAdapter().getItemCount());
    }
}

/*
 * Covers the message centre reached from the home screen's message button: unread counts per kind,
 * the notice lists with paging and detail, business message tabs per category, the home badge on
 * return, and failure replies. openMessages puts the home's unread answer in front of each test's
 * own pairs, signs in, saves a community, launches home and taps through. Home is kept in a field
 * so a test can read its badge after going back. Requests are checked by the query the app sent to
 * each path.
 */
package com.obnoria.communitymall.job;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.home.BusinessInformationActivity;
import com.obnoria.communitymall.activity.home.CommunityMsgActivity;
import com.obnoria.communitymall.activity.home.MsgActivty;
import com.obnoria.communitymall.activity.home.NoticeDeatilsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static com.obnoria.communitymall.job.ConsentJobTest.nextStarted;
import static com.obnoria.communitymall.job.HomeJobTest.UNREAD;
import static com.obnoria.communitymall.job.HomeJobTest.badge;
import static com.obnoria.communitymall.job.HomeJobTest.relayout;
import static com.obnoria.communitymall.job.HomeJobTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesJobTest extends JobTest {

    /**
     * Paths of the unread counts, of a notice list page and of one notice's detail.
     */
    static final String COUNTS = "memberHome/findMessageUnreadNumApp";
    static final String LIST = "message/findMemberInfoListApp";
    static final String DETAIL = "message/findMemberInfo";

    /**
     * Set by openMessages, so tests can come back to the home screen after leaving the message
     * centre.
     */
    private MainActivity home;

    /** Signed in at home in a community, then the message icon. */
    private MsgActivty openMessages(String data) throws Exception {
        // data is the inside of a JSON object, one or more "path": body pairs, added after the
        // home's unread answer.
        backend("{\"" + UNREAD + "\":" + unread(0) + "," + data + "}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.btnNews));
        return follow(MsgActivty.class);
    }

    /** A page of notices n<from>..n<to>. */
    private static String notices(int from, int to, int total) {
        // Ids run from n<from> to n<to> with matching titles, each with a view count of 12. total
        // is given apart from the rows, so notices(1, 20, 21) is a full first page of 20 rows that
        // still tells the list a 21st exists.
        StringBuilder rows = new StringBuilder();
        for (int i = from; i <= to; i++) {
            rows.append(i > from ? "," : "").append("{\"id\":\"n").append(i).append("\",\"title\":\"Notice ")
                    .append(i).append("\",\"createTime\":\"2026-05-01\",\"view\":12}");
        }
        return ok("{\"list\":[" + rows + "],\"total\":" + total + "}");
    }

    @Test
    public void theMessageCentreCountsUnreadAndPlatformNoticesPageAndOpenTheirDetail() throws Exception {
        MsgActivty messages = openMessages("\"" + COUNTS + "\":"
                + ok("{\"cityMsgNum\":3,\"communityMsgNum\":0,\"threeMsgNum\":120}")
                + ",\"" + LIST + "\":" + notices(1, 20, 21) + ",\"" + DETAIL + "\":"
                + ok("{\"title\":\"Notice 21\",\"createTime\":\"2026-05-02\",\"content\":\"<p>Pipes</p>\"}"));
        // cityMsgNum 3 shows as 3, communityMsgNum 0 hides its count, and threeMsgNum 120 is
        // capped as 99+.
        assertEquals("3", text(messages, R.id.tvPlatformNum));
        assertFalse(messages.findViewById(R.id.tvCommunityNum).isShown());
        assertEquals("99+", text(messages, R.id.tvBusinessNum));
        // The counts are asked for the saved community, m1.
        assertEquals("m1", backend.last(COUNTS).query.get("communityId"));

        tap(messages.findViewById(R.id.rlPlatformMsg));
        CommunityMsgActivity notices = follow(CommunityMsgActivity.class);
        assertEquals("平台公告", text(notices, R.id.lib_title_text));
        // Platform notices are listed with infoType city_msg and the saved plot, p1.
        assertEquals("city_msg", backend.last(LIST).query.get("infoType"));
        assertEquals("p1", backend.last(LIST).query.get("plotId"));
        RecyclerView list = notices.findViewById(R.id.recyclerList);
        assertEquals("Notice 1", text(row(list, 0), R.id.tvTitle));
        assertEquals("12", text(row(list, 0), R.id.tvViewNum));

        // The second page's answer holds only n21, the 21st of 21.
        backend.put(LIST, notices(21, 21, 21));
        pullUp(notices.findViewById(R.id.refreshLayout));
        // Pulling up asks for page 2, and the 21 rows show that page was added to the first rather
        // than replacing it.
        assertEquals("2", backend.last(LIST).query.get("pageNum"));
        assertEquals(21, list.getAdapter().getItemCount());
        // Scrolling and laying out again binds row 20 so it can be tapped.
        list.scrollToPosition(20);
        relayout(list);
        tap(row(list, 20).findViewById(R.id.layout));
        NoticeDeatilsActivity detail = follow(NoticeDeatilsActivity.class);
        // The detail is asked for by the tapped notice's id, n21.
        assertEquals("n21", backend.last(DETAIL).query.get("id"));
        assertEquals("Notice 21", text(detail, R.id.tvTitle));
        assertEquals("2026-05-02", text(detail, R.id.tvTime));
        // The content goes into the WebView through loadDataWithBaseURL, so the HTML body is found
        // in that call's data.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL().data
                .contains("<p>Pipes</p>"));
    }

    @Test
    public void businessMessagesShowATabPerCategoryEachWithItsList() throws Exception {
        // The type list gives two categories, and every business list answer is the same single
        // message.
        MsgActivty messages = openMessages("\"message/findMsgTypeList\":" + ok("[{\"name\":\"Deals\"},{\"name\":\"Notices\"}]")
                + ",\"" + LIST + "\":" + ok("{\"list\":[{\"id\":\"b1\",\"title\":\"Half price\","
                + "\"source\":\"Green Grocer\"}],\"total\":1}"));
        tap(messages.findViewById(R.id.rlBusinessMsg));
        BusinessInformationActivity business = follow(BusinessInformationActivity.class);

        List<String> tabs = new ArrayList<>();
        collectTexts(business.findViewById(R.id.magic_indicator), tabs);
        // An all tab comes first, then one tab per category in the answer's order.
        assertEquals(java.util.Arrays.asList("全部", "Deals", "Notices"), tabs);
        List<String> sorts = new ArrayList<>();
        // Every list request asks for infoType three_msg; the all tab sends no sort, while a
        // category tab sends its name.
        for (BackendStandIn.Call call : backend.calls()) {
            if (call.path.equals(LIST)) {
                assertEquals("three_msg", call.query.get("infoType"));
                sorts.add(call.query.get("sort"));
            }
        }
        assertTrue(sorts.contains(null));
        assertTrue(sorts.contains("Deals"));
        // The first fragment is taken as the all tab's page.
        View page = business.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.recyclerList);
        assertEquals("Half price", text(row(list, 0), R.id.tvTitle));
        assertEquals("Green Grocer", text(row(list, 0), R.id.tvBusinessName));
        tap(row(list, 0).findViewById(R.id.layout));
        // Tapping a message starts a screen carrying that message's id.
        assertEquals("b1", nextStarted().getStringExtra("id"));
    }

    @Test
    public void backFromTheMessagesHomeRefreshesItsBadge() throws Exception {
        // COUNTS answers an empty object, so only the home's own unread answer sets the badge,
        // which shows 3 before leaving.
        MsgActivty messages = openMessages("\"" + COUNTS + "\":" + ok("{}"));
        assertEquals("3", badge(home, R.id.btnNews).getText().toString());

        // The replaced unread answer reports zero, so the badge can only hide if going back
        // fetches it again.
        backend.put(UNREAD, ok("{\"infoNumList\":[{\"number\":0}],\"indentNum\":0,\"isSign\":0}"));
        tap(messages.findViewById(R.id.btn_title_left));
        // returnTo brings home back to the front after the message centre closes.
        returnTo(home, messages);
        assertFalse(badge(home, R.id.btnNews).isShown());
    }

    @Test
    public void messageScreensShowAFailureReplysMsgAndANetworkError() throws Exception {
        // A code 500 reply's msg is toasted as is, and the platform count stays hidden.
        MsgActivty messages = openMessages("\"" + COUNTS + "\":{\"code\":500,\"msg\":\"消息服务维护中\"}");
        assertEquals("消息服务维护中", lastToast());
        assertFalse(messages.findViewById(R.id.tvPlatformNum).isShown());

        // No list answer is set here, so the community notices request gets none; the page toasts
        // this text and keeps an empty list.
        tap(messages.findViewById(R.id.rlCommunityMsg));
        CommunityMsgActivity notices = follow(CommunityMsgActivity.class);
        // Community notices use the same CommunityMsgActivity screen as platform notices, told
        // apart by their title.
        assertEquals("社区通知", text(notices, R.id.lib_title_text));
        assertEquals("请检查路径", lastToast());
        assertEquals(0, ((RecyclerView) notices.findViewById(R.id.recyclerList)).getAdapter().getItemCount());
    }

    /**
     * Walks depth first in child order, adding each TextView's text; views that are neither
     * TextViews nor ViewGroups are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Drives the home screen end to end under Robolectric. Each test loads the backend with canned
 * replies keyed by request path, then sets up sign-in, a saved community or a position. It
 * launches MainActivity and checks what the screen shows and which requests it sent. The login
 * tests import UNREAD, COMMUNITIES, unread, badge and grant from here, so changing their shape
 * affects both files. Call answerPrompt right after a launch that asks for location, because it
 * takes the next started intent as the permission prompt.
 */
package com.obnoria.communitymall.job;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.home.LocationActvity;
import com.obnoria.communitymall.activity.login.LoginActivity;
import com.obnoria.communitymall.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.obnoria.communitymall.job.ConsentJobTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobTest extends JobTest {

    /**
     * Request paths for the home summary and the community list, used both as backend keys and as
     * lookups into the recorded calls.
     */
    static final String UNREAD = "memberHome/findMemberHomeDataApp";
    static final String COMMUNITIES = "userUnify/findPlotInfoListApp";

    /**
     * Builds a successful summary reply. The message counts 2 and 1 add up to the badge text "3",
     * and indentNum 1 makes the order badge visible. With sign 0 the icon is icon_sign_un and
     * signing stays open; with 1 it is icon_sign_in and a tap reports that today is done.
     */
    static String unread(int sign) {
        return ok("{\"infoNumList\":[{\"number\":2},{\"number\":1}],\"indentNum\":1,\"isSign\":" + sign + "}");
    }

    /** The badge laid over the corner of the home icon. */
    static TextView badge(MainActivity home, int iconId) {
        // Relies on the layout placing the badge as the second child of the icon's parent;
        // reordering those children breaks every badge assertion.
        return (TextView) ((ViewGroup) home.findViewById(iconId).getParent()).getChildAt(1);
    }

    static int imageOf(ImageView view) {
        // Returns the resource id the image's drawable was created from, so tests compare against
        // R.drawable ids rather than pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void grant(String... permissions) {
        // Granted on the application's shadow, so later permission checks by any screen see these
        // permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The user answers the permission prompt the screen shows, as the system's prompt reports it. */
    static void answerPrompt(Activity screen, boolean allow) {
        // The prompt must be the next activity the app started; if anything else was started
        // first, the action assertion fails.
        Intent prompt = nextStarted();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One result per asked permission, all the same, so a partial grant is never simulated.
        int[] results = new int[asked.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granted before the result is delivered so that a screen checking the permission
            // again in its callback sees it held.
            grant(asked);
        }
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Lets the work the result triggers, such as the community request, finish before the
        // caller asserts.
        settle();
    }

    /** Lays the list out again, as the next frame does after its data changed. */
    static void relayout(RecyclerView list) {
        // Measures and lays out at the list's current size and bounds. This makes the RecyclerView
        // bind rows for data that changed since its last layout; without it, new rows may not
        // exist as views yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    @Test
    public void signedInHomeShowsTheCommunityBadgesSignStateAndChecksForUpdates() throws Exception {
        // Signed in with community p1 saved; the update check reports version 2.0, which should
        // raise a dialog reading "V2.0".
        backend("{\"" + UNREAD + "\":" + unread(0) + ","
                + "\"common/api/app/update/android\":" + ok("{\"newVersion\":\"2.0\",\"apkUrl\":\"\"}") + "}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);

        assertEquals("Riverside Garden", text(home, R.id.tvLocation));
        assertEquals("3", badge(home, R.id.btnNews).getText().toString());
        assertTrue(badge(home, R.id.btnOrder).isShown());
        assertEquals(R.drawable.icon_sign_un, imageOf(home.findViewById(R.id.ivSign)));
        // The summary request takes plotId and communityId from the saved community and the token
        // from signIn as a header.
        assertEquals("p1", backend.last(UNREAD).query.get("plotId"));
        assertEquals("m1", backend.last(UNREAD).query.get("communityId"));
        assertEquals("test-token", backend.last(UNREAD).headers.get("token"));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("V2.0", shadowOf(update).getMessage().toString());

        // With an older version reported, a second launch must not raise a new dialog. The loop
        // waits until the update request has been made twice, capped at 50 settles so a missing
        // request fails instead of hanging. After that, the latest dialog must still be the first
        // one.
        backend.put("common/api/app/update/android", ok("{\"newVersion\":\"1.0\",\"apkUrl\":\"\"}"));
        launch(MainActivity.class, (Bundle) null);
        for (int i = 0; i < 50 && calls("GET", "common/api/app/update/android").size() < 2; i++) {
            settle();
        }
        settle();
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutACommunityHomeAsksForTheLocationAndTakesTheFirstCommunityNearIt() throws Exception {
        // Only the first community in the reply, p2, is taken; p3 is never chosen.
        backend("{\"" + COMMUNITIES + "\":" + ok("[{\"plotId\":\"p2\",\"cityId\":\"c1\",\"communityId\":\"m1\","
                + "\"name\":\"Lotus Court\"},{\"plotId\":\"p3\",\"name\":\"Far Court\"}]") + "}");
        standAt(30.66, 104.06);
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        answerPrompt(home, true);

        // The fix set by standAt is sent as lat and lon.
        assertEquals("30.66", backend.last(COMMUNITIES).query.get("lat"));
        assertEquals("104.06", backend.last(COMMUNITIES).query.get("lon"));
        assertEquals("Lotus Court", text(home, R.id.tvLocation));
        assertEquals("p2", AppUtils.getLocation().getPlotId());
    }

    @Test
    public void withoutAPositionFixHomeTakesNoCommunity() throws Exception {
        // There is no standAt here, so permission is granted but there is no fix. No community
        // request is made, the label stays empty and no location is saved.
        backend("{\"" + COMMUNITIES + "\":" + ok("[{\"plotId\":\"p3\",\"name\":\"Far Court\"}]") + "}");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        answerPrompt(home, true);

        assertNull(backend.last(COMMUNITIES));
        assertEquals("", text(home, R.id.tvLocation));
        assertNull(AppUtils.getLocation());
    }

    @Test
    public void locationDeniedUsesTheFixedPositionAndWithNoCommunityEntriesAskToChooseOne() throws Exception {
        // With permission denied, the request still goes out using the fixed position 30.577078,
        // 104.070031, and an empty list leaves home without a community.
        backend("{\"" + COMMUNITIES + "\":" + ok("[]") + "}");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        answerPrompt(home, false);

        assertEquals("30.577078", backend.last(COMMUNITIES).query.get("lat"));
        assertEquals("104.070031", backend.last(COMMUNITIES).query.get("lon"));
        assertEquals("", text(home, R.id.tvLocation));
        // Entering services without a community only toasts a request to choose one and opens
        // nothing.
        tap(home.findViewById(R.id.ivService));
        assertEquals("请选择社区", lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void choosingACommunityListsThemWithRefreshAndHomeShowsAndSavesThePick() throws Exception {
        // A distance of 1500 is shown as "1.5km".
        backend("{\"" + COMMUNITIES + "\":" + ok("[{\"id\":\"p2\",\"plotId\":\"p2\",\"name\":\"Lotus Court\","
                + "\"address\":\"1 Lotus Road\",\"distance\":1500}]") + "}");
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        standAt(30.66, 104.06);
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.tvLocation));
        LocationActvity picker = follow(LocationActvity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerList);
        assertEquals("Lotus Court", text(row(list, 0), R.id.tvName));
        assertEquals("1 Lotus Road", text(row(list, 0), R.id.tvAddress));
        assertEquals("1.5km", text(row(list, 0), R.id.tvDistance));

        // Pulling down reloads the list, which now holds two entries. scrollY back at 0 shows the
        // refresh finished and the layout sprang back.
        backend.put(COMMUNITIES, ok("[{\"id\":\"p2\",\"plotId\":\"p2\",\"name\":\"Lotus Court\"},"
                + "{\"id\":\"p3\",\"plotId\":\"p3\",\"cityId\":\"c3\",\"communityId\":\"m3\",\"name\":\"Pine Yard\"}]"));
        View refresh = picker.findViewById(R.id.refreshLayout);
        pullDown(refresh);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, refresh.getScrollY());
        // Lays the list out so that row 1 exists as a view before it is tapped.
        relayout(list);

        tap(row(list, 1).findViewById(R.id.reContent));
        // Picking Pine Yard closes the picker; home shows it and saves p3 as the current location.
        returnTo(home, picker);
        assertEquals("Pine Yard", text(home, R.id.tvLocation));
        assertEquals("p3", AppUtils.getLocation().getPlotId());
    }

    @Test
    public void signedOutHomeShowsNoBadgesAndAsksForLoginBeforeReleasing() throws Exception {
        // Signed out, the summary is never requested, so the unread(1) reply goes unused: badges
        // stay hidden and the sign icon stays unsigned.
        backend("{\"" + UNREAD + "\":" + unread(1) + "}");
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        assertNull(backend.last(UNREAD));
        assertFalse(badge(home, R.id.btnNews).isShown());
        assertEquals(R.drawable.icon_sign_un, imageOf(home.findViewById(R.id.ivSign)));

        // A login-only entry asks first; nothing is started until OK is tapped, which opens the
        // login screen.
        tap(home.findViewById(R.id.btnRelease));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你还没有登录，是否立刻登录？",
                text(ask.getWindow().getDecorView(), R.id.tv_dialog_title));
        assertNull(nextStarted());
        tap(ask.findViewById(R.id.btn_ok));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeShowsANetworkErrorsMessageAndAFailureReplysMsg() throws Exception {
        // An empty backend has no reply for any path, so home shows the network error toast; later
        // a reply with code 500 shows its msg instead.
        backend("{}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        launch(MainActivity.class, (Bundle) null);
        assertEquals("请检查路径", lastToast());

        backend.put(UNREAD, "{\"code\":500,\"msg\":\"社区已停用\"}");
        launch(MainActivity.class, (Bundle) null);
        assertEquals("社区已停用", lastToast());
    }

    @Test
    public void signingInDailyPostsTheSignAndShowsThePoints() throws Exception {
        // The getCode reply with key "Sign" supplies the points shown after signing; the sign
        // itself is a POST to changeReadLogApp.
        backend("{\"" + UNREAD + "\":" + unread(0) + ",\"common/api/getCode\":" + ok("{\"codeValue\":\"5\"}")
                + ",\"POST memberHome/changeReadLogApp\":" + ok("\"\"") + "}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        assertEquals("Sign", backend.last("common/api/getCode").query.get("key"));

        // The tap posts plotId and infoType sign_log as form fields, switches to the signed icon
        // and shows a dialog with the 5 points from codeValue.
        tap(home.findViewById(R.id.ivSign));
        assertEquals("p1", backend.last("memberHome/changeReadLogApp").form.get("plotId"));
        assertEquals("sign_log", backend.last("memberHome/changeReadLogApp").form.get("infoType"));
        assertEquals(R.drawable.icon_sign_in, imageOf(home.findViewById(R.id.ivSign)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("获取 5 积分", text(dialog.getWindow().getDecorView(), R.id.tvSignNum));
    }

    @Test
    public void signingSaysWhenDoneTodayAndShowsAFailureReplysMsg() throws Exception {
        // The summary says the user has already signed, and every sign POST fails with code 500.
        backend("{\"" + UNREAD + "\":" + unread(1) + ",\"POST memberHome/changeReadLogApp\":"
                + "{\"code\":500,\"msg\":\"签到未开放\"}}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        // Already signed: the tap only toasts and sends no POST.
        assertEquals(R.drawable.icon_sign_in, imageOf(home.findViewById(R.id.ivSign)));
        tap(home.findViewById(R.id.ivSign));
        assertEquals("今日已签到!", lastToast());
        assertNull(backend.last("memberHome/changeReadLogApp"));

        // A fresh launch with sign 0 lets the tap post; the failure's msg is toasted and the icon
        // stays unsigned.
        backend.put(UNREAD, unread(0));
        home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.ivSign));
        assertEquals("签到未开放", lastToast());
        assertEquals(R.drawable.icon_sign_un, imageOf(home.findViewById(R.id.ivSign)));
    }
}

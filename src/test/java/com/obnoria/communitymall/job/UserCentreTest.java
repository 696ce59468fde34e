/*
 * Tests the user centre opened from the home screen: the signed-in details, the signed-out
 * prompts, and the service number. The centre fetches that number from common/api/getCode and
 * offers to dial it. Each test loads the replies, signs in or not, opens the centre, and checks
 * its views, dialogs, started intents and recorded requests.
 */
package com.obnoria.communitymall.job;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.login.LoginActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** The user centre, reached from the home screen's personal entry, and its service call. */
public class UserCentreTest extends UserJobTest {

    /**
     * Holds the service-number reply; its codeValue is what the call dialog shows and dials.
     */
    private static final String SERVICE_PHONE = "\"common/api/getCode\": {\"code\": 200, \"msg\": \"\", "
            + "\"data\": {\"codeValue\": \"400-800-1234\"}}";

    @Test
    public void showsTheSignedInUsersNamePointsAndBalance() throws Exception {
        backend("{" + USER + ", " + SERVICE_PHONE + "}");
        signIn();

        UserCenterActivity centre = openUserCentre();

        assertEquals("Mei", text(centre, R.id.tvUserName));
        assertEquals("120", text(centre, R.id.tvIntegral));
        assertEquals("￥88.50", text(centre, R.id.tvBalance));
        // When signed in, the sign-in tip is hidden, and the number is requested with key UserTel.
        assertEquals(View.GONE, centre.findViewById(R.id.tvUserTip).getVisibility());
        assertEquals("UserTel", backend.last("common/api/getCode").query.get("key"));
    }

    @Test
    public void signedOutTheEntriesAskToLogIn() throws Exception {
        backend("{" + SERVICE_PHONE + "}");
        UserCenterActivity centre = openUserCentre();
        // When signed out, the tip shows and the VIP row is hidden.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tvUserTip).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.llVip).getVisibility());

        tap(centre.findViewById(R.id.reWall));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你还没有登录，是否立刻登录？", text(prompt.getWindow().getDecorView(), R.id.tv_dialog_title));
        // Showing the prompt starts nothing by itself; only its OK button leads to the login
        // screen.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
        tap(prompt.findViewById(R.id.btn_ok));

        follow(LoginActivity.class);
        // No user-info request is sent while signed out.
        assertNull(backend.last("app/getLoginUserInfo"));
    }

    @Test
    public void serviceCallOpensTheDialerWithTheNumber() throws Exception {
        backend("{" + USER + ", " + SERVICE_PHONE + "}");
        signIn();
        UserCenterActivity centre = openUserCentre();

        tap(centre.findViewById(R.id.reCallPhone));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The number appears in a confirm dialog first, and only the dialog's positive button
        // starts the dialer.
        assertEquals("400-800-1234", shadowOf(ask).getMessage().toString());
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent dial = shadowOf(getApplication()).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer prefilled with the number and places no
        // call itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());
    }

    @Test
    public void aFailedServiceNumberReplyShowsItsMessageAndNoCallIsOffered() throws Exception {
        backend("{" + USER + ", " + SERVICE_PHONE + "}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        // The failing reply is swapped in only after the home screen is up, so it is the centre's
        // own request that fails.
        backend.put("common/api/getCode", "{\"code\": 500, \"msg\": \"服务繁忙\", \"data\": null}");
        tap(home.findViewById(R.id.btnPersonal));
        UserCenterActivity centre = follow(UserCenterActivity.class);
        assertEquals("服务繁忙", lastToast());

        tap(centre.findViewById(R.id.reCallPhone));

        // With no number received, tapping the call entry shows no dialog and starts nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
    }
}

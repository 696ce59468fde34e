/*
 * Checks the settings screen's version row. It shows the installed version, asks the update
 * endpoint with updatePort shop, and shows a red dot when the answer is newer. Tapping the row
 * then offers a dialog whose positive button opens the apk URL. An equal version or a failed check
 * shows a toast and no dialog. The about row opens the web screen titled with its label.
 */
package com.obnoria.communitymall.job;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.activity.usercenter.SetingsActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the user centre: the version, the update check and the other rows. */
public class UserSettingsTest extends UserJobTest {

    /**
     * Builds the update answer for a given newVersion, which is compared with the installed 1.0.
     */
    private static String update(String version) {
        return "\"common/api/app/update/android\": {\"code\": 200, \"msg\": \"\", \"data\": "
                + "{\"newVersion\": \"" + version + "\", \"apkUrl\": \"http://downloads.example/mall.apk\"}}";
    }

    private SetingsActivity openSettings(UserCenterActivity centre) {
        tap(centre.findViewById(R.id.rvSet));
        return follow(SetingsActivity.class);
    }

    @Test
    public void showsTheVersionAndOffersTheNewerOne() throws Exception {
        backend("{" + USER + ", " + update("1.1") + "}");
        signIn();
        SetingsActivity settings = openSettings(openUserCentre());

        assertEquals("V1.0", text(settings, R.id.tvVersion));
        assertEquals("shop", backend.last("common/api/app/update/android").query.get("updatePort"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.viewRed).getVisibility());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(settings.findViewById(R.id.layoutUpdata));
        // The offer dialog may appear only after later work. Up to 50 settles are tried, stopping
        // as soon as the latest dialog differs from the one seen before the tap.
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            settle();
        }
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // This fails if the loop ran out without a new dialog.
        assertNotSame(before, offer);
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        assertEquals("V1.1", shadowOf(offer).getMessage().toString());
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));

        // Accepting the offer starts an ACTION_VIEW intent on the apk URL.
        Intent download = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://downloads.example/mall.apk", download.getDataString());
    }

    @Test
    public void anUpToDateOrFailedCheckOffersNoUpdate() throws Exception {
        backend("{" + USER + ", " + update("1.0") + "}");
        signIn();
        UserCenterActivity centre = openUserCentre();
        SetingsActivity settings = openSettings(centre);
        assertEquals(View.GONE, settings.findViewById(R.id.viewRed).getVisibility());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(settings.findViewById(R.id.layoutUpdata));
        // Version 1.0 equals the installed one, so a toast is shown and no dialog is added.
        assertEquals("当前已是最新版本", lastToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // Reopening the settings after the answer turns to code 500 runs the check again; the
        // server's msg is shown and the dot stays hidden.
        backend.put("common/api/app/update/android", "{\"code\": 500, \"msg\": \"版本服务维护中\", \"data\": null}");
        settings = openSettings(centre);
        assertEquals("版本服务维护中", lastToast());
        assertEquals(View.GONE, settings.findViewById(R.id.viewRed).getVisibility());
    }

    @Test
    public void aboutOpensItsPage() throws Exception {
        backend("{" + USER + "}");
        signIn();
        SetingsActivity settings = openSettings(openUserCentre());

        tap(settings.findViewById(R.id.rvAbout));

        WebActivity page = follow(WebActivity.class);
        assertEquals("关于我们", text(page, R.id.lib_title_text));
    }
}

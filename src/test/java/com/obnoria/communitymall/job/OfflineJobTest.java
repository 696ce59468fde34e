/*
 * Checks what a 401 reply does. When signed in, the home screen's unread request gets 401 and the
 * app opens an offline screen. By the time that screen shows, the push alias, saved token and
 * saved location are cleared, and its only way out is its OK button, which leads to login. When
 * signed out, the same 401 on the communities request starts no screen.
 */
package com.obnoria.communitymall.job;

import android.os.Bundle;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.OfflineActivity;
import com.obnoria.communitymall.activity.login.LoginActivity;
import com.obnoria.communitymall.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static com.obnoria.communitymall.job.ConsentJobTest.nextStarted;
import static com.obnoria.communitymall.job.HomeJobTest.COMMUNITIES;
import static com.obnoria.communitymall.job.HomeJobTest.UNREAD;
import static com.obnoria.communitymall.job.HomeJobTest.answerPrompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OfflineJobTest extends JobTest {

    /**
     * A 401 reply with its message, used as the answer to whichever request a test wants to fail.
     */
    private static final String SIGNED_OUT = "{\"code\":401,\"msg\":\"登录已失效\"}";

    @Test
    public void a401WhileSignedInOpensTheOfflineScreenWhichClearsTheDeviceAndLeadsToLogin() throws Exception {
        // The unread counts request is the one the signed-in home sends, and it answers 401.
        backend("{\"" + UNREAD + "\":" + SIGNED_OUT + "}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        // The alias an earlier login set.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 1003, "u1");
        launch(MainActivity.class, (Bundle) null);

        // The app opens the offline screen itself, with no tap.
        OfflineActivity offline = follow(OfflineActivity.class);
        assertEquals("您的账号正在别处登录，请重新登录", text(offline, R.id.tv_dialog_context));
        assertNull(JPushInterface.getAlias());
        // The token is emptied, so reading it with an empty default gives the empty string.
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        assertNull(AppUtils.getLocation());
        // Back is ignored and the screen does not finish, so the user must go through its button.
        offline.onBackPressed();
        assertFalse(offline.isFinishing());

        // OK both finishes the screen and starts login.
        tap(offline.findViewById(R.id.btn_ok));
        assertTrue(offline.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void a401WhileSignedOutOpensNothing() throws Exception {
        // Signed out, the home's community list request answers 401.
        backend("{\"" + COMMUNITIES + "\":" + SIGNED_OUT + "}");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        // The prompt is declined; the community request checked below still carries a lat value.
        answerPrompt(home, false);
        assertEquals("30.577078", backend.last(COMMUNITIES).query.get("lat"));
        // A signed-out 401 does not open the offline screen, nor any other.
        assertNull(nextStarted());
    }
}

/*
 * Covers sign-in by SMS code, reached through a login-only entry on a signed-out home. Each test
 * fills the form and checks the requests, the saved user and how home reacts. Requesting a code
 * takes two calls in order: a timestamp for the phone, then the code request carrying a secret
 * built from it. The code request is sent only when the timestamp call succeeds. Login needs a
 * phone, a code and the ticked agreement before anything is sent.
 */
package com.obnoria.communitymall.job;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static com.obnoria.communitymall.job.HomeJobTest.COMMUNITIES;
import static com.obnoria.communitymall.job.HomeJobTest.UNREAD;
import static com.obnoria.communitymall.job.HomeJobTest.badge;
import static com.obnoria.communitymall.job.HomeJobTest.grant;
import static com.obnoria.communitymall.job.HomeJobTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends JobTest {

    /**
     * Request paths for the timestamp, the code request and the code login.
     */
    static final String STAMP = "common/api/getCurSysTimestamp";
    static final String CODE = "app/getSecurityCode";
    static final String LOGIN = "app/securityCodeLogin";

    /** Home, signed out; an entry that needs a login leads to the login screen. */
    private LoginActivity openLogin(MainActivity home) {
        // Home must be signed out, or the release button raises no login dialog and follow finds
        // no login screen.
        tap(home.findViewById(R.id.btnRelease));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok));
        return follow(LoginActivity.class);
    }

    private static void type(LoginActivity login, int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    @Test
    public void loginByCodeSavesTheUserSetsThePushAliasAndHomeFollows() throws Exception {
        // Home is launched signed out with community p1 so it can reload after login; the
        // timestamp reply feeds the code secret.
        backend("{\"" + STAMP + "\":" + ok("\"1700000000\"") + ",\"" + CODE + "\":" + ok("\"\"")
                + ",\"POST " + LOGIN + "\":" + ok("{\"id\":\"u7\",\"token\":\"tok7\"}")
                + ",\"" + COMMUNITIES + "\":" + ok("[{\"plotId\":\"p1\",\"name\":\"Riverside Garden\"}]")
                + ",\"" + UNREAD + "\":" + unread(0) + "}");
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        standAt(30.57, 104.07);
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        LoginActivity login = openLogin(home);

        type(login, R.id.editPhone, "13800138000");
        TextView getCode = login.findViewById(R.id.tvGetValidCode);
        tap(getCode);
        // After a successful code request the button is disabled and counts down; it reads 60 or
        // 59 depending on whether a tick has already run.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("(60|59) s"));
        assertEquals("13800138000", backend.last(STAMP).query.get("phone"));
        assertEquals("13800138000", backend.last(CODE).query.get("account"));
        // MD5 of phone + the server's value + "areaShop".
        assertEquals("c1e1ffa17d3844f05cc16bcb90aded4b", backend.last(CODE).query.get("secret"));
        assertEquals("member", backend.last(CODE).query.get("userType"));
        // Advancing the main looper 61 seconds runs out the 60-second countdown, after which the
        // button is enabled with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        type(login, R.id.editCode, "4321");
        tap(login.findViewById(R.id.ctvAgreement));
        tap(login.findViewById(R.id.btLogin));
        // Login is a POST form with account, msgCode and port "app".
        assertEquals("13800138000", backend.last(LOGIN).form.get("account"));
        assertEquals("4321", backend.last(LOGIN).form.get("msgCode"));
        assertEquals("app", backend.last(LOGIN).form.get("port"));
        assertEquals("登录成功", lastToast());
        assertTrue(login.isFinishing());
        // On success the token and id go to preferences, the application's user entity is set and
        // the push alias becomes the user id.
        assertEquals("tok7", SharedPreferencesUtils.getParam("token", ""));
        assertEquals("u7", SharedPreferencesUtils.getParam("id", ""));
        assertEquals("u7", MyApplication.getInstance.getUserEntity().getId());
        assertEquals("u7", JPushInterface.getAlias());
        // Event 1000: home looks up the community again and, signed in now, shows the badges.
        assertEquals("Riverside Garden", text(home, R.id.tvLocation));
        // The reloaded summary carries the new token, and its counts 2 and 1 give the badge "3".
        assertEquals("tok7", backend.last(UNREAD).headers.get("token"));
        assertEquals("3", badge(home, R.id.btnNews).getText().toString());
    }

    @Test
    public void theFormChecksPhoneCodeAndAgreementBeforeSending() throws Exception {
        backend("{}");
        community("p1", "c1", "m1", "Riverside Garden");
        LoginActivity login = openLogin(launch(MainActivity.class, (Bundle) null));
        TextView getCode = login.findViewById(R.id.tvGetValidCode);

        // Checks stop at the first failure, in this order: empty phone, invalid phone (here five
        // digits), empty code, agreement not ticked. An invalid phone leaves the code button
        // enabled.
        tap(getCode);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.editPhone, "12345");
        tap(getCode);
        assertEquals("请输入正确的手机号", lastToast());
        assertTrue(getCode.isEnabled());
        tap(login.findViewById(R.id.btLogin));
        assertEquals("请输入正确的手机号", lastToast());
        type(login, R.id.editPhone, "13800138000");
        tap(login.findViewById(R.id.btLogin));
        assertEquals("请输入验证码", lastToast());
        type(login, R.id.editCode, "4321");
        tap(login.findViewById(R.id.btLogin));
        assertEquals("请同意并阅读用户协议及隐私协议", lastToast());
        // None of the refused taps reached the backend, and the login screen stays open.
        assertNull(backend.last(STAMP));
        assertNull(backend.last(LOGIN));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFailedLoginShowsTheReplysMsgAndACodeRequestTheNetworkError() throws Exception {
        // Only the login is configured, so the timestamp call finds no reply.
        backend("{\"POST " + LOGIN + "\":{\"code\":500,\"msg\":\"验证码错误\"}}");
        community("p1", "c1", "m1", "Riverside Garden");
        LoginActivity login = openLogin(launch(MainActivity.class, (Bundle) null));
        type(login, R.id.editPhone, "13800138000");
        tap(login.findViewById(R.id.tvGetValidCode));
        // The failed timestamp call shows the network error toast, and the code request is never
        // sent.
        assertEquals("请检查路径", lastToast());
        assertNull(backend.last(CODE));

        type(login, R.id.editCode, "4321");
        tap(login.findViewById(R.id.ctvAgreement));
        tap(login.findViewById(R.id.btLogin));
        // A reply with code 500 shows its msg, keeps the screen open and saves no token.
        assertEquals("验证码错误", lastToast());
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
    }
}

package com.obnoria.communitymall.job;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.home.MsgActivty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every screen rests on, through the home screen: a quick double tap opens one screen, and
 * the title bar's back button reaches the screen's own click handler.
 */
public class ScreenBaseTest extends JobTest {

    @Test
    public void quickDoubleTapOpensOneScreen() throws Exception {
        backend("{}");
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        View mall = home.findViewById(R.id.ivMall);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        mall.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        mall.performClick();
        settle();

        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void titleBarBackClosesTheScreen() throws Exception {
        backend("{\"memberHome/findMemberHomeDataApp\": {\"code\": 200, \"msg\": \"\", \"data\": {}}}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.btnNews));
        MsgActivty messages = follow(MsgActivty.class);

        tap(messages.findViewById(R.id.btn_title_left));

        assertTrue(messages.isFinishing());
    }
}

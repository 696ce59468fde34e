/*
 * Checks on the home screen that two taps on the mall entry, 150 ms apart, start exactly one
 * screen; starts queued during launch are cleared first so only the taps are counted.
 */
package com.obnoria.communitymall.job;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What every screen rests on, through the home screen: a quick double tap opens one screen. */
public class ScreenBaseTest extends JobTest {

    @Test
    public void quickDoubleTapOpensOneScreen() throws Exception {
        backend("{}");
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        // Clears starts queued during launch, so the two asserts below see only what the taps
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        View mall = home.findViewById(R.id.ivMall);
        // The clock first advances 510 ms before the first tap, and only 150 ms separates that tap
        // from the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        mall.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        mall.performClick();
        settle();

        // One start is expected from the first tap and none from the second.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Drives the home screen's scanner button end to end, from a signed-in home screen with no unread
 * messages. Each test answers the camera permission prompt, then hands the capture screen its scan
 * result through a system property that the capture screen reads. The scan helper sets or clears
 * that property, follows the capture screen and returns its result to home. The After hook clears
 * the property so one test's text never reaches the next. The tests check which order screen, if
 * any, the scanned text starts.
 */
package com.obnoria.communitymall.job;

import android.content.Intent;
import android.os.Bundle;

import com.king.zxing.CaptureActivity;
import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.order.GoodsOrderDetailsActivity;

import org.junit.After;
import org.junit.Test;

import static com.obnoria.communitymall.job.ConsentJobTest.nextStarted;
import static com.obnoria.communitymall.job.HomeJobTest.UNREAD;
import static com.obnoria.communitymall.job.HomeJobTest.answerPrompt;
import static com.obnoria.communitymall.job.HomeJobTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ScanJobTest extends JobTest {

    /**
     * Each test sets this before calling scan, because scan hands the capture result back to this
     * screen.
     */
    private MainActivity home;

    @After
    public void putTheCameraAway() {
        System.clearProperty(CaptureActivity.SCAN_TEXT_PROPERTY);
    }

    private MainActivity signedInHome() throws Exception {
        // Only the unread-count route is stubbed, with a count of zero; the home screen is
        // launched last so signing in and the chosen community are already in place when it
        // starts.
        backend("{\"" + UNREAD + "\":" + unread(0) + "}");
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        return launch(MainActivity.class, (Bundle) null);
    }

    /** The camera reads this text, or nothing (the user backs out) when null. */
    private void scan(String text) throws InterruptedException {
        if (text == null) {
            System.clearProperty(CaptureActivity.SCAN_TEXT_PROPERTY);
        } else {
            System.setProperty(CaptureActivity.SCAN_TEXT_PROPERTY, text);
        }
        // The capture screen must already have been started by the preceding tap and prompt
        // answer, since follow takes the started screen rather than starting one.
        CaptureActivity camera = follow(CaptureActivity.class);
        // Aiming the camera at the code takes the user a moment.
        aMoment();
        returnTo(home, camera);
    }

    @Test
    public void scanningAnOrdersCodeOpensThatOrder() throws Exception {
        home = signedInHome();
        tap(home.findViewById(R.id.btnScanner));
        answerPrompt(home, true);
        // The code is JSON with a type and an id; the assertions below expect both to be passed
        // unchanged as extras of the order details screen.
        scan("{\"type\":\"non\",\"id\":\"o5\"}");

        Intent order = nextStarted();
        assertEquals(GoodsOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("non", order.getStringExtra("type"));
        assertEquals("o5", order.getStringExtra("id"));
    }

    @Test
    public void noOrderOpensWhenTheCameraIsRefusedTheScanCancelledOrTheCodeIsAnotherKind() throws Exception {
        home = signedInHome();
        tap(home.findViewById(R.id.btnScanner));
        // Refusing the camera must show the toast and start nothing, so the queue of started
        // screens stays empty.
        answerPrompt(home, false);
        assertEquals("权限获取失败,无法打开摄像头", lastToast());
        assertNull(nextStarted());

        tap(home.findViewById(R.id.btnScanner));
        answerPrompt(home, true);
        scan(null);
        assertNull(nextStarted());

        tap(home.findViewById(R.id.btnScanner));
        // No prompt is answered this time, following the grant just above; a code whose type is
        // goods must open no order screen.
        scan("{\"type\":\"goods\",\"id\":\"g5\"}");
        assertNull(nextStarted());
    }
}

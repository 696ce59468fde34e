package com.obnoria.communitymall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.common.myapplibrary.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in with the data a test gives, the app's device state
 * (saved token and community), and screens started and followed as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    private static long lastTap;
    protected BackendStandIn backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Starts the stand-in with this data file content and points the app at it. */
    protected void backend(String dataJson) throws Exception {
        backend = BackendStandIn.start(dataJson);
        backend.useAsProxy();
    }

    @After
    public void closeScreens() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /** The device as after a login: the saved token. */
    protected void signIn() {
        SharedPreferencesUtils.setParam("token", "test-token");
    }

    /** The community the home screen picked, as MainActivity saves it. */
    protected void community(String plotId, String cityId, String communityId, String name) {
        SharedPreferencesUtils.setParam("location", "{\"plotId\":\"" + plotId + "\",\"cityId\":\"" + cityId
                + "\",\"communityId\":\"" + communityId + "\",\"name\":\"" + name + "\"}");
    }

    /** Creates, starts and resumes the screen, then lets its requests answer. */
    protected <T extends Activity> T launch(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(type, intent);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    /** Opens the screen the app started last, which must be of this type. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * Taps the view as a user would, then lets what it started run. Taps are half a second apart at
     * least, as a person's are: the app drops a second screen start within 500 ms as a double tap.
     */
    protected void tap(View view) {
        long wait = lastTap + 510 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        settle();
    }

    /** Lets the main looper run what the app's background requests post to it. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

package com.obnoria.communitymall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in with the data a test gives, the app's device state
 * (saved token and community), and screens started and followed as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected BackendStandIn backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * ButterKnife's click guard is opened again by a message on the main looper; a test that ended
     * before that message ran would leave it closed for the next (a new process starts it open).
     */
    @Before
    public void openClickGuard() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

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
     * Back on the caller after the screen it started for a result finished: hands it the result
     * code and data that screen set, as Android does on return.
     */
    protected void returnTo(Activity caller, Activity finished) {
        assertTrue("the screen has not finished", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /**
     * Taps the view as a user would, then lets what it started run. A tap comes half a second after
     * the app's last accepted click, as a person's does, on the wall clock that the app's double-tap
     * guard reads (it drops a second screen start within 500 ms) and on the looper's clock.
     */
    protected void tap(View view) {
        long last = ReflectionHelpers.getStaticField(FastDoubleClick.class, "lastClickTime");
        long wait = last + 510 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        view.performClick();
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

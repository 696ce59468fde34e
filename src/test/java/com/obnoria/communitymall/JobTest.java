package com.obnoria.communitymall;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in with the data a test gives, the app's device state
 * (saved token and community), and screens started and followed as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Set only by backend(); it stays null in a test that never calls it, which closeScreens
     * checks.
     */
    protected BackendStandIn backend;
    /**
     * Every controller launch built, in start order, so closeScreens can close them in reverse.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * ButterKnife's click guard is opened again by a message on the main looper; a test that ended
     * before that message ran would leave it closed for the next (a new process starts it open).
     */
    @Before
    public void openClickGuard() {
        // The field is set by name through reflection, so the test breaks if ButterKnife renames
        // it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Starts the stand-in with this data file content and points the app at it. */
    protected void backend(String dataJson) throws Exception {
        backend = BackendStandIn.start(dataJson);
        backend.useAsProxy();
    }

    @After
    public void closeScreens() {
        // Screens close from the newest down, as a back stack unwinds; those already destroyed,
        // e.g. by back(), are skipped.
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

    /**
     * The community the home screen picked, as MainActivity saves it: the whole entry of the
     * community list (userUnify/findPlotInfoListApp), its coordinates (30.57, 104.07) included,
     * which the mall's and services' queries send.
     */
    protected static void community(String plotId, String cityId, String communityId, String name) {
        // The values are pasted into the JSON unescaped, so each must be valid inside a JSON
        // string, with no quote or backslash.
        SharedPreferencesUtils.setParam("location", "{\"id\":\"" + plotId + "\",\"plotId\":\"" + plotId
                + "\",\"cityId\":\"" + cityId + "\",\"communityId\":\"" + communityId + "\",\"name\":\"" + name
                + "\",\"latitude\":\"30.57\",\"longitude\":\"104.07\"}");
    }

    /** The device's position, as its location provider holds it. */
    protected static void standAt(double latitude, double longitude) {
        // Only the GPS provider gets this fix, as its last known location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Creates, starts and resumes the screen, then lets its requests answer. */
    protected <T extends Activity> T launch(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // With null extras the intent only names the screen's class.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(type, intent);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup, so a screen that throws while starting is still
        // closed after the test.
        controllers.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    /** Opens the screen the app started last, which must be of this type. */
    protected <T extends Activity> T follow(Class<T> type) {
        // Robolectric removes the intent it returns, so each started screen can be followed only
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Class names are compared before anything is built, so an intent for another screen fails
        // here instead of creating the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * Back on the caller after the screen it started for a result finished: the result code and
     * data that screen set reach the caller, as Android does on return (see backTo).
     */
    protected void returnTo(Activity caller, Activity finished) {
        back(caller, finished, true);
    }

    /** Back on the screen below after the one it started (not for a result) finished. */
    protected void backTo(Activity below, Activity finished) {
        back(below, finished, false);
    }

    /**
     * The finished screen goes away and the one below comes back, in Android's order: finished
     * paused, the result (if any) handed below, below resumed, finished stopped and destroyed.
     */
    private void back(Activity below, Activity finished, boolean result) {
        // Precondition: the test must already have seen the screen call finish().
        assertTrue("the screen has not finished", finished.isFinishing());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(finished);
        if (result) {
            // The finished screen's own intent stands for the request, with the result code and
            // intent that screen set.
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        // Resuming the screen below before stopping the finished one matches Android's order, so
        // code the caller runs in onResume sees the result already delivered.
        instrumentation.callActivityOnResume(below);
        instrumentation.callActivityOnStop(finished);
        instrumentation.callActivityOnDestroy(finished);
        // Settling afterwards lets requests the resumed screen sends, e.g. a reload, get their
        // replies.
        settle();
    }

    /**
     * Taps the view as a user would, then lets what it started run. A tap comes half a second after
     * the app's last accepted click, as a person's does, on the wall clock that the app's double-tap
     * guard reads (it drops a second screen start within 500 ms) and on the looper's clock.
     */
    protected void tap(View view) {
        aMoment();
        view.performClick();
        settle();
    }

    /**
     * A moment of the user's: half a second after the app's last accepted click, on the wall clock
     * that the app's double-tap guard (FastDoubleClick) reads and on the looper's clock.
     */
    protected static void aMoment() {
        // Reads by reflection the wall-clock time, in ms, of the app's last accepted click.
        long last = ReflectionHelpers.getStaticField(FastDoubleClick.class, "lastClickTime");
        // Example: last 10000 and now 10200 give a wait of 310 ms; now 10600 gives a negative wait
        // and no sleep. The 510 keeps 10 ms clear of the guard's 500.
        long wait = last + 510 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        // Moves the main looper's clock ahead 510 ms, running messages due by then, such as
        // ButterKnife's posted reopening of its click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
    }

    /** Lets the main looper run what the app's background requests post to it. */
    protected static void settle() {
        // Twenty rounds of 15 ms give background threads about 300 ms of real time to post their
        // replies.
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
            // The interrupt flag is set again, so the caller can still see it; the sleep just ends
            // early.
            Thread.currentThread().interrupt();
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A success reply around data, written with ' for " and ` for an escaped " to stay readable. */
    protected static String ok(String data) {
        // Example: ok("{'name':'a `b`'}") gives {"code": 200, "msg": "", "data": {"name":"a
        // \"b\""}}.
        return "{\"code\": 200, \"msg\": \"\", \"data\": " + data.replace("`", "\\\"").replace('\'', '"') + "}";
    }

    /** A failure reply carrying the server's message. */
    protected static String failed(String msg) {
        // msg is pasted unescaped, so it must hold no quote or backslash; data is always null.
        return "{\"code\": 500, \"msg\": \"" + msg + "\", \"data\": null}";
    }

    /** The requests the stand-in got with this method to this path (any path if null), in order. */
    protected List<BackendStandIn.Call> calls(String method, String path) {
        List<BackendStandIn.Call> found = new ArrayList<>();
        for (BackendStandIn.Call call : backend.calls()) {
            // Method and path must match exactly, case included; a null path matches every path.
            if (call.method.equals(method) && (path == null || call.path.equals(path))) {
                found.add(call);
            }
        }
        return found;
    }

    /** The last request with this method to this path, which must have been sent. */
    protected BackendStandIn.Call last(String method, String path) {
        List<BackendStandIn.Call> found = calls(method, path);
        assertFalse(method + " " + path + " not sent", found.isEmpty());
        // Calls are kept in the order sent, so the last element is the newest.
        return found.get(found.size() - 1);
    }

    /**
     * The row at this position, after the list took its data: scrolled into view if it isn't
     * shown, or laid out whole where the list has no room of its own yet.
     */
    protected static View row(RecyclerView list, int position) {
        // Settling first lets the adapter get its data before a row is looked for.
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            settle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) {
            // An exact width of 1080 px with unbounded height lets the list lay out rows for its
            // whole length, so a list that had no size of its own yet still makes a holder for the
            // position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // The item count in the message tells a list too short for the position from one whose
        // rows were never laid out.
        assertNotNull("no row " + position + " of " + list.getAdapter().getItemCount(), holder);
        return holder.itemView;
    }

    /** Lets background work run until the stand-in got a request to this path. */
    protected BackendStandIn.Call await(String path) {
        // Up to 100 settles, about 30 s of real time, pass before the request counts as never
        // sent.
        for (int i = 0; i < 100 && backend.last(path) == null; i++) {
            settle();
        }
        BackendStandIn.Call call = backend.last(path);
        assertNotNull("no request to " + path, call);
        // One more settle after the request arrives lets the app handle the reply as well.
        settle();
        return call;
    }

    /** The text shown by the screen's view with this id. */
    protected static String text(Activity screen, int id) {
        // Throws if the screen has no view with this id or the view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text shown by the view with this id under parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under root, in screen order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike AppStart's texts, this checks only each view's own visibility, so INVISIBLE and
        // GONE views are skipped with their children, but a hidden ancestor above root is not
        // seen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first shown TextView under root with exactly this text, e.g. a tab title. */
    protected static TextView withText(View root, String text) {
        // Search is depth first in child order, and null means no shown TextView has exactly this
        // text.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the pager's fragment page at this position. */
    protected static View page(ViewPager pager, int position) {
        // The cast fails unless the pager's adapter is a FragmentPagerAdapter, and the result is
        // null when the fragment getItem returns has no view yet.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * The gallery the app opened (PictureSelector's own screen, which under Robolectric finds an
     * empty MediaStore) hands the user's pick to the listener the app gave it, as the library does
     * when the user confirms.
     */
    protected static void pickInGallery(List<LocalMedia> picked) {
        // The next started screen must be the gallery; reading it also removes it, so a later
        // follow does not find it.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // The static listener is the one the app set when it opened the gallery; handing the pick
        // to it skips the gallery's own screen.
        PictureSelectionConfig.listener.onResult(picked);
        settle();
    }

    /** The user scrolls the list in the view to its top, drags down (pull to refresh) and lifts. */
    protected static void pullDown(View view) {
        // Scrolling first puts every list at its top, so the drag is taken as a pull and not as a
        // scroll.
        scrollToEnd(view, -1);
        drag(view, 600);
    }

    /** The user scrolls the list in the view to its end, drags up (pull to load more) and lifts. */
    protected static void pullUp(View view) {
        scrollToEnd(view, 1);
        drag(view, -600);
    }

    private static void scrollToEnd(View view, int direction) {
        // Scrolls in 500 px steps until the view can go no further that way (-1 toward the top, 1
        // toward the end), then does the same for each child, so lists nested inside also reach
        // their ends.
        while (view.canScrollVertically(direction)) {
            view.scrollBy(0, 500 * direction);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollToEnd(group.getChildAt(i), direction);
            }
        }
    }

    private static void drag(View view, float distance) {
        long down = SystemClock.uptimeMillis();
        // The touch starts at the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart each cover a tenth of the distance: for 600, y goes up by 60, 120,
        // and so on to 600, and the lift comes at 120 ms at the full distance.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x,
                    y + distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + distance, 0));
        settle();
    }
}

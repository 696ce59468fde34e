package com.obnoria.communitymall.job;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the user-centre job tests: the way in a user takes (the home screen's personal entry),
 * going back to the screen below as Android does, and the picture gallery's answer.
 */
public abstract class UserJobTest extends JobTest {

    /** The signed-in user, as app/getLoginUserInfo answers it. */
    protected static final String USER = "\"app/getLoginUserInfo\": {\"code\": 200, \"msg\": \"\", \"data\": "
            + "{\"id\": \"u1\", \"nickname\": \"Mei\", \"headImg\": \"\", \"sex\": \"0\", \"birthday\": \"1990-05-01\", "
            + "\"money\": 88.5, \"point\": 120}}";

    /** Upload credentials whose plain-http endpoint the proxy brings to the stand-in. */
    protected static final String OSS = "\"common/api/getOssInfo\": {\"code\": 200, \"msg\": \"\", \"data\": "
            + "{\"accessKeyId\": \"key\", \"accessKeySecret\": \"secret\", \"securityToken\": \"sts\", "
            + "\"endpoint\": \"http://oss.example.com\", \"bucketName\": \"bucket\"}}";

    protected static final String OK = "{\"code\": 200, \"msg\": \"\", \"data\": \"\"}";

    /** Opens the home screen of the saved community and taps its personal entry. */
    protected UserCenterActivity openUserCentre() {
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.btnPersonal));
        return follow(UserCenterActivity.class);
    }

    /**
     * The finishing top screen goes away and the one below comes back, in Android's order: top
     * paused, below resumed, top stopped and destroyed.
     */
    protected void back(Activity top, Activity below) {
        back(top, below, false);
    }

    /** As back(), for a screen started for a result: the result it set reaches the one below. */
    protected void backWithResult(Activity top, Activity below) {
        back(top, below, true);
    }

    private void back(Activity top, Activity below, boolean result) {
        assertTrue("the screen did not close", top.isFinishing());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(top);
        if (result) {
            shadowOf(below).receiveResult(top.getIntent(), shadowOf(top).getResultCode(),
                    shadowOf(top).getResultIntent());
        }
        instrumentation.callActivityOnResume(below);
        instrumentation.callActivityOnStop(top);
        instrumentation.callActivityOnDestroy(top);
        settle();
    }

    /** Lets background work run until the stand-in got a request to this path. */
    protected BackendStandIn.Call await(String path) {
        for (int i = 0; i < 100 && backend.last(path) == null; i++) {
            settle();
        }
        BackendStandIn.Call call = backend.last(path);
        assertNotNull("no request to " + path, call);
        settle();
        return call;
    }

    /** The requests (method and path) the stand-in got after the first n. */
    protected List<String> requestsAfter(int n) {
        List<String> requests = new ArrayList<>();
        for (BackendStandIn.Call call : backend.calls().subList(n, backend.calls().size())) {
            requests.add(call.method + " " + call.path);
        }
        return requests;
    }

    /** The last request with this method to this path. */
    protected BackendStandIn.Call last(String method, String path) {
        List<BackendStandIn.Call> calls = backend.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path) && calls.get(i).method.equals(method)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** The last request to this path whose query has this value, as a page of tabs asks. */
    protected BackendStandIn.Call lastAsking(String path, String key, String value) {
        List<BackendStandIn.Call> calls = backend.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path) && value.equals(calls.get(i).query.get(key))) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no request to " + path + " with " + key + "=" + value);
    }

    /**
     * The gallery the app opened (PictureSelector's own screen) answers the listener the app gave
     * it, as the library does when the user confirms a choice.
     */
    protected void galleryAnswers(List<LocalMedia> picked) {
        assertEquals("com.luck.picture.lib.PictureSelectorActivity",
                shadowOf(getApplication()).getNextStartedActivity().getComponent().getClassName());
        PictureSelectionConfig.listener.onResult(picked);
    }

    /** Types text key by key, so the field's input filters see each key. */
    protected static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    /** The row at this position, laid out as the user sees it. */
    protected static View row(RecyclerView list, int position) {
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The view showing exactly this text, e.g. a tab title. */
    protected static View withText(View root, String wanted) {
        if (root instanceof TextView && wanted.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of a tabbed screen's page. */
    protected static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** A finger's pull up on a refresh layout, to load more. */
    protected static void pullUp(View layout) {
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 500,
                    1500 - 140 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 500, 100, 0));
        settle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

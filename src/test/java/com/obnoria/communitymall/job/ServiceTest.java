package com.obnoria.communitymall.job;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.service.ServiceHomeActivity;
import com.obnoria.communitymall.activity.service.ServierDetailsActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the service tests (and helpers the order tests share): the reply envelope, the saved
 * community, and what a user does on the lists, pagers and tabs of the screens.
 */
public abstract class ServiceTest extends JobTest {

    /** A successful reply carrying this data. */
    static String ok(String data) {
        return "{\"code\": 200, \"msg\": \"\", \"data\": " + data + "}";
    }

    /**
     * The community as the home screen saves it from the server's plot list, with its
     * coordinates (the service lists send them).
     */
    static void communityWithCoordinates() {
        SharedPreferencesUtils.setParam("location", "{\"plotId\": \"p1\", \"cityId\": \"c1\", \"communityId\": \"m1\","
                + " \"name\": \"Riverside Garden\", \"latitude\": \"30.57\", \"longitude\": \"104.07\"}");
    }

    /** Rows of a list page more than a screen holds, named name1, name2, ... */
    static String rows(String name, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            rows.append(", {\"id\": \"").append(name).append(i).append("\", \"name\": \"").append(name).append(i).append("\"}");
        }
        return rows.toString();
    }

    /**
     * Types the words into the field, taking the time a person takes on the app's clock (the app
     * drops a screen start within half a second of the last one), and presses the search key.
     */
    static void typeAndSearch(EditText field, String words) {
        field.setText(words);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** The row at this position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        settle();
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The visible texts inside the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A finger scrolls the pull-to-refresh layout's content to its end, then drags the layout up
     * from its lower part and lets go.
     */
    static void pullUp(View layout) {
        scrollToEnd(layout);
        settle();
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() * 0.9f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, x,
                    from - i * layout.getHeight() * 0.08f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x,
                from - layout.getHeight() * 0.8f, 0));
        settle();
    }

    private static void scrollToEnd(View view) {
        if (view.canScrollVertically(1)) {
            view.scrollBy(0, 100000);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The view of the pager's fragment page at this position. */
    static View page(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Swipes the pager to this position and answers the page it then shows. */
    static View swipeTo(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The tab title with this text in the screen's tab strip. */
    static View tabTitle(Activity screen, String title) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof ColorTransitionPagerTitleView) {
                return view;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The screen's fragment of this type. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The home screen with the community, then its service entry. */
    protected ServiceHomeActivity openServices() {
        communityWithCoordinates();
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        ShadowToast.reset();
        tap(home.findViewById(R.id.ivService));
        return follow(ServiceHomeActivity.class);
    }

    /** The service that the service home's first seller row opens. */
    protected ServierDetailsActivity openServiceItem() {
        ServiceHomeActivity services = openServices();
        tap(row((RecyclerView) services.findViewById(R.id.listShop), 0).findViewById(R.id.layout));
        return follow(ServierDetailsActivity.class);
    }
}

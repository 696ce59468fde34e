/*
 * Helpers shared by the service and order tests, built on JobTest. They build list JSON, type and
 * search, find the page a ViewPager shows, a tab title or a fragment, and reach the service home
 * or a service's detail screen from the home screen. The finders throw AssertionError when nothing
 * matches; they never return null.
 */
package com.obnoria.communitymall.job;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.service.ServiceHomeActivity;
import com.obnoria.communitymall.activity.service.ServierDetailsActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the service tests (and helpers the order tests share): the reply envelope, the saved
 * community, and what a user does on the lists, pagers and tabs of the screens.
 */
public abstract class ServiceTest extends JobTest {

    /** Rows of a list page more than a screen holds, named name1, name2, ... */
    static String rows(String name, int count) {
        // Every row starts with a comma, so the result goes after a first array element that the
        // caller writes. For example, rows("s", 2) gives , {"id": "s1", "name": "s1"}, {"id":
        // "s2", "name": "s2"}, and a count of 0 gives an empty string.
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
        // Lets 600 ms of looper time pass before the search key, which clears the half-second
        // window so the search's screen start is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Swipes the pager to this position and answers the page it then shows. */
    static View swipeTo(ViewPager pager, int position) {
        // Passing false jumps without animation, so the scroll offset is final once settled.
        pager.setCurrentItem(position, false);
        settle();
        // The pager also keeps neighbouring pages as children. The shown page is the child whose
        // left edge equals the scroll offset; for example, position 1 of a 480-pixel pager with no
        // page margin has scrollX 480.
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
        // Text matching also finds other views carrying the same words, so only the tab strip's
        // title type is accepted, and the first match wins.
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
        // Searches only fragments added directly to the activity's manager, not child fragments;
        // the first fragment of the type wins.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The home screen with the community, then its service entry. */
    protected ServiceHomeActivity openServices() {
        // The community is saved before MainActivity launches. The toast reset then hides the home
        // screen's own toasts from later checks.
        community("p1", "c1", "m1", "Riverside Garden");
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

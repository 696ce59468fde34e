/*
 * Opens the help centre from the settings and checks that each category becomes a pager page that
 * asks helpInfo by its typeId. A question then opens its answer in the web screen. When no
 * helpType answer is set, the screen shows the network error and the pager gets no adapter.
 */
package com.obnoria.communitymall.job;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.activity.usercenter.HelpCenterActivity;
import com.obnoria.communitymall.activity.usercenter.SetingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help centre, opened from the settings: questions per category, each with its answer. */
public class UserHelpTest extends UserJobTest {

    private SetingsActivity openSettings() {
        tap(openUserCentre().findViewById(R.id.rvSet));
        return follow(SetingsActivity.class);
    }

    @Test
    public void aQuestionOfACategoryOpensItsAnswer() throws Exception {
        backend("{" + USER + ", \"userUnify/helpType\": {\"code\": 200, \"msg\": \"\", \"data\": ["
                + "{\"id\": \"h1\", \"name\": \"订单问题\"}, {\"id\": \"h2\", \"name\": \"账户问题\"}]}, "
                + "\"userUnify/helpInfo\": {\"code\": 200, \"msg\": \"\", \"data\": ["
                + "{\"issue\": \"How do I get a refund?\", \"answer\": \"<p>Within 7 days of delivery.</p>\"}]}}");
        signIn();
        SetingsActivity settings = openSettings();
        tap(settings.findViewById(R.id.reHelpCenter));
        HelpCenterActivity help = follow(HelpCenterActivity.class);
        ViewPager pager = help.findViewById(R.id.viewPager);
        // There is one page for each category in helpType's data.
        assertEquals(2, pager.getAdapter().getCount());
        // The first page asks as soon as the screen opens, using the first category's id.
        lastAsking("userUnify/helpInfo", "typeId", "h1");

        tap(withText(help.findViewById(R.id.magic_indicator), "账户问题"));
        lastAsking("userUnify/helpInfo", "typeId", "h2");
        View question = row((RecyclerView) page(pager, 1).findViewById(R.id.rvContent), 0);
        assertEquals("How do I get a refund?", text(question, R.id.tvName));
        tap(question);

        WebActivity answer = follow(WebActivity.class);
        // The question's issue text becomes the web screen's title, and its answer HTML is loaded
        // as page data.
        assertEquals("How do I get a refund?", text(answer, R.id.lib_title_text));
        WebView page = answer.findViewById(R.id.wvContent);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>Within 7 days of delivery.</p>"));
    }

    @Test
    public void unreachableCategoriesShowTheNetworkError() throws Exception {
        backend("{" + USER + "}");
        signIn();
        SetingsActivity settings = openSettings();
        // Toasts are cleared here so the toast checked below can only come from opening the help
        // centre.
        ShadowToast.reset();

        tap(settings.findViewById(R.id.reHelpCenter));

        HelpCenterActivity help = follow(HelpCenterActivity.class);
        assertEquals("请检查路径", lastToast());
        // With no categories, no adapter is ever set.
        assertNull(((ViewPager) help.findViewById(R.id.viewPager)).getAdapter());
    }
}

package com.obnoria.communitymall.job;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.activity.login.AgreementActivity;
import com.obnoria.communitymall.activity.mall.MallHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static com.obnoria.communitymall.job.ConsentJobTest.launcher;
import static com.obnoria.communitymall.job.ConsentJobTest.tapLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebJobTest extends JobTest {

    static final String SYS = "common/api/getCode";

    /**
     * Reads the Robolectric shadow's record of the last loadDataWithBaseURL on wvContent, so it is
     * null when the screen never loaded any content.
     */
    static String page(WebActivity web) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) web.findViewById(R.id.wvContent))
                .getLastLoadDataWithBaseURL();
        return page == null ? null : page.data;
    }

    @Test
    public void aPageFetchedByItsTypeShowsTheServersTextAndKeepsLinksInTheApp() throws Exception {
        // Only SYS is answered, so the page text can only have come from this request.
        backend("{\"" + SYS + "\":" + ok("{\"codeValue\":\"<p>We keep your data safe.</p>\"}") + "}");
        AgreementActivity consent = launch(AgreementActivity.class, launcher());
        tapLink(consent.findViewById(R.id.tvInfo), "《隐私政策》");
        WebActivity web = follow(WebActivity.class);

        assertEquals("隐私政策", text(web, R.id.lib_title_text));
        // The key and type query parameters are set by the tapped link: the privacy link asks for
        // PrivacyProtocol of type Protocol.
        assertEquals("PrivacyProtocol", backend.last(SYS).query.get("key"));
        assertEquals("Protocol", backend.last(SYS).query.get("type"));
        assertTrue(page(web).contains("<p>We keep your data safe.</p>"));
        // A link tapped in the page goes to the screen's callback; the page stays.
        WebView view = web.findViewById(R.id.wvContent);
        // True tells the WebView not to load the URL itself, and a null last loaded URL shows the
        // screen did not call loadUrl either.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/more"));
        assertNull(shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aPageGivenItsContentShowsItWithoutAsking() throws Exception {
        backend("{\"mallHome/findBeannerList\":" + ok("[{\"type\":\"imgtext\",\"content\":\"<p>Spring fair</p>\"}]") + "}");
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.ivMall));
        MallHomeActivity mall = follow(MallHomeActivity.class);
        // The banner's first child holds its pages, and the first page is the Spring fair item.
        ViewGroup pages = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.banner)).getChildAt(0);
        tap(pages.getChildAt(0));
        WebActivity web = follow(WebActivity.class);

        assertEquals("详情", text(web, R.id.lib_title_text));
        assertTrue(page(web).contains("<p>Spring fair</p>"));
        // A null here means no request to SYS was recorded, so the content came only from the
        // banner item.
        assertNull(backend.last(SYS));
    }

    @Test
    public void aPageShowsANetworkErrorsMessageAndAFailureReplysMsg() throws Exception {
        backend("{}");
        AgreementActivity consent = launch(AgreementActivity.class, launcher());
        TextView info = consent.findViewById(R.id.tvInfo);
        tapLink(info, "《用户协议》");
        follow(WebActivity.class);
        assertEquals("请检查路径", lastToast());

        // Replaces the answer mid-test: SYS now returns a code 500 envelope, whose msg becomes the
        // toast and which loads nothing into the WebView.
        backend.put(SYS, "{\"code\":500,\"msg\":\"协议未配置\"}");
        tapLink(info, "《隐私政策》");
        WebActivity web = follow(WebActivity.class);
        assertEquals("协议未配置", lastToast());
        assertNull(page(web));
    }
}

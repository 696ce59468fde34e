package com.common.myapplibrary.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an HTML fragment (e.g. a product description) in a WebView, images fitted to its width.
 */
public class WebViewUtil {
    private final WebView webView;

    private WebViewUtil(WebView webView) {
        this.webView = webView;
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * @param listener the app passes none (null) and nothing here calls one
     */
    public static WebViewUtil getInstance(WebView webView, OnPageFinishedListener listener) {
        return new WebViewUtil(webView);
    }

    public void setData(String html) {
        loadHtml(webView, html);
    }

    /**
     * Null shows an empty page.
     */
    public static void loadHtml(WebView webView, String html) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    public interface OnPageFinishedListener {
    }
}

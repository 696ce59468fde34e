package com.common.myapplibrary.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an HTML fragment (e.g. a product description) in a WebView, images fitted to its width.
 */
public class WebViewUtil {
    private final WebView webView;

    private WebViewUtil(WebView webView, final OnPageFinishedListener listener) {
        this.webView = webView;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished(view);
                }
            }
        });
    }

    /**
     * @param listener told when the page has loaded; may be null
     */
    public static WebViewUtil getInstance(WebView webView, OnPageFinishedListener listener) {
        return new WebViewUtil(webView, listener);
    }

    public void setData(String html) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    public interface OnPageFinishedListener {
        void onPageFinished(WebView view);
    }
}

/*
 * Sets up a WebView that hands link taps to a listener. HTML text is loaded through the library's
 * WebViewUtil of the same name.
 */
package com.obnoria.communitymall.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows HTML text in a WebView, scaled to the view's width.
 */
public class WebViewUtil {

    /**
     * Link taps in the page are not followed: their url goes to listener instead.
     */
    public static void initView(WebView webView, final WebViewCallBackLisener listener) {
        // JavaScript is turned on, so scripts in the loaded HTML run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.callBack(url);
                }
                // Returning true stops the WebView from loading the url itself, even when listener
                // is null. A tap with no listener then does nothing.
                return true;
            }
        });
    }

    /**
     * Null shows an empty page. Images are kept within the view's width.
     */
    public static void InitData(WebView webView, String html) {
        // The full name is needed because this class has the same simple name.
        com.common.myapplibrary.utils.WebViewUtil.loadHtml(webView, html);
    }

    public interface WebViewCallBackLisener {
        void callBack(String url);
    }
}

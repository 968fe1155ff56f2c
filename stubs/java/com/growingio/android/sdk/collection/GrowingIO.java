package com.growingio.android.sdk.collection;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk.collection), which is not
 * served here. Nothing is collected or sent: the calls do nothing.
 */
public class GrowingIO {

    public static void startTracing(Context context, String accountId) {
    }

    public static void setScheme(String scheme) {
    }

    public static void trackWebView(WebView webView, WebChromeClient chromeClient) {
    }
}

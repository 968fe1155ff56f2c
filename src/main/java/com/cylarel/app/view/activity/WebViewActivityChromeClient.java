/*
 * A WebChromeClient that holds the WebViewActivity and overrides nothing, so default behaviour
 * applies.
 */
package com.cylarel.app.view.activity;

import android.webkit.WebChromeClient;

class WebViewActivityChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewActivityChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }
}

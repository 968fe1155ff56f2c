/*
 * After a failed load, switches the error layout to loading and loads the browser activity's url
 * again. Nothing happens while the web view is null.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import com.cylarel.app.ui.empty.EmptyLayout;

class WebViewBrowserRetryListener implements View.OnClickListener {
    final WebViewBrowserActivity activity;

    WebViewBrowserRetryListener(WebViewBrowserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.mWebView != null) {
            activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            activity.mWebView.loadUrl(activity.url);
        }
    }
}

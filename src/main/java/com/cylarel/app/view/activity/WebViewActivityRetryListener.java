/*
 * After a failed load, shows the loading state and loads the activity's url again. A tap does
 * nothing while the web view is null.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import com.cylarel.app.ui.empty.EmptyLayout;

class WebViewActivityRetryListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewActivityRetryListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.mWebView != null) {
            activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            activity.mWebView.loadUrl(activity.url);
        }
    }
}

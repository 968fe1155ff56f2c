/*
 * Retry click handler for the activity-class page: shows the loading state in the error layout and
 * reloads the stored URL in the WebView.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import com.cylarel.app.ui.empty.EmptyLayout;

class BeileActivityClassRetryListener implements View.OnClickListener
  {
    final BeileActivityClassFragment fragment;
    final String url;

    BeileActivityClassRetryListener(BeileActivityClassFragment fragment, String url)
    {
      this.fragment = fragment;
      this.url = url;
    }

    @Override
    public void onClick(View v) {
      // With no WebView the click does nothing, and the layout keeps its current state.
      if (fragment.activityWebview != null) {
      fragment.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        fragment.activityWebview.loadUrl(url);
      }
    }
  }

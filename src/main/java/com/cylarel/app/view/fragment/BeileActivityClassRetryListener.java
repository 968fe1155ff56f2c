package com.cylarel.app.view.fragment;

import android.view.View;

class BeileActivityClassRetryListener implements View.OnClickListener
  {
    final BeileActivityClassFragment fragment;
    final String url;

    BeileActivityClassRetryListener(BeileActivityClassFragment paramBeileActivityClassFragment, String paramString)
    {
      fragment = paramBeileActivityClassFragment;
      url = paramString;
    }

    @Override
    public void onClick(View paramView) {
      // With no WebView the click is ignored and the error layout keeps its state.
      if (fragment.activityWebview != null) {
      fragment.mErrorLayout.setErrorType(2);
        // Reloads the same url captured at construction.
        fragment.activityWebview.loadUrl(url);
      }
    }
  }

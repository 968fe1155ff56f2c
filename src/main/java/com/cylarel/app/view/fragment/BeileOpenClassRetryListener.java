package com.cylarel.app.view.fragment;

import android.view.View;

/**
 * With no WebView the click is ignored. Otherwise it reloads the captured url.
 */
class BeileOpenClassRetryListener implements View.OnClickListener
  {
    final BeileOpenClassFragment fragment;
    final String url;

    BeileOpenClassRetryListener(BeileOpenClassFragment paramBeileOpenClassFragment, String paramString)
    {
      fragment = paramBeileOpenClassFragment;
      url = paramString;
    }

    @Override
    public void onClick(View paramView) {
      if (fragment.openWebview != null) {
      fragment.mErrorLayout.setErrorType(2);
        fragment.openWebview.loadUrl(url);
      }
    }
  }

package com.cylarel.app.view.fragment;

import android.view.View;

/**
 * With no WebView the click is ignored. Otherwise it reloads the captured url.
 */
class ClassNotesReloadListener implements View.OnClickListener
  {
    final ClassNotesFragment fragment;
    final String url;

    ClassNotesReloadListener(ClassNotesFragment fragment, String url)
    {
      this.fragment = fragment;
      this.url = url;
    }

    @Override
    public void onClick(View v) {
      if (fragment.openWebview != null) {
      fragment.mErrorLayout.setErrorType(2);
        fragment.openWebview.loadUrl(url);
      }
    }
  }

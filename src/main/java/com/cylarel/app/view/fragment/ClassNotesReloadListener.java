/*
 * Retries a page load in the fragment's WebView. It switches mErrorLayout to loading and reloads
 * the url fixed at construction.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import com.cylarel.app.ui.empty.EmptyLayout;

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
      // The loading state is set only when there is a WebView, so the layer never waits on a load
      // that cannot start.
      if (fragment.openWebview != null) {
      fragment.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        fragment.openWebview.loadUrl(url);
      }
    }
  }

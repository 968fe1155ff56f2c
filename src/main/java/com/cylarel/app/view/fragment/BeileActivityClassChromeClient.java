/*
 * WebChromeClient for the activity-class fragment's WebView; it keeps the fragment reference but
 * overrides no callbacks.
 */
package com.cylarel.app.view.fragment;

import android.webkit.WebChromeClient;

class BeileActivityClassChromeClient extends WebChromeClient
  {
    final BeileActivityClassFragment fragment;

    BeileActivityClassChromeClient(BeileActivityClassFragment fragment)
    {
      this.fragment = fragment;
    }
  }

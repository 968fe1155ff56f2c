/*
 * WebChromeClient for the open-class fragment's WebView; it holds the fragment but overrides no
 * callbacks.
 */
package com.cylarel.app.view.fragment;

import android.webkit.WebChromeClient;

class BeileOpenClassChromeClient extends WebChromeClient
  {
    final BeileOpenClassFragment fragment;

    BeileOpenClassChromeClient(BeileOpenClassFragment fragment)
    {
      this.fragment = fragment;
    }
  }

/*
 * Runnable posted by BeileActivityClassEnrollCallback after a code-0 reply; it calls changeBtn in
 * the activity WebView with the callback's btnState.
 */
package com.cylarel.app.view.fragment;

class BeileActivityClassEnrollRunnable implements Runnable
    {
      final BeileActivityClassEnrollCallback callback;

      BeileActivityClassEnrollRunnable(BeileActivityClassEnrollCallback callback)
      {
        this.callback = callback;
      }

      @Override
      public void run() {
        callback.fragment.activityWebview.loadUrl("javascript:changeBtn('" + callback.btnState + "')");
      }
    }

/*
 * Runnable posted by BeileOpenClassEnrollCallback after a code-0 reply; it calls changeBtn in
 * openWebview with the callback's btnState.
 */
package com.cylarel.app.view.fragment;

class BeileOpenClassEnrollRunnable implements Runnable
    {
      final BeileOpenClassEnrollCallback callback;

      BeileOpenClassEnrollRunnable(BeileOpenClassEnrollCallback callback)
      {
        this.callback = callback;
      }

      @Override
      public void run() {
        callback.fragment.openWebview.loadUrl("javascript:changeBtn('" + callback.btnState + "')");
      }
    }

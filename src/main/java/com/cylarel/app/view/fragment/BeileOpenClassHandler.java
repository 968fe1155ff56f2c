/*
 * Handler for the open-class fragment. A message whose what is 0 shows the toast text as written
 * and calls the page's shuaxin JavaScript function in openWebview. Every other code is ignored.
 */
package com.cylarel.app.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.cylarel.app.application.AppContext;

  class BeileOpenClassHandler extends Handler
  {
    final BeileOpenClassFragment fragment;

    BeileOpenClassHandler(BeileOpenClassFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
            case 0:
                AppContext.showToast("shuaxin");
                fragment.openWebview.loadUrl("javascript:shuaxin()");
                break;
            default:
                break;
        }
    }
  }

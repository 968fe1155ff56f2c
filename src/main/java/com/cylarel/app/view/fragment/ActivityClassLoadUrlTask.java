/*
 * Runnable that calls the page's changeBtn JavaScript function in the receiver's fragment's
 * activity WebView, passing btnState as a single-quoted string argument.
 */
package com.cylarel.app.view.fragment;

class ActivityClassLoadUrlTask implements Runnable
      {
        final ActivityUpdateReceiver receiver;
        final String btnState;

        ActivityClassLoadUrlTask(ActivityUpdateReceiver receiver, String btnState)
        {
          this.receiver = receiver;
          this.btnState = btnState;
        }

        @Override
        public void run() {
          receiver.fragment.activityWebview.loadUrl("javascript:changeBtn('" + btnState + "')");
        }
      }

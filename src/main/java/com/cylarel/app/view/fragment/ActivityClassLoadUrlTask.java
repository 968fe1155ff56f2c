package com.cylarel.app.view.fragment;

/**
 * Runs the page's changeBtn script. btnState goes inside a single-quoted literal, so it must not
 * contain a quote.
 */
class ActivityClassLoadUrlTask implements Runnable
      {
        final ActivityUpdateReceiver holder;
        final String btnState;

        ActivityClassLoadUrlTask(ActivityUpdateReceiver paramActivityUpdateReceiver, String paramString)
        {
          holder = paramActivityUpdateReceiver;
          btnState = paramString;
        }

        @Override
        public void run() {
          holder.fragment.activityWebview.loadUrl("javascript:changeBtn('" + btnState + "')");
        }
      }

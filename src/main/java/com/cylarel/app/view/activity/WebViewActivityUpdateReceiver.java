/*
 * Receives button-update broadcasts. For activity type 1 with the update action, it posts a
 * runnable to the web view that passes the position extra to the page's changeBtn.
 */
package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebViewActivityUpdateReceiver extends BroadcastReceiver {
    final WebViewActivity activity;

    WebViewActivityUpdateReceiver(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1, so only intents that carry type 1 pass the check.
        int broadcastType = intent.getIntExtra("activityType", -1);
        if (broadcastType == 1 && intent.getAction().equals("com.cylarel.app.action.UPDATE_ACTIVITY_BTN")) {
            String position = intent.getStringExtra("position");
            // 更新按钮状态
            activity.mWebView.post(new WebViewActivityChangeBtnRunnable(this, position));
        }
    }
}

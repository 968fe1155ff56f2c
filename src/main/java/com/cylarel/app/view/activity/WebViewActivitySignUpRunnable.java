package com.cylarel.app.view.activity;

import android.content.Intent;

import com.cylarel.app.update.StringUtils;

import org.json.JSONObject;

class WebViewActivitySignUpRunnable implements Runnable {
    final WebViewActivitySignUpCallback callback;

    WebViewActivitySignUpRunnable(WebViewActivitySignUpCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // With an empty position, the button updates without an argument and a broadcast asks
        // other screens to update theirs. A non-empty position goes quoted into changeBtn, and no
        // broadcast is sent.
        if (StringUtils.isEmpty(callback.position)) {
            callback.activity.mWebView.loadUrl("javascript:changeBtn()");
            Intent intent = new Intent("com.cylarel.app.action.UPDATE_ACTIVITY_BTN");
            intent.putExtra("activityType", callback.activity.activityType);
            intent.putExtra("position", callback.activity.position);
            callback.activity.sendBroadcast(intent);
        } else {
            callback.activity.mWebView.loadUrl("javascript:changeBtn(" + JSONObject.quote(callback.position) + ")");
        }
    }
}

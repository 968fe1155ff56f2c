package com.cylarel.app.view.activity;

import android.content.Intent;

import com.cylarel.app.update.StringUtils;

import org.json.JSONObject;

class WebViewActivitySignUpRunnable implements Runnable {
    final WebViewActivitySignUpCallback task;

    WebViewActivitySignUpRunnable(WebViewActivitySignUpCallback task) {
        this.task = task;
    }

    public void run() {
        // With empty text, the button updates without an argument and a broadcast asks other
        // screens to update theirs. Non-empty text goes quoted into changeBtn, and no broadcast is
        // sent.
        if (StringUtils.isEmpty(task.text)) {
            task.activity.mWebView.loadUrl("javascript:changeBtn()");
            Intent intent = new Intent("com.cylarel.app.action.UPDATE_ACTIVITY_BTN");
            intent.putExtra("activityType", task.activity.activityType);
            intent.putExtra("position", task.activity.position);
            task.activity.sendBroadcast(intent);
        } else {
            task.activity.mWebView.loadUrl("javascript:changeBtn(" + JSONObject.quote(task.text) + ")");
        }
    }
}

/*
 * Posted to the WebView, it calls the page's changeBtn with the position quoted as a JavaScript
 * string; String.valueOf turns a null position into "null".
 */
package com.cylarel.app.view.activity;

import org.json.JSONObject;

class WebViewActivityChangeBtnRunnable implements Runnable {
    final WebViewActivityUpdateReceiver receiver;
    final String position;

    WebViewActivityChangeBtnRunnable(WebViewActivityUpdateReceiver receiver, String position) {
        this.receiver = receiver;
        this.position = position;
    }

    public void run() {
        // 广播传来的值按字符串字面量转义后再交给页面脚本
        receiver.activity.mWebView.loadUrl("javascript:changeBtn(" + JSONObject.quote(String.valueOf(position)) + ")");
    }
}

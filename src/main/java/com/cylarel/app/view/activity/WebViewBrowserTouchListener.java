/*
 * Forwards every touch on the view to the activity's gesture detector; the event counts as
 * consumed only when the detector handles it.
 */
package com.cylarel.app.view.activity;

import android.view.MotionEvent;
import android.view.View;

// 监听滑动事件
class WebViewBrowserTouchListener implements View.OnTouchListener {
    final WebViewBrowserActivity activity;

    WebViewBrowserTouchListener(WebViewBrowserActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}

/*
 * Retries the lesson detail request: a tap on the error layout's retry view calls loadData on the
 * activity again.
 */
package com.cylarel.app.view.activity;

import android.view.View;

// 出错重试的监听
class DoneLessonDetailRetryListener implements View.OnClickListener {
    final DoneLessonDetailActivity activity;

    DoneLessonDetailRetryListener(DoneLessonDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loadData();
    }
}

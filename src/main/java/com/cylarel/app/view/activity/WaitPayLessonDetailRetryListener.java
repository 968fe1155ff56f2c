/*
 * On retry, the error layout first switches to its loading state, then loadOrderDetail sends the
 * request again, and its callback shows the outcome.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import com.cylarel.app.ui.empty.EmptyLayout;

class WaitPayLessonDetailRetryListener implements View.OnClickListener {
    final WaitPayLessonDetailActivity activity;

    WaitPayLessonDetailRetryListener(WaitPayLessonDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        activity.loadOrderDetail();
    }
}

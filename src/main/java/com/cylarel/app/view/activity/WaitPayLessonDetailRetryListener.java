package com.cylarel.app.view.activity;

import android.view.View;

class WaitPayLessonDetailRetryListener implements View.OnClickListener {
    final WaitPayLessonDetailActivity activity;

    WaitPayLessonDetailRetryListener(WaitPayLessonDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The error layout type is set before reloading, so it changes at once rather than after
        // the response.
        activity.errorLayout.setErrorType(2);
        activity.loadOrderDetail();
    }
}

/*
 * Retries the teacher list when the error layout is tapped, by calling the activity's own load
 * method.
 */
package com.cylarel.app.view.activity;

import android.view.View;

class TeacherRetryListener implements View.OnClickListener {
    final MyTeacherActivity activity;

    TeacherRetryListener(MyTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.load();
    }
}

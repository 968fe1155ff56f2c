/*
 * Retries LessonWaitFragment's load by calling refreshData(true) on each click. The
 * pull-to-refresh listener makes the same call with false.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

class WaitRetryClickListener implements View.OnClickListener {
    final LessonWaitFragment fragment;

    WaitRetryClickListener(LessonWaitFragment lessonWaitFragment) {
        fragment = lessonWaitFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshData(true);
    }
}

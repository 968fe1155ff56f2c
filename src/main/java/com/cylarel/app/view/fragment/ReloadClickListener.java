/*
 * Restarts LessonDoneFragment's list from page 0 when clicked, then calls loadData(true).
 */
package com.cylarel.app.view.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final LessonDoneFragment fragment;

    ReloadClickListener(LessonDoneFragment lessonDoneFragment) {
        fragment = lessonDoneFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.page = 0;
        // A null or empty list is left as is. Clearing first keeps DoneListCallback from appending
        // page 0 after old rows.
        if (!(fragment.doneList == null || fragment.doneList.size() <= 0)) {
            fragment.doneList.clear();
        }
        fragment.loadData(true);
    }
}

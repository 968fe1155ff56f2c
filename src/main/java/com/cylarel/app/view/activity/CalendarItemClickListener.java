/*
 * Click handler for the lesson calendar's list. onItemClick has an empty body, so tapping a row
 * has no effect.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import com.cylarel.app.view.adapter.BaseQuickAdapter;

class CalendarItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LessonCalendarActivity activity;

    CalendarItemClickListener(LessonCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}

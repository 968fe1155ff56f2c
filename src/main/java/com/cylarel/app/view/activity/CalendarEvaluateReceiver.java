/*
 * Reloads the calendar's day lessons when an intent with the action "evaluatesuceed" arrives. Any
 * other action is ignored.
 */
package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CalendarEvaluateReceiver extends BroadcastReceiver {
    final LessonCalendarActivity activity;

    CalendarEvaluateReceiver(LessonCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must match this exact spelling.
        if (intent.getAction().equals("evaluatesuceed")) {
            this.activity.loadDayLessons();
        }
    }
}

/*
 * Refreshes the lesson calendar when the user picks dates on it, and reads and writes only fields
 * of the LessonCalendarActivity it holds. In multi-select mode it reloads the month lessons and
 * shows the chosen range in a toast. Otherwise it rewrites the month title and the labels for the
 * previous and next months, stores the new year-month key, reloads month and day lessons, and
 * redraws the calendar.
 */
package com.cylarel.app.view.activity;

import android.widget.Toast;

import com.cylarel.app.update.StringUtils;
import com.cylarel.app.widget.LessonCalendarView;

import java.util.Date;

class CalendarDateChangeListener implements LessonCalendarView.OnDatesSelectedListener {
    final LessonCalendarActivity activity;

    CalendarDateChangeListener(LessonCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatesSelected(Date startDate, Date endDate, Date clickedDate) {
        this.activity.loadMonthLessons();
        if (this.activity.calendar.isSelectMore()) {
            // A duration of 0 is Toast.LENGTH_SHORT. The return skips the header and day refresh
            // below, so a range pick changes only the month lessons.
            Toast.makeText(this.activity.getApplicationContext(), this.activity.dateFormat.format(startDate) + "到" + this.activity.dateFormat.format(endDate), 0).show();
            return;
        }
        this.activity.calendarCenter.setText(StringUtils.formatDate(startDate.getTime(), "yyyy年MM月"));
        String month = StringUtils.formatDate(startDate.getTime(), "MM");
        int m = 0;
        if (!StringUtils.isEmpty(month)) {
            // The label months wrap around the year. Month 1 shows 12 as the previous month and
            // month 12 shows 1 as the next. For example, "05" parses to 5, which gives 4 and 6 to
            // formatMonth.
            m = Integer.parseInt(month.trim());
            if (m == 1) {
                this.activity.lastMonthTv.setText(StringUtils.formatMonth("12") + "月");
            } else {
                this.activity.lastMonthTv.setText(StringUtils.formatMonth("" + (m - 1)) + "月");
            }
            if (m == 12) {
                this.activity.nextMonthTv.setText(StringUtils.formatMonth("1") + "月");
            } else {
                this.activity.nextMonthTv.setText(StringUtils.formatMonth("" + (m + 1)) + "月");
            }
        }
        // The key is set in yyyy-MM form before the month and day reloads below are called.
        this.activity.yearMonth = StringUtils.formatDate(startDate.getTime(), "yyyy-MM");
        this.activity.loadMonthLessons();
        this.activity.loadDayLessons();
        this.activity.calendar.invalidate();
    }
}

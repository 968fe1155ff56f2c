/*
 * Marks days on the lesson calendar from a month lesson reply. The JSON is parsed into a
 * MouthCalendarBean stored on the activity. When its message is "OK", each entry's day goes into
 * markedDays if its flag is set, or into eventDays if not. Both arrays are replaced on every
 * reply, so a reply whose message is not "OK" clears all marks. The calendar is then redrawn. A
 * network error only redraws and shows a toast.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.MouthCalendarBean;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class MonthCalendarCallback extends BaseCallback {
    final LessonCalendarActivity activity;

    MonthCalendarCallback(LessonCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall call, Exception e) {
        this.activity.calendar.invalidate();
        AppContext.showToast("网络不给力！");
    }

    public void handleResponse(String response) {
        Gson gson = new Gson();
        this.activity.calendarBean = gson.fromJson(response, MouthCalendarBean.class);
        List<String> markedDays = new ArrayList<>();
        List<String> eventDays = new ArrayList<>();
        // lessonList is replaced only on an "OK" reply; otherwise it keeps its earlier value.
        if (this.activity.calendarBean.getMessage().equals("OK")) {
            this.activity.lessonList = this.activity.calendarBean.getData();
            for (int i = 0; i < this.activity.lessonList.size(); i++) {
                String day = this.activity.lessonList.get(i).getDay();
                if (this.activity.lessonList.get(i).isFlag()) {
                    // Keeps the last two characters of the day, so a day ending in 07 gives "07"
                    // with its leading zero.
                    markedDays.add(day.substring(day.length() - 2, day.length()));
                } else {
                    eventDays.add(day.substring(day.length() - 2, day.length()));
                }
            }
        }
        // The calendar reads the new arrays when it draws, which the invalidate below triggers.
        this.activity.calendar.markedDays = markedDays.toArray(new String[markedDays.size()]);
        this.activity.calendar.eventDays = eventDays.toArray(new String[eventDays.size()]);
        this.activity.calendar.invalidate();
    }
}

/*
 * Shows the lessons of one calendar day. The reply JSON is parsed into a CalendarDayDetailBean,
 * kept on the activity, and its data is handed to the lesson adapter, which then redraws. An error
 * is only logged, so the list keeps what it showed before.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.bean.CalendarDayDetailBean;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

class CalendarDayDetailCallback extends BaseCallback {
    final LessonCalendarActivity activity;

    CalendarDayDetailCallback(LessonCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall call, Exception e) {
        LogUtil.log("error============", "=============" + e.getMessage());
    }

    public void handleResponse(String response) {
        LogUtil.log("response============", "=============" + response);
        Gson gson = new Gson();
        // Each reply replaces the bean from the previous request on the activity.
        this.activity.dayDetailBean = gson.fromJson(response, CalendarDayDetailBean.class);
        this.activity.lessonAdapter.setData(this.activity.dayDetailBean.getData());
        this.activity.lessonAdapter.notifyDataSetChanged();
    }
}

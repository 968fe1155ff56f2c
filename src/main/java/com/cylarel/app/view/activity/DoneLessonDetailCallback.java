package com.cylarel.app.view.activity;

import android.util.Log;

import com.cylarel.app.bean.LessonDoneDetailBean;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.cylarel.app.okhttp.RequestCall;

// 已上课详情
class DoneLessonDetailCallback extends BaseCallback {
    final DoneLessonDetailActivity activity;

    DoneLessonDetailCallback(DoneLessonDetailActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleLessonDetailResponse(response);
    }

    /**
     * A failure only switches the error layout, and retrying is left to the retry listener.
     */
    public void onError(RequestCall call, Exception e) {
        Log.i("result 课程详情 onError=", "=============" + e);
        activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    public void handleLessonDetailResponse(String response) {
        Log.i("result 课程详情 onResponse=", "=============" + response);
        Gson gson = new Gson();
        // The bean is stored on the activity before the code check, so bindLessonDetail reads it
        // from there. An empty body parses to null and a body that is not JSON throws: both show
        // the error layout.
        try {
            activity.lessonDetail = gson.fromJson(response, LessonDoneDetailBean.class);
        } catch (JsonSyntaxException e) {
            activity.lessonDetail = null;
        }
        if (activity.lessonDetail != null && activity.lessonDetail.getCode() == 0) {
            activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            activity.bindLessonDetail();
        } else {
            activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}

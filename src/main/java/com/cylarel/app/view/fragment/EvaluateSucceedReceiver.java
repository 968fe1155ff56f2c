/*
 * On an "evaluatesuceed" broadcast, resets LessonDoneFragment to page 0, empties its list and
 * reloads it from the server.
 */
package com.cylarel.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylarel.app.update.LogUtil;

class EvaluateSucceedReceiver extends BroadcastReceiver {
    final LessonDoneFragment fragment;

    EvaluateSucceedReceiver(LessonDoneFragment lessonDoneFragment) {
        super();
        fragment = lessonDoneFragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("evaluatesuceed")) {
            // Page and list are reset before loading, because DoneListCallback appends each
            // response to doneList and advances page.
            fragment.page = 0;
            fragment.doneList.clear();
            fragment.loadData(false);
            LogUtil.log("=====hi", "===============hi");
        }
    }
}

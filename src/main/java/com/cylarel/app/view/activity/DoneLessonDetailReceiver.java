/*
 * Receives the broadcast for a successful lesson evaluation and copies its content and feel text
 * into DoneLessonDetailActivity, then has the activity mark the lesson as evaluated. Broadcasts
 * with any other action are ignored.
 */
package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylarel.app.update.LogUtil;

class DoneLessonDetailReceiver extends BroadcastReceiver {
    final DoneLessonDetailActivity activity;

    DoneLessonDetailReceiver(DoneLessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if(action.equals("evaluatesuceed"))//判断广播类型
        {
            activity.evaluateContent=intent.getStringExtra("content");//获取更新接收的数据
            activity.evaluateFeel=intent.getStringExtra("feel");
            LogUtil.log("feel=========","====="+activity.evaluateFeel+activity.evaluateContent);
            // The two fields are already set when markEvaluated runs.
            activity.markEvaluated();
        }
    }
}

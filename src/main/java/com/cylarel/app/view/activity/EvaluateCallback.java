/*
 * Handles the reply to an evaluation submit. A code of 0 toasts success, broadcasts an
 * "evaluatesuceed" intent with the activity's content and rating, and closes the activity. Any
 * other code, or a network error, only toasts a failure and leaves the screen open for another
 * submit.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import com.cylarel.app.okhttp.RequestCall;

class EvaluateCallback extends BaseCallback {
    final EvaluateActivity activity;

    EvaluateCallback(EvaluateActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleEvaluateResponse(response);
    }

    public void onError(RequestCall call, Exception e) {
        LogUtil.log("Exception评价 == ", "" + e.toString());
        AppContext.showToast("评价失败，请稍后重试！");
    }

    public void handleEvaluateResponse(String response) {
        LogUtil.log("response评价 == ", "" + response);
        Gson gson = new Gson();
        Result result = gson.fromJson(response, Result.class);
        if (result.getCode() == 0) {
            AppContext.showToast("评价成功！");
            // 发送评价成功的广播
            Intent intent = new Intent("evaluatesuceed");
            // Receivers of "evaluatesuceed" must read the text under "content" and the rating
            // under "feel", so these keys have to match on both sides.
            intent.putExtra("content", activity.content);
            intent.putExtra("feel", activity.rating);
            activity.sendBroadcast(intent);
            // finish runs after sendBroadcast, so the intent is built from the activity's fields
            // while it is still open.
            activity.finish();
        } else {
            AppContext.showToast("评价失败！");
        }
    }
}

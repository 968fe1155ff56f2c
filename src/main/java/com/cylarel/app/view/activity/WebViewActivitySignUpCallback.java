package com.cylarel.app.view.activity;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import com.cylarel.app.okhttp.RequestCall;

// 报名
class WebViewActivitySignUpCallback extends BaseCallback {
    final WebViewActivity activity;
    final String position;

    WebViewActivitySignUpCallback(WebViewActivity activity, String position) {
        this.activity = activity;
        this.position = position;
    }

    public void onResponse(String response) {
        handleSignUpResponse(response);
    }

    public void onError(RequestCall call, Exception e) {
        LogUtil.log("活动免费报名onError", e.toString());
        activity.hideWaitDialog();
        AppContext.showToast("报名失败，请稍后重试...");
    }

    /**
     * The wait dialog closes before parsing, so every response path leaves it hidden.
     */
    public void handleSignUpResponse(String response) {
        LogUtil.log("活动免费报名onResponse", response);
        activity.hideWaitDialog();
        try {
            Gson gson = new Gson();
            Result result = gson.fromJson(response, Result.class);
            // Only code 0 changes the page. position is kept on this callback so that the posted
            // runnable can hand it to the page script.
            if (result.getCode() == 0) {
                AppContext.showToast("报名成功！");
                // 修改按钮状态
                activity.mWebView.post(new WebViewActivitySignUpRunnable(this));
            } else {
                AppContext.showToast(result.getMessage());
            }
        } catch (Exception e) {
            // An empty or non-JSON reply is told as a failed sign-up.
            AppContext.showToast("报名失败，请稍后重试...");
        }
    }
}

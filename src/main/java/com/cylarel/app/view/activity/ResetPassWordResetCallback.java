/*
 * Handles the second request of a password reset, the one sent with the token. Every path hides
 * the wait dialog shown for the request. Code 0 toasts success and closes the screen. Any other
 * code toasts the server's message, and a network error toasts a fixed failure string; both leave
 * the screen open for another try.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import com.cylarel.app.okhttp.RequestCall;

// 重置密码的请求
class ResetPassWordResetCallback extends BaseCallback {
    final ResetPassWordActivity activity;

    ResetPassWordResetCallback(ResetPassWordActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleResetResponse(response);
    }

    public void onError(RequestCall call, Exception e) {
        LogUtil.log(ResetPassWordActivity.TAG + "reset - onError", e.toString());
        activity.hideWaitDialog();
        AppContext.showToast(R.string.error_forger_pwd_fail);
    }

    public void handleResetResponse(String response) {
        LogUtil.log(ResetPassWordActivity.TAG + "reset - onResponse", response);
        Gson gson = new Gson();
        Result result = gson.fromJson(response, Result.class);
        if (result.getCode() == 0) {
            activity.hideWaitDialog();
            AppContext.showToast(R.string.sucess_reset_pwd);
            activity.finish();
        } else {
            activity.hideWaitDialog();
            AppContext.showToast(result.getMessage());
        }
    }
}

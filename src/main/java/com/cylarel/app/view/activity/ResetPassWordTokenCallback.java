/*
 * Handles the first step of a password reset, a request for a token. On code 0 the token from the
 * reply goes to requestResetWithToken, which sends the reset request. The wait dialog stays up so
 * that request can hide it. Any other code, or a network error, hides the dialog and toasts a
 * message.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import com.cylarel.app.okhttp.RequestCall;

// 获得token的请求
class ResetPassWordTokenCallback extends BaseCallback {
    final ResetPassWordActivity activity;

    ResetPassWordTokenCallback(ResetPassWordActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleTokenResponse(response);
    }

    public void onError(RequestCall call, Exception e) {
        LogUtil.log(ResetPassWordActivity.TAG + "token - onError", e.toString());
        activity.hideWaitDialog();
        AppContext.showToast(R.string.error_forger_pwd_fail);
    }

    public void handleTokenResponse(String response) {
        LogUtil.log(ResetPassWordActivity.TAG + "token - onResponse", response);
        Gson gson = new Gson();
        Result result = gson.fromJson(response, Result.class);
        if (result.getCode() == 0) {
            // The dialog is not hidden here, because it spans both requests.
            activity.requestResetWithToken(result.getToken());
        } else {
            activity.hideWaitDialog();
            AppContext.showToast(result.getMessage());
        }
    }
}

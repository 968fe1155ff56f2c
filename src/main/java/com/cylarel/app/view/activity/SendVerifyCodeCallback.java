/*
 * Handles the reply to a request for an SMS verify code from ForgetPasswordOneActivity. On code 0
 * it starts a countdown on the activity's get-code text view. Any other code, and any transport
 * error, shows the same failure toast and starts no timer.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.VerifyCodeTimer;
import com.google.gson.Gson;

class SendVerifyCodeCallback extends BaseCallback {
    final ForgetPasswordOneActivity activity;

    SendVerifyCodeCallback(ForgetPasswordOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall call, Exception e) {
        LogUtil.log(ForgetPasswordOneActivity.simpleName + "onError", e.toString());
        AppContext.showToast(R.string.get_verifity_code_fail);
    }

    public void handleResponse(String response) {
        LogUtil.log(ForgetPasswordOneActivity.simpleName + "onResponse", response);
        Result result = new Gson().fromJson(response, Result.class);
        if (result.getCode() == 0) {
            // The timer runs for 60000 ms with a 1000 ms tick, which is 60 ticks. It is built with
            // the static instance as its context, while the text view comes from this callback's
            // activity.
            new VerifyCodeTimer(ForgetPasswordOneActivity.instance, 60000L, 1000L, this.activity.getVerifyCodeTv).start();
            return;
        }
        AppContext.showToast(R.string.get_verifity_code_fail);
    }

}

/*
 * Handles the reply to a request for an SMS verification code on the register screen. Code 0
 * starts a VerifyCodeTimer on the activity's get-code view. Any other code or a failed request
 * shows the failed-code tip.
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

class VerifyCodeCallback extends BaseCallback{
    final RegisterActivity activity;
    VerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleVerifyCodeResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception e) {
        LogUtil.log(RegisterActivity.TAG + "onError", e.toString());
        AppContext.showToast(R.string.get_verifity_code_fail);
    }

    public void handleVerifyCodeResponse(String result){
        LogUtil.log(RegisterActivity.TAG + "onResponse", result);
        Gson gson=new Gson();
        Result resultMessage= gson.fromJson(result,Result.class);
        if(resultMessage.getCode()==0){
            // The timer is given 60000 ms in steps of 1000 ms, sixty steps in all, and is built
            // with the static RegisterActivity.instance as its context.
            new VerifyCodeTimer(RegisterActivity.instance, 60000L, 1000L,activity.getVerifyCodeTv).start();
        }else{
            AppContext.showToast(R.string.get_verifity_code_fail);
        }
    }
}

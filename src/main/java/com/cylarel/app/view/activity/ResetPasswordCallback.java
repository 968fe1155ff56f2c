/*
 * Handles the reply to a password reset on ForgetPasswordTwoActivity, hiding the wait dialog on
 * every path. On code 0 it shows a success toast, takes the text of the data field, parses it into
 * a User with the same Gson, logs that user in and calls navigateAfterReset. Any other code shows
 * the server message and clears the stored user. A transport error shows a fixed failure toast.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.bean.User;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback extends BaseCallback {
    final ForgetPasswordTwoActivity activity;

    ResetPasswordCallback(ForgetPasswordTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall call, Exception e) {
        LogUtil.log(ForgetPasswordTwoActivity.TAG + "onError", e.toString());
        this.activity.hideWaitDialog();
        AppContext.showToast(R.string.error_forger_pwd_fail);
    }

    public void handleResponse(String response) {
        LogUtil.log(ForgetPasswordTwoActivity.TAG + "onResponse", response);
        this.activity.hideWaitDialog();
        Gson gson = new Gson();
        Result result = gson.fromJson(response, Result.class);
        if (result.getCode() == 0) {
            AppContext.showToast(R.string.sucess_forger_pwd);
            // data starts empty and changes only when the data field can be read below.
            String data = "";
            try {
                // If the JSON cannot be read, data stays empty.
                data = new JSONObject(response).getString("data");
            } catch (JSONException e) {
            }
            LogUtil.log("data = ", " = " + data);
            // The user comes from the data object itself, not from the Result that was parsed
            // above.
            User user = gson.fromJson(data, User.class);
            AppContext.getInstance().login(user);
            this.activity.navigateAfterReset(user);
            return;
        }
        // On failure the stored user is cleared as well as the message shown.
        AppContext.showToast(result.getMessage());
        AppContext.getInstance().clearUser();
    }
}

/*
 * Handles the server reply to the profile form of FillInformationActivity. Both the reply and the
 * error path hide the wait dialog first. On code 0 it builds a User from the activity's fields and
 * edit texts, logs it in through AppContext, opens MainActivity when not in reset mode, and
 * finishes the form. Any other code shows the server message and clears the stored user. A
 * transport error shows a fixed failure toast.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.bean.User;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

class CompleteInfoCallback extends BaseCallback {
    final FillInformationActivity activity;

    CompleteInfoCallback(FillInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall call, Exception e) {
        LogUtil.log(FillInformationActivity.TAG + "onError", e.toString());
        this.activity.hideWaitDialog();
        AppContext.showToast(R.string.error_complete_info_fail);
    }

    public void handleResponse(String response) {
        LogUtil.log(FillInformationActivity.TAG + "onResponse", response);
        this.activity.hideWaitDialog();
        Result result = new Gson().fromJson(response, Result.class);
        if (result.getCode() == 0) {
            AppContext.showToast(R.string.sucess_complete_info);
            User user = new User();
            user.setMobilePhone(this.activity.mobilePhone);
            user.setUserId(this.activity.userId);
            // Sex is stored as decimal text, so 1 becomes "1".
            user.setSex("" + this.activity.sex);
            user.setAvatar("");
            user.setDataIntegrity("true");
            user.setUserName(this.activity.cNameEdit.getText().toString());
            user.setEnglishName(this.activity.eNameEdit.getText().toString());
            user.setPname(this.activity.pNameEdit.getText().toString());
            // The three wheel texts are joined with no separator. Each keeps its trailing unit
            // character, which YearWheelChangeListener strips only when it parses the year.
            user.setBirthday(this.activity.yearText + this.activity.monthText + this.activity.dayText);
            // The user is logged in before any navigation, so the next screen starts with the user
            // already stored.
            AppContext.getInstance().login(user);
            // MainActivity is opened only in fill mode (resetAccountInfo false). This screen finishes in both
            // cases.
            if (!this.activity.resetAccountInfo) {
                Intent intentMain = new Intent();
                intentMain.setClass(this.activity, MainActivity.class);
                this.activity.startActivity(intentMain);
            }
            this.activity.finish();
            return;
        }
        // On failure the local user is cleared as well as the message shown.
        AppContext.showToast(result.getMessage());
        AppContext.getInstance().clearUser();
    }
}

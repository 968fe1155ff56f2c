/*
 * Handles the server reply to the profile submitted from FillInformationTwoActivity. On code 0 it
 * builds a User from the names kept on the activity and the birthday label, logs it in, and opens
 * MainActivity with handStart 0. It then finishes the FillInformationOneActivity instance when one
 * is set, and finishes this screen. Any other code hides the wait dialog, shows the server message
 * and clears the user. A transport error hides the dialog and shows a fixed failure toast.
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

class CompleteInfoTwoCallback extends BaseCallback {
    final FillInformationTwoActivity activity;

    CompleteInfoTwoCallback(FillInformationTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall call, Exception e) {
        LogUtil.log(FillInformationTwoActivity.simpleName + "onError", e.toString());
        this.activity.hideWaitDialog();
        AppContext.showToast(R.string.error_complete_info_fail);
    }

    public void handleResponse(String response) {
        LogUtil.log(FillInformationTwoActivity.simpleName + "onResponse", response);
        // The wait dialog stays up while parsing; each branch below hides it.
        Result result = new Gson().fromJson(response, Result.class);
        if (result.getCode() == 0) {
            AppContext.showToast(R.string.sucess_complete_info);
            User user = new User();
            user.setMobilePhone(this.activity.mobilePhone);
            user.setUserId(this.activity.userId);
            user.setSex("" + this.activity.sex);
            user.setAvatar("");
            user.setDataIntegrity("true");
            user.setUserName(this.activity.cName);
            user.setEnglishName(this.activity.eName);
            user.setPname(this.activity.pName);
            // The birthday is the label text as BirthdayPickedListener wrote it, with the unit
            // characters between year, month and day, trimmed.
            user.setBirthday(this.activity.childBirthdayTv.getText().toString().trim());
            AppContext.getInstance().login(user);
            this.activity.hideWaitDialog();
            Intent intentMain = new Intent();
            intentMain.putExtra("handStart", 0);
            intentMain.setClass(this.activity, MainActivity.class);
            this.activity.startActivity(intentMain);
            // The static instance is checked for null so that finish is only called on a reference
            // that is set.
            if (FillInformationOneActivity.instance != null) {
                FillInformationOneActivity.instance.finish();
            }
            this.activity.finish();
            return;
        }
        this.activity.hideWaitDialog();
        AppContext.showToast(result.getMessage());
        AppContext.getInstance().clearUser();
    }
}

/*
 * Handles the server's reply to a registration request for RegisterActivity. After hiding the wait
 * dialog it reads the reply as the shared Result. On code 0 it takes the new userId and
 * mobilePhone from the data field and logs a User with those values into AppContext. It then opens
 * FillInformationActivity and closes the register screen. Any other code shows the server's
 * message, and an unreadable reply or a request failure shows the register-failed tip.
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
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends BaseCallback{
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleRegisterResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception e) {
        LogUtil.log(RegisterActivity.TAG + "onError", e.toString());
        activity.hideWaitDialog();
        AppContext.showToast(R.string.error_register_fail);
    }

    public void handleRegisterResponse(String result){
        LogUtil.log(RegisterActivity.TAG + "onResponse", result);
        activity.hideWaitDialog();
        Gson gson=new Gson();
        Result resultMessage=null;
        try {
            resultMessage= gson.fromJson(result,Result.class);
        } catch (JsonParseException ex) {}
        // An empty or unreadable reply, such as an error page, fails as a network error does.
        if(resultMessage==null){
            AppContext.showToast(R.string.error_register_fail);
        }else if(resultMessage.getCode()==0){
            AppContext.showToast(R.string.sucess_register);
            JSONObject userInfoJson=null;
            try {
                JSONObject jsonObj = new JSONObject(result);
                String data= jsonObj.getString("data");
                // The data value is read as text and parsed again, so it must itself be a JSON
                // object; anything else throws and is routed to onError.
                userInfoJson = new JSONObject(data);
            } catch (JSONException ex) {
                // Without the new user's data there is no account to go on with.
                onError(null, ex);
                return;
            }
            // optString gives an empty string for a missing key instead of throwing, so only a
            // missing or malformed data field stops this path.
            String userId=userInfoJson.optString("userId");
            String mobilePhone=userInfoJson.optString("mobilePhone");
            User user = new User();
            user.setUserId(userId);
            user.setMobilePhone(mobilePhone);
            // The reply carries only the id and phone, so every other profile field gets a fixed
            // placeholder before the user is stored.
            user.setSex("0");
            user.setAvatar("");
            user.setDataIntegrity("false");
            user.setUserName("");
            user.setEnglishName("");
            user.setPname("");
            user.setBirthday("");
            AppContext.getInstance().login(user);
            Intent intent=new Intent();
            LogUtil.log("userId ==== ", userId);
            LogUtil.log("mobilePhone ==== ", mobilePhone);
            // The id and phone also travel as extras, so FillInformationActivity has them from the
            // intent as well as from the logged-in user.
            intent.putExtra("isResetAcountInfor", false);
            intent.putExtra("userId", userId);
            intent.putExtra("mobilePhone", mobilePhone);
            intent.setClass(activity, FillInformationActivity.class);
            activity.startActivity(intent);
            // Finishing drops the register screen, so going back from the information form does
            // not return to it.
            activity.finish();
        }else{
            AppContext.showToast(resultMessage.getMessage());
        }
    }
}

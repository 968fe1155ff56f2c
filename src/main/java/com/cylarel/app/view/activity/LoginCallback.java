/*
 * Handles the server's reply to a login request for LoginActivity. Every path first hides the wait
 * dialog, then reads the reply as the shared Result. Code 0 parses the data field as a User, logs
 * it into AppContext and hands it to the activity. An unreadable reply or a request failure clears
 * any stored user and shows the network-error tip.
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
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调
 */
class LoginCallback extends BaseCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleLoginResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception e) {
        LogUtil.log(LoginActivity.TAG,e.toString());
        activity.hideWaitDialog();
        // Clearing the stored user means a failed attempt never leaves an earlier user logged in.
        AppContext.getInstance().clearUser();// 登录错误 清除用户数据
        AppContext.showToast(R.string.tip_login_error_for_network);
    }

    public void handleLoginResponse(String result){
        LogUtil.log(LoginActivity.TAG," == " + result);
        activity.hideWaitDialog();
        Gson gson=new Gson();
        Result resultMessage=null;
        try {
            resultMessage= gson.fromJson(result, Result.class);
        } catch (JsonParseException ex) {}
        // An empty or unreadable reply, such as an error page, fails as a network error does.
        if(resultMessage==null){
            AppContext.getInstance().clearUser();// 登录错误 清除用户数据
            AppContext.showToast(R.string.tip_login_error_for_network);
        }else if(resultMessage.getCode()==0){
            AppContext.showToast(R.string.sucess_login);
            String data="";
            try {
                JSONObject jsonObj = new JSONObject(result);
                // getString returns the data value as text, so a nested object such as
                // {"userId":"7"} comes back as its JSON string, which Gson then reads as a User.
                data= jsonObj.getString("data");
            } catch (JSONException ex) {
                // Without the user's data there is no one to log in.
                onError(null, ex);
                return;
            }
            User user=gson.fromJson(data,User.class);
            AppContext.getInstance().login(user);
            activity.onLoginSuccess(user);
        }else{
            // Either code 40001 or the unknown-user message sends the user toward registration
            // instead of an error toast.
            if(resultMessage.getCode()==40001 || (resultMessage.getMessage().equals("用户不存在"))){
                activity.showNotRegisteredDialog();
            }else{
                // Any other failure code shows the server's own message and, as with the other
                // failure paths, drops the stored user.
                AppContext.showToast(resultMessage.getMessage());
                AppContext.getInstance().clearUser();// 登录错误 清除用户数据
            }
        }
    }
}

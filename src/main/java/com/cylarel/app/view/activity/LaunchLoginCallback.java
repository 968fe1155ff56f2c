/*
 * Decides where the app goes after the auto-login request made at launch, reusing the intent it
 * was given as the target. A code-0 reply whose data has dataIntegrity true goes to MainActivity
 * with handStart 0. A false or missing flag opens FillInformationActivity with the stored user's
 * id and phone. Every other outcome also goes to MainActivity with handStart 0: a transport error,
 * an unreadable or non-zero reply, or data that cannot be read. Each of these paths then finishes
 * the launch activity.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

class LaunchLoginCallback extends BaseCallback {
    /**
     * Intent used for navigation. Its target class and extras are set here just before it is
     * started.
     */
    final Intent intent;
    final LaunchActivity activity;

    LaunchLoginCallback(LaunchActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall call, Exception e) {
        LogUtil.log("onError", e.toString());
        this.intent.setClass(this.activity, MainActivity.class);
        this.intent.putExtra("handStart", 0);
        this.activity.startActivity(this.intent);
        this.activity.finish();
    }

    public void handleResponse(String response) {
        LogUtil.log("onResponse======================================", response);
        Result result = null;
        try {
            result = new Gson().fromJson(response, Result.class);
        } catch (JsonParseException e) {
            // An unreadable reply, such as an error page, stays null and goes to MainActivity, as
            // an empty reply or a non-zero code does.
        }
        String message;
        JSONObject jsonUser;
        // The null check covers both a reply Gson could not parse and an empty reply, which leaves
        // result null.
        if (result != null && result.getCode() == 0) {
            try {
                // getString returns the data value as JSON text, which is then parsed again as its
                // own object.
                message = new JSONObject(response).getString("data");
                jsonUser = new JSONObject(message);
                LogUtil.log("dataIntegrity =============================== ", jsonUser.optString("dataIntegrity"));
                // With optBoolean, a missing or non-boolean flag counts as false and leads to the
                // fill screen. The string "true" counts as true.
                if (jsonUser.optBoolean("dataIntegrity", false)) {
                    this.intent.setClass(this.activity, MainActivity.class);
                    this.intent.putExtra("handStart", 0);
                    this.activity.startActivity(this.intent);
                } else {
                    // The extra key is used as spelled. Both extras below come from the user that
                    // AppContext has stored, not from this reply.
                    this.intent.putExtra("isResetAcountInfor", false);
                    this.intent.putExtra("userId", AppContext.getInstance().loadUser().getUserId());
                    this.intent.putExtra("mobilePhone", AppContext.getInstance().loadUser().getMobilePhone());
                    this.intent.setClass(this.activity, FillInformationActivity.class);
                    this.activity.startActivity(this.intent);
                }
            } catch (JSONException e) {
                LogUtil.log("JSONException onError", e.toString());
                // Data that is missing or is not an object falls back to MainActivity, the same as
                // a failed login.
                this.intent.setClass(this.activity, MainActivity.class);
                this.intent.putExtra("handStart", 0);
                this.activity.startActivity(this.intent);
            }
            this.activity.finish();
            return;
        }
        this.intent.setClass(this.activity, MainActivity.class);
        this.intent.putExtra("handStart", 0);
        this.activity.startActivity(this.intent);
        this.activity.finish();
    }
}

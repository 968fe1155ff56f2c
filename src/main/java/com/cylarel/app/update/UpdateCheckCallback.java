/*
 * Network callback for the version check. On both outcomes it closes the wait dialog. It then
 * either parses the response into the updater's updateBean and calls promptUpdate, or reports a
 * failure when the check was manual.
 */
package com.cylarel.app.update;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.bean.UpdateBean;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.google.gson.Gson;

class UpdateCheckCallback extends BaseCallback {
    final AppUpdater updater;

    UpdateCheckCallback(AppUpdater updater) {
        super();
        this.updater = updater;
    }
    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception error) {
        LogUtil.log("自动更新// onError", error.toString());
        // Closes the wait dialog before any error dialog appears.
        updater.dismissProgressDialog();
        if (updater.manualCheck) {
            updater.showNetworkErrorDialog();
        }
    }

    public void handleResponse(String response) {
        LogUtil.log("自动更新//onResponse", response);
        updater.dismissProgressDialog();
        try {
            Gson gson = new Gson();
            Result result = gson.fromJson(response, Result.class);
            // The body is parsed first as the generic Result to read the code. Only code 0 parses
            // it again as UpdateBean; other codes end silently.
            if (result.getCode() == 0) {
                updater.updateBean = gson.fromJson(response, UpdateBean.class);
                updater.promptUpdate(updater.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (updater.manualCheck) {
                AppContext.showToast("网络异常，无法获取新版本信息");
            }
        }
    }
}

package com.cylarel.app.view.activity;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.H5;
import com.cylarel.app.config.AppConstants;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

/**
 * Loads the H5 page links at launch. On an error reply the activity's applySavedH5Config is used.
 */
class H5LinksCallback extends BaseCallback {
    final LaunchActivity activity;

    H5LinksCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleH5Response(response);
    }

    @Override
    public void onError(RequestCall call, Exception e) {
        this.activity.applySavedH5Config();
    }

    public void handleH5Response(String response) {
        try {
            LogUtil.log("H5链接", " == " + response);
            H5 h5 = new Gson().fromJson(response, H5.class);
            // On code 0 the config is saved and its five links are copied into AppConstants. A
            // non-zero code or any exception goes to applySavedH5Config.
            if (h5.getCode() == 0) {
                AppContext.getInstance().saveH5(h5);
                AppConstants.ACTIVITY_URL = h5.getData().getActivity();
                AppConstants.PERSONAL_ACTIVITIES_URL = h5.getData().getMyactivity();
                AppConstants.NOTES_URL = h5.getData().getNote();
                AppConstants.AGREEMENT_URL = h5.getData().getProtocol();
                AppConstants.PUBLIC_CLASS_URL = h5.getData().getPublicclass();
                return;
            }
            this.activity.applySavedH5Config();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.applySavedH5Config();
        }
    }
}

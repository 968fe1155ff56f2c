package com.cylarel.app.view.activity;

import android.content.DialogInterface;

class WebViewActivityConfirmListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;
    final String activityId;

    WebViewActivityConfirmListener(WebViewActivity activity, String activityId) {
        this.activity = activity;
        this.activityId = activityId;
    }

    /**
     * Signs up for the stored activity id with an empty second argument, then closes the dialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.signUp(activityId, "");
        dialog.dismiss();
    }
}

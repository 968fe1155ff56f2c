/*
 * Confirms going to fill in account information: opens FillInformationActivity with
 * isResetAcountInfor set to true and closes the dialog, leaving the web view activity open beneath
 * it.
 */
package com.cylarel.app.view.activity;

import android.content.DialogInterface;
import android.content.Intent;

class WebViewActivityFillInfoListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;

    WebViewActivityFillInfoListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity.context, FillInformationActivity.class);
        intent.putExtra("isResetAcountInfor", true);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}

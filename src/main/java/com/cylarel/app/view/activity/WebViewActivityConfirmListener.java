package com.cylarel.app.view.activity;

import android.content.DialogInterface;

class WebViewActivityConfirmListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;
    final String text;

    WebViewActivityConfirmListener(WebViewActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * Signs up with the stored text and an empty second argument, then closes the dialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.signUp(text, "");
        dialog.dismiss();
    }
}

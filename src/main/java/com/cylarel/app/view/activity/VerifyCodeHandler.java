/*
 * Writes the SMS code stored on RegisterActivity into its verification field whenever any message
 * arrives, whatever its what value. It must run on the thread that owns that view.
 */
package com.cylarel.app.view.activity;

import android.os.Handler;
import android.os.Message;

class VerifyCodeHandler extends Handler {
    final RegisterActivity activity;

    VerifyCodeHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.verifyEdit.setText(activity.smsCode);
    }
}

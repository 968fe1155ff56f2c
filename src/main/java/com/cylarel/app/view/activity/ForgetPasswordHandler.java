package com.cylarel.app.view.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Whatever the message, copies receivedSmsCode into the verify field on the thread this handler
 * belongs to.
 */
class ForgetPasswordHandler extends Handler {
    final ForgetPasswordOneActivity activity;

    ForgetPasswordHandler(ForgetPasswordOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.verifyEdit.setText(this.activity.receivedSmsCode);
    }
}

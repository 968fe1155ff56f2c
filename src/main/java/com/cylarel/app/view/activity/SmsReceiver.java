package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * Reads incoming SMS broadcasts for ForgetPasswordOneActivity. Each message part that has a
 * non-empty sender is passed to extractVerifyCode. A non-empty result is stored in
 * receivedSmsCode, and then an empty message with what 1 is posted so the code reaches the UI on
 * the handler's thread. A later part with a code overwrites an earlier one.
 */
class SmsReceiver extends BroadcastReceiver {
    final ForgetPasswordOneActivity activity;
    final Handler handler;

    SmsReceiver(ForgetPasswordOneActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            // The pdus extra holds one raw byte array per message part, and each is decoded on its
            // own.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            for (Object obj : pdus) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) obj);
                String body = message.getMessageBody();
                if (!TextUtils.isEmpty(message.getOriginatingAddress())) {
                    String code = this.activity.extractVerifyCode(body);
                    if (!TextUtils.isEmpty(code)) {
                        this.activity.receivedSmsCode = code;
                        // The code is stored before the message is posted, so the handler reads
                        // the new value.
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
}

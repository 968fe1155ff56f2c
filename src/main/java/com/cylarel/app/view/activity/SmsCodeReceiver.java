/*
 * Reads incoming SMS broadcasts during registration and asks RegisterActivity to pull a
 * verification code from each message part that has a sender address. A code that is found is
 * stored on the activity, and message 1 is posted to the handler passed in, which then fills the
 * code into the form.
 */
package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * Description：短信广播接收者
 */
class SmsCodeReceiver extends BroadcastReceiver {
    final RegisterActivity activity;

    final Handler handler;

    SmsCodeReceiver(RegisterActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            SmsMessage message;
            // pdus holds one raw PDU per message part; a long SMS arrives as several parts, and
            // each one is checked on its own.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            for (Object obj : pdus) {
                message = SmsMessage.createFromPdu((byte[]) obj);
                String msgBody = message.getMessageBody();
                if (!TextUtils.isEmpty(message.getOriginatingAddress())) {
                    String code = activity.extractVerifyCode(msgBody);
                    if (!TextUtils.isEmpty(code)) {
                        // The code is stored before the message is posted, so it is in place when
                        // the handler runs; a later part with a code replaces an earlier one.
                        activity.smsCode = code;
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
}

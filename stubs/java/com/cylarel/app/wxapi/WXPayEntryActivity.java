package com.cylarel.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the pay SDK's entry activity (started by view/activity/SelectPayModeCallback with the
 * charge from the backend), which is not served here. No payment can be made, so it answers unpaid:
 * it finishes at once with RESULT_OK and pay_result "cancel". Only a test may make it answer
 * "success", through {@link #answerPaidForTest(boolean)}.
 */
public class WXPayEntryActivity extends Activity {

    /** The extra the charge comes in */
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static boolean paidForTest;

    /** For tests only: true makes the next payments with a charge answer "success". */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        Intent data = new Intent();
        if (charge == null || charge.trim().length() == 0) {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "no charge");
            data.putExtra("extra_msg", "");
        } else if (paidForTest) {
            data.putExtra("pay_result", "success");
            data.putExtra("error_msg", "");
            data.putExtra("extra_msg", "");
        } else {
            // Here "cancel" comes back with no payment screen shown, where the pay SDK sends it
            // only after the user leaves the payment.
            data.putExtra("pay_result", "cancel");
            data.putExtra("error_msg", "no pay SDK in this build, nothing was charged");
            data.putExtra("extra_msg", "");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}

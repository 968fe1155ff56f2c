/*
 * Confirms logout from the reset-password screen: logs the app out, toasts success, opens
 * LoginActivity with handStart "2" and isStartApp true, then dismisses the dialog and finishes the
 * activity.
 */
package com.cylarel.app.view.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;

class ResetPassWordLogoutListener implements DialogInterface.OnClickListener {
    final ResetPassWordActivity activity;

    ResetPassWordLogoutListener(ResetPassWordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppContext.getInstance().logout();
        AppContext.showToast(R.string.tip_logout_success);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("handStart", "2");
        intent.putExtra("isStartApp", true);
        activity.startActivity(intent);
        // The dialog is dismissed before finish so it does not outlive its window.
        dialog.dismiss();
        activity.finish();
    }
}

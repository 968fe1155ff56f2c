/*
 * Confirms logout from settings: logs the app out, empties the pdfPath directory, toasts success,
 * opens LoginActivity with handStart "2" and isStartApp true, then dismisses the dialog and
 * finishes settings.
 */
package com.cylarel.app.view.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.update.FileUtils;

// 安全退出的确定操作
class SettingsLogoutListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppContext.getInstance().logout();
        // Unlike the reset-password logout, this also empties the pdfPath directory after logging
        // out.
        FileUtils.clearDirectory(AppContext.getInstance().pdfPath);
        AppContext.showToast(R.string.tip_logout_success);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("handStart", "2");
        intent.putExtra("isStartApp", true);
        activity.startActivity(intent);
        // Dismissing before finish keeps the dialog from outliving its window.
        dialog.dismiss();
        activity.finish();
    }
}

/*
 * Dials a fixed service number on a tap of any dialog item, whatever its position. If the package
 * holds CALL_PHONE and the SIM reports SIM_STATE_READY, ACTION_CALL starts the call directly. In
 * every other case ACTION_VIEW on the tel: URI shows the dialer with the number entered, and the
 * user decides whether to call. The dialog is closed once the intent has been started.
 */
package com.cylarel.app.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;

import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.update.NetworkUtils;

class WaitLessonDetailDialPhoneListener implements AdapterView.OnItemClickListener {
    final WaitLessonDetailActivity activity;
    final CommonDialog dialog;

    WaitLessonDetailDialPhoneListener(WaitLessonDetailActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The permission is read from PackageManager for the package name that NetworkUtils returns,
     * not through a runtime-permission request.
     */
    @TargetApi(23)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        Intent intent;
        if (activity.getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, NetworkUtils.getPackageName(activity.context)) == PackageManager.PERMISSION_GRANTED) {
            //已拥有权限
            if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4005550100"));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4005550100"));
            }
        } else {
            //没有权限，弹出拨号界面
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4005550100"));
        }
        activity.startActivity(intent);
        dialog.dismiss();
    }
}

/*
 * Positive-button handler of the update dialog. It starts the download with the server URL and
 * uses the version string as the title, reading updateBean, which is filled before the dialog is
 * shown.
 */
package com.cylarel.app.update;

import android.content.Context;
import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;
    final Context context;

    UpdateClickListener(AppUpdater updater, Context context) {
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUpdater.startDownload(context, updater.updateBean.getData().getUrl(), updater.updateBean.getData().getVersionStr());
        dialog.dismiss();
    }
}

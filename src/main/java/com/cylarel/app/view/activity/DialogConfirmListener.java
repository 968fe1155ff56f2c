package com.cylarel.app.view.activity;

import android.content.DialogInterface;

/**
 * Button handler for a dialog: runs submitInfo on the owning activity, then dismisses the dialog.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final FillInformationActivity activity;

    DialogConfirmListener(FillInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.submitInfo();
        dialog.dismiss();
    }
}

/*
 * Back-key handler for the forced-update dialog. Instead of letting back close the dialog, it
 * stores false under the notification key and exits the app through ActivityStack.
 */
package com.cylarel.app.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.view.activity.MainActivity;

class ExitKeyListener implements DialogInterface.OnKeyListener {
    final AppUpdater updater;

    ExitKeyListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only a non-repeated back event acts, and returning true consumes it. Other keys return
        // false and keep their default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AppContext.putBoolean("BEILE_KEY_NOTIFICATION_DISABLE_WHEN_EXIT", false);
            ActivityStack.getInstance().exitApp(MainActivity.instance);
            consumed = true;
        }
        return consumed;
    }
}

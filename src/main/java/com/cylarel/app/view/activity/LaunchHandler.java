/*
 * Message handler for the launch screen that acts only on what 0 and ignores every other code. If
 * AppContext reports a logged-in user, it hands control to autoLogin. Otherwise it opens
 * LoginActivity with isStartApp set to true and finishes the launch screen.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cylarel.app.application.AppContext;

class LaunchHandler extends Handler {
    final LaunchActivity activity;

    LaunchHandler(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intentLogin = new Intent();
                if (AppContext.getInstance().isLoggedIn()) {
                    // The return comes before finish, so in the auto-login path the launch screen
                    // is not finished here.
                    this.activity.autoLogin();
                    return;
                }
                intentLogin.setClass(this.activity, LoginActivity.class);
                intentLogin.putExtra("isStartApp", true);
                this.activity.startActivity(intentLogin);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}

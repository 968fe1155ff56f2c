/*
 * Reacts to a broadcast by handing its "position" extra to the activity fragment's web view. The
 * work is wrapped in an ActivityClassLoadUrlTask and posted to the view's queue.
 */
package com.cylarel.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityUpdateReceiver extends BroadcastReceiver {
    final BeileActivityClassFragment fragment;

    ActivityUpdateReceiver(BeileActivityClassFragment beileActivityClassFragment) {
        super();
        fragment = beileActivityClassFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only activityType 0 is acted on. A missing extra reads as -1 and is skipped like any
        // other type.
        if (intent.getIntExtra("activityType", -1) != 0) {
        } else if (intent.getAction().equals("com.cylarel.app.action.UPDATE_ACTIVITY_BTN")) {
            final String status = intent.getStringExtra("position");
            // post() defers the task to the view's UI thread instead of running it inside
            // onReceive.
            fragment.activityWebview.post(new ActivityClassLoadUrlTask(this, status));
        }
    }
}

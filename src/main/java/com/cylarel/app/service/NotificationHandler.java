/*
 * Applies the integer codes a NotificationService download posts, running on the looper of the
 * thread that built the service. Code 1 redraws the progress bar, or at 100 swaps in a completion
 * notification, marks completed and stops the service. Code 2 cancels the notification; code 0
 * cancels it and installs the APK. It reads and overwrites the service's notification and builder
 * fields, so showNotification must run before the first code 1.
 */
package com.cylarel.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.cylarel.app.R;
import com.cylarel.app.view.activity.MainActivity;

class NotificationHandler extends Handler {

    final NotificationService notificationService;

    NotificationHandler(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                int progress = msg.arg1;
                // Below 100 only the custom layout changes: the title text gains "(progress%)" and
                // the bar shows progress out of 100.
                if (progress < 100) {
                    RemoteViews contentView = notificationService.notification.contentView;
                    contentView.setTextViewText(R.id.tv_download_state, notificationService.notificationText + "(" + progress + "%)");
                    contentView.setProgressBar(R.id.pb_download, 100, progress, false);
                } else {
                    // At 100 the custom view is removed and the stored builder rebuilds a plain
                    // notification. Request code 0 with FLAG_UPDATE_CURRENT makes the earlier
                    // PendingIntent carry completed=yes.
                    notificationService.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationService.notification.contentView = null;
                    Intent intent = new Intent(notificationService.context, MainActivity.class);
                    intent.putExtra("completed", "yes");
                    PendingIntent pendingIntent = PendingIntent.getActivity(notificationService.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationService.builder.setContentTitle("下载完成");
                    notificationService.builder.setContentText("文件已下载完毕");
                    notificationService.builder.setContentIntent(pendingIntent);
                    notificationService.notification = notificationService.builder.getNotification();
                    notificationService.completed = true;
                    // A bound service keeps running after stopSelf until its clients unbind.
                    notificationService.stopSelf();
                }
                // One id for both branches, so the posted notification is replaced in place.
                notificationService.notificationManager.notify(NotificationService.NOTIFICATION_ID, notificationService.notification);
                break;
            case 2:
                notificationService.notificationManager.cancel(NotificationService.NOTIFICATION_ID);
                break;
            // Arrives right after the final code 1, so the completion notification disappears
            // immediately and installApk runs on this thread.
            case 0:
                notificationService.notificationManager.cancel(NotificationService.NOTIFICATION_ID);
                notificationService.installApk();
                break;
        }
    }
}

/*
 * Turns integer codes posted by the download thread into notification changes, on the looper of
 * the thread that built DownloadService. Code 1 updates progress, or at 100 switches to a
 * completed notification and stops the service. Code 2 removes the notification, and code 0
 * removes it and starts the install. It reads and replaces the service's notification, builder and
 * completed fields directly, so showNotification must have run before any code 1 arrives.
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

class DownloadHandler extends Handler {

    final DownloadService downloadService;

    DownloadHandler(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                int progress = msg.arg1;
                // Below 100 only the custom RemoteViews changes: the formatted title text gains
                // the percent, for example "(42%)", and the bar is set out of 100.
                if (progress < 100) {
                    RemoteViews contentView = downloadService.notification.contentView;
                    contentView.setTextViewText(R.id.tv_download_state, downloadService.notificationText + "(" + progress + "%)");
                    contentView.setProgressBar(R.id.pb_download, 100, progress, false);
                } else {
                    // At 100 the custom layout is dropped and the builder kept from
                    // showNotification makes a plain completion notification. Its PendingIntent
                    // reuses request code 0 with FLAG_UPDATE_CURRENT, so it carries the
                    // completed=yes extra.
                    downloadService.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    downloadService.notification.contentView = null;
                    Intent intent = new Intent(downloadService.context, MainActivity.class);
                    intent.putExtra("completed", "yes");
                    PendingIntent pendingIntent = PendingIntent.getActivity(downloadService.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    downloadService.builder.setContentTitle("下载完成");
                    downloadService.builder.setContentText("文件已下载完毕");
                    downloadService.builder.setContentIntent(pendingIntent);
                    downloadService.notification = downloadService.builder.getNotification();
                    downloadService.completed = true;
                    // stopSelf ends the service only once no client is still bound.
                    downloadService.stopSelf();
                }
                // Both branches post under the same id, so the existing notification is updated in
                // place.
                downloadService.notificationManager.notify(DownloadService.NOTIFICATION_ID, downloadService.notification);
                break;
            case 2:
                downloadService.notificationManager.cancel(DownloadService.NOTIFICATION_ID);
                break;
            // downloadFile posts this code right after the final code 1. The completion
            // notification is therefore removed at once, and installApk runs on this handler's
            // thread.
            case 0:
                downloadService.notificationManager.cancel(DownloadService.NOTIFICATION_ID);
                downloadService.installApk();
                break;
        }
    }
}

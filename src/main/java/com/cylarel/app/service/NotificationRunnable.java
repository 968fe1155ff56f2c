/*
 * Download worker for NotificationService. It creates the download directory if needed, then
 * writes downloadUrl to filePath through downloadFile. On any exception it cancels the
 * notification, shows a failure toast and stops the service.
 */
package com.cylarel.app.service;

import com.cylarel.app.application.AppContext;

import java.io.File;

class NotificationRunnable implements Runnable {

    final NotificationService notificationService;

    NotificationRunnable(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void run() {
        // Must exist before the file is opened; FileOutputStream does not create parent
        // directories.
        File dir = new File(AppContext.getInstance().downloadPath);
        if(! dir.exists()){
            dir.mkdirs();
        }
        File apkFile = new File(notificationService.filePath);
        try {
            notificationService.downloadFile(notificationService.downloadUrl, apkFile);
        } catch (Exception ex) {
            ex.printStackTrace();
            notificationService.handler.sendEmptyMessage(2);
            AppContext.showToast("下载失败，请稍后重试...");
            notificationService.stopSelf();
        }
    }
}

/*
 * Worker body for a DownloadService download. It makes sure the download directory exists, then
 * streams downloadUrl into filePath. Any exception hides the notification, shows a failure toast
 * and stops the service.
 */
package com.cylarel.app.service;

import com.cylarel.app.application.AppContext;

import java.io.File;

class DownloadRunnable implements Runnable {

    final DownloadService downloadService;

    DownloadRunnable(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public void run() {
        // Created before the output file is opened, because FileOutputStream cannot create missing
        // parent directories.
        File dir = new File(AppContext.getInstance().downloadPath);
        if(! dir.exists()){
            dir.mkdirs();
        }
        File apkFile = new File(downloadService.filePath);
        try {
            downloadService.downloadFile(downloadService.downloadUrl, apkFile);
        } catch (Exception ex) {
            ex.printStackTrace();
            downloadService.handler.sendEmptyMessage(2);
            AppContext.showToast("下载失败，请稍后重试...");
            downloadService.stopSelf();
        }
    }
}

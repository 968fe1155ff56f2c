/*
 * Thread that only calls startDownload on the given DownloadService, which then starts the
 * separate download worker thread.
 */
package com.cylarel.app.service;

class DownloadStarter extends Thread {

    final DownloadService downloadService;

    DownloadStarter(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public void run() {
        downloadService.startDownload();
    }
}

/*
 * Thread that just calls startDownload on its NotificationService, which in turn starts the real
 * download thread.
 */
package com.cylarel.app.service;

class NotificationStarter extends Thread {

    final NotificationService notificationService;

    NotificationStarter(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void run() {
        notificationService.startDownload();
    }
}

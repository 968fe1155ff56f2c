package com.cylarel.app.update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cylarel.app.listener.ProgressListener;
import com.cylarel.app.service.DownloadService;

final class DownloadServiceConnection implements ServiceConnection {
    final ProgressListener callback;

    DownloadServiceConnection(ProgressListener callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
        binder.setProgressListener(callback);
        binder.startDownloadIfIdle();
    }
}

/*
 * One-shot connection to DownloadService. On connect it hands over the progress listener, asks the
 * binder to start the download if idle, then unbinds at once. The cast requires the service to
 * return a DownloadBinder, and the service outlives the binding because startDownload also started
 * it.
 */
package com.cylarel.app.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cylarel.app.listener.ProgressListener;
import com.cylarel.app.service.DownloadService;

final class DownloadServiceConnection implements ServiceConnection {
    final Context context;
    final ProgressListener callback;

    DownloadServiceConnection(Context context, ProgressListener callback) {
        this.context = context;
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
        context.unbindService(this);
    }
}

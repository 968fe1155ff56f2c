/*
 * Bound service that downloads one APK and shows its progress in a notification. A client binds
 * with the URL and title extras; onBind turns them into the target path and notification text. The
 * client then calls startDownloadIfIdle on the returned binder, which posts the notification and
 * starts a DownloadStarter. That thread starts the worker running DownloadRunnable, whose
 * downloadFile posts codes to DownloadHandler. DownloadHandler, DownloadRunnable and the binder
 * share this object's package-private fields instead of taking arguments.
 */
package com.cylarel.app.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.listener.ProgressListener;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务
 */
public class DownloadService extends Service {

    static final int NOTIFICATION_ID = 0;
    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    public static final String EXTRA_TITLE = "title";
    private final String tag = "download";
    /**
     * Holds one %s slot until onBind formats it with the title; a null title becomes the text
     * "null".
     */
    String notificationText = "正在下载%s";
    /**
     * Starts as the download directory; onBind appends the file name taken from the URL.
     */
    String filePath = AppContext.getInstance().downloadPath;
    String downloadUrl;
    NotificationManager notificationManager;
    Notification notification;
    Notification.Builder builder;
    private DownloadBinder binder;
    private int progress;
    private Thread downloadThread;
    /**
     * Set by DownloadHandler when it builds the 100 percent notification.
     */
    boolean completed = false;
    /**
     * Cleared by startDownload. Set when downloadFile returns normally, or on request through the
     * binder.
     */
    private boolean downloadComplete;
    Handler handler;
    Context context = this;
    private Runnable downloadRunnable;

    private ProgressListener progressListener;

    /**
     * The Handler binds to the looper of the thread that creates the service, which for a service
     * is the main thread.
     */
    public DownloadService() {
        handler = new DownloadHandler(this);
        downloadRunnable = new DownloadRunnable(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        // Example: a URL ending in /files/app.apk makes filePath the download directory followed
        // by /app.apk.
        filePath += getFileName(downloadUrl);
        String title = intent.getStringExtra(EXTRA_TITLE);
        notificationText = String.format(notificationText , title);
        return binder;
    }

    /**
     * Returns the URL from its last slash onward, slash included, so it can be appended directly
     * to the directory. A null or empty URL gives an empty string.
     */
    private String getFileName(String url){
        if(url!=null && ! StringUtils.isEmpty(url)){
            return url.substring(url.lastIndexOf("/"));
        }else{
            return "";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    final void startDownload(){
        // Runs on the DownloadStarter thread. The flag is cleared before the worker thread exists,
        // so isDownloadComplete stays false for the whole download.
        downloadComplete = false;
        startDownloadThread();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification() {
        long when = System.currentTimeMillis();
        // Kept in a field because DownloadHandler reuses this builder for the completed
        // notification.
        builder = new Notification.Builder(context);
        notification = builder.setSmallIcon(R.drawable.ic_notification)
                .setTicker("准备下载")
                .setWhen(when)
                .build();

        // Plain assignment replaces the default flags, leaving only the ongoing flag, so the user
        // cannot swipe the notification away during the download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        remoteViews.setTextViewText(R.id.tv_download_state, notificationText);
        notification.contentView = remoteViews;

        Intent contentIntent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT lets the completion intent later replace this
        // intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void startDownloadThread(){
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    final void installApk(){
        File apkFile = new File(filePath);
        // Does nothing if the file is missing, for example when the download failed before the
        // output file was created.
        if(apkFile.exists()){
            NetworkUtils.installApk(context, apkFile);
        }
    }

    /**
     * Blocking GET that overwrites outputFile and returns the byte count. Progress moves in steps
     * of 2: the first read always reports 2. After that, a read adds one step while the real
     * percentage minus 2 is still at least the last value. Example: size 10240 with 1024-byte
     * reads reports 2, then at 2048 bytes 20-2=18>=2 gives 4. Exceptions propagate after finally
     * closes everything.
     */
    public long downloadFile(String url, File outputFile) throws Exception {
        URL u;
        HttpURLConnection c = null;
        int progress = 0;
        long bytes = 0;
        FileOutputStream f = null;
        InputStream in = null;
        try {
            u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestProperty("User-Agent", "PacificHttpClient");
            // Identity encoding keeps the body uncompressed, so getContentLength matches the bytes
            // actually read.
            c.setRequestProperty("Accept-Encoding", "identity");
            c.setConnectTimeout(10 * 1000); //10s
            c.setReadTimeout(20 * 1000); //20s
            int size = c.getContentLength();
            // Only 404 is rejected here; other error statuses make getInputStream throw an
            // IOException.
            if (c.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            in = c.getInputStream();
            // append=false truncates any earlier file at the same path.
            f = new FileOutputStream(outputFile, false);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                f.write(buffer, 0, len);
                bytes += len;
                //更新Notification
                if (progress == 0 || (int) (100 * bytes / size) - 2 >= progress) {
                    progress += 2;
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = progress;
                    handler.sendMessage(message);
                    if(progressListener != null){
                        progressListener.onProgress(progress);
                    }
                }
            }
            //长度未知(-1)或读的次数不足五十次时, 读完补报 100
            if (progress < 100) {
                handler.obtainMessage(1, 100, 0).sendToTarget();
                if(progressListener != null){
                    progressListener.onProgress(100);
                }
            }
            // Posted after the 100 code, so the handler shows the completed notification before
            // cancelling it and installing.
            handler.sendEmptyMessage(0);
            downloadComplete = true;
            return bytes;
        } finally {
            if (c != null){
                c.disconnect();
            }
            if (in != null){
                in.close();
            }
            if (f != null){
                f.close();
            }
        }
    }

    public class DownloadBinder extends Binder {
        public void startDownloadIfIdle(){
            // Starts only when no download thread exists yet or the last one has ended; otherwise
            // the call is ignored. The notification is posted on the calling thread.
            if(downloadThread == null || ! downloadThread.isAlive()){
                progress = 0;
                showNotification();
                // The starter thread calls startDownload, which creates the worker, so
                // downloadThread is assigned on that thread.
                new DownloadStarter(DownloadService.this).start();
            }
        }

        public void setDownloadComplete() {
            // Lets a client mark the download finished without the worker having run.
            downloadComplete = true;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isDownloadComplete() {
            return downloadComplete;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void cancelNotification() {
            // Goes through the handler so the cancel runs on the handler's thread, like the other
            // notification changes.
            handler.sendEmptyMessage(2);
        }

        public void setProgressListener(ProgressListener progressListener) {
            DownloadService.this.progressListener = progressListener;
        }
    }
}

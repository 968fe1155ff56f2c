/*
 * Static helpers over java.io.File and Android storage: names from URLs and paths, recursive sizes
 * and their display text, cache clearing with a refreshed size label, free space, and the choice
 * of cache folder.
 */
package com.cylarel.app.update;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.cache.CacheCleaner;

import java.io.File;
import java.util.Locale;

/**
 * 文件工具: names, sizes and clearing of the app's files.
 */
public class FileUtils {

    /**
     * The last path segment without the slash, e.g. "http://host/files/a_b.pdf" gives "a_b.pdf".
     */
    public static String getFileName(String urlOrPath) {
        if (StringUtils.isEmpty(urlOrPath)) {
            return "";
        }
        // With no slash, lastIndexOf gives -1, so the whole text comes back; a trailing slash
        // gives "".
        return urlOrPath.substring(urlOrPath.lastIndexOf('/') + 1);
    }

    /**
     * Null or "" gives false without touching the file system.
     */
    public static boolean isFileExist(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Bytes in the file or folder and everything below it; 0 for null or a missing path.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Readable size in the "0KB" style, e.g. 1536 gives "1.50KB" and 3145728 gives "3.00MB".
     */
    public static String formatFileSize(long size) {
        // Each unit applies up to 1024 of the next, so 1023 gives "1023B" and 1048576 gives
        // "1.00MB"; Locale.US keeps the decimal point a dot.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * 清除缓存: runs AppContext.cleanUp, then shows what is left of the sizes the settings screen
     * adds up (files dir, cache dir and the disk cache dir). The logged-in user is kept, because
     * ConfigStore lives outside these folders.
     */
    public static void clearCache(Context context, TextView cacheSizeTv) {
        if (context == null) {
            // A null context falls back to the application, so the size can still be computed.
            context = AppContext.getInstance();
        }
        // Clearing always goes through the application instance, whatever context was passed.
        AppContext.getInstance().cleanUp();
        long fileSize = getFolderSize(context.getFilesDir()) + getFolderSize(context.getCacheDir());
        if (AppContext.isSdkAtLeast(AppContext.FROYO_SDK)) {
            fileSize += getFolderSize(getDiskCacheDir(context));
        }
        if (cacheSizeTv != null) {
            // An empty total shows "0KB", not the "0B" that formatFileSize would give.
            cacheSizeTv.setText(fileSize > 0 ? formatFileSize(fileSize) : "0KB");
        }
    }

    /**
     * Deletes everything inside the directory and keeps the directory itself.
     */
    public static void clearDirectory(String path) {
        if (!StringUtils.isEmpty(path)) {
            CacheCleaner.clearDirectory(new File(path));
        }
    }

    /**
     * Free space in MB on external storage when it is mounted, otherwise on the app's data
     * partition.
     */
    public static long getFreeSpaceMb(Context context) {
        File dir = AppContext.isExternalStorageMounted()
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        StatFs stat = new StatFs(dir.getPath());
        // Integer division drops the remainder, e.g. 1.9 MB free reports 1.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /**
     * The external cache dir when external storage is mounted, otherwise the internal cache dir.
     */
    public static File getDiskCacheDir(Context context) {
        if (AppContext.isExternalStorageMounted()) {
            File dir = context.getExternalCacheDir();
            // getExternalCacheDir can return null even when storage is mounted, and the internal
            // cache dir is used then.
            if (dir != null) {
                return dir;
            }
        }
        return context.getCacheDir();
    }
}

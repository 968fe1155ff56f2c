/*
 * Empties the app's internal and external cache directories, deleting contents depth-first and
 * keeping each top directory. The external cache is touched only while external storage is
 * mounted.
 */
package com.cylarel.app.cache;

import android.content.Context;

import com.cylarel.app.application.AppContext;

import java.io.File;

/**
 * 清除缓存目录. Each method empties a directory and keeps the directory itself.
 */
public class CacheCleaner {

    public static void clearInternalCache(Context context) {
        clearDirectory(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        if (AppContext.isExternalStorageMounted()) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything below the directory. Null or a missing directory is left alone.
     */
    public static void clearDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first because File.delete removes only an empty directory.
                clearDirectory(child);
            }
            // A failed delete is ignored, so that entry stays and the loop goes on.
            child.delete();
        }
    }
}

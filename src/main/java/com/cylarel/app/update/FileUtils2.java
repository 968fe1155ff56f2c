package com.cylarel.app.update;

import android.content.Context;

import com.cylarel.app.application.AppContext;

import java.io.File;

public class FileUtils2 {

    /**
     * The external cache dir when external storage is mounted, otherwise the internal cache dir.
     */
    public static File getDiskCacheDir(Context context) {
        if (AppContext.isExternalStorageMounted()) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir;
            }
        }
        return context.getCacheDir();
    }
}

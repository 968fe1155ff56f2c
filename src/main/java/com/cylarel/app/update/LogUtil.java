/*
 * Debug logging behind one public static switch that any code may change at run time.
 */
package com.cylarel.app.update;

import android.util.Log;

import com.cylarel.app.AppConstants;

/**
 * 日志输出. Everything goes to android.util.Log, and only while enabled is true.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "cylarel";

    /**
     * Starts from the build constant. AppContext switches it off at every start.
     */
    public static boolean enabled = AppConstants.logEnabled;

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null msg into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }
}

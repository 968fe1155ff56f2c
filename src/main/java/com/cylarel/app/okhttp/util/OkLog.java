/*
 * Writes error messages to Logcat under the OkHttp tag, only while the static enabled flag is
 * true.
 */
package com.cylarel.app.okhttp.util;

import android.util.Log;

/**
 * 错误报告
 */
public class OkLog {
    private static boolean enabled = false;
    public static void logError(String log) {
        if (enabled) {
            Log.e("OkHttp" , log);
        }
    }
}

/*
 * Keeps the application context and a main-thread Handler in static fields from onCreate on.
 * Static helpers anywhere in the app use them to read and write the shared preferences file and
 * show toasts without a Context of their own. It also records the screen size in pixels at start.
 * Every static method needs onCreate to have run first, since _context and mainHandler are null
 * until then.
 */
package com.cylarel.app.view.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Application base: the app-wide toasts, the app preferences and the screen size. Everything is
 * static, so it works from static code through the application held here.
 */
public class BaseApplication extends Application {
    /**
     * All BEILE_KEY_* flags live in this one preferences file.
     */
    private static final String PREF_NAME = "app_preferences";

    /**
     * The application context, not an activity, so holding it statically keeps no screen alive.
     */
    private static Context _context;
    private static Handler mainHandler;

    /**
     * Screen size in px. Set from the display here and again by LaunchActivity.
     */
    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel size of the display for the orientation the app started in.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static SharedPreferences getAppPreferences() {
        // Opened through getSharedPreferences on each call; Android keeps the file cached after
        // the first load.
        return _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply returns at once and writes to disk in the background; the new value can be read
        // back at once from memory.
        getAppPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        getAppPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getAppPreferences().getBoolean(key, defValue);
    }

    public static void showToast(int resId) {
        showToast(_context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(int resId) {
        showToast(_context.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * Shows the text, posting to the main thread when called from another one. Null or empty
     * text shows nothing.
     */
    private static void showToast(final String message, final int duration) {
        if (message == null || message.length() == 0) {
            return;
        }
        // Toasts are made on the main thread; other threads post the toast there through
        // mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(_context, message, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_context, message, duration).show();
                }
            });
        }
    }
}

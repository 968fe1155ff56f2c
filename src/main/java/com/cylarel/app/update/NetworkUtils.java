/*
 * Static helpers that mostly reach the system through AppContext.getInstance(): connectivity,
 * package and manifest data, APK install, the soft keyboard and screen metrics. None of them keep
 * state between calls.
 */
package com.cylarel.app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cylarel.app.application.AppContext;

import java.io.File;

/**
 * 网络, 应用和设备信息. The methods without a Context use the application.
 */
public class NetworkUtils {

    /**
     * True while there is an active, connected network. Safe to call from a worker thread.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which is also treated as offline.
        return info != null && info.isConnected();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The installed versionName, or "" when the manifest has none.
     */
    public static String getVersionName() {
        String versionName = AppContext.getInstance().getAppPackageInfo().versionName;
        // The info comes from AppContext's getAppPackageInfo; a missing name becomes "" so callers
        // can concatenate it.
        return versionName == null ? "" : versionName;
    }

    /**
     * The installed versionCode of the package, or 0 when it is not installed.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(String packageName) {
        try {
            // Asks the package manager for any package by name, so it also works for other apps;
            // flag 0 requests no extra data.
            return AppContext.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A manifest meta-data value of the application as text, or null when it is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Values keep whatever type the manifest gave them; toString turns, for example, a
                // numeric meta-data value into its digits.
                Object value = info.metaData.get(key);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is printed and ends in null, like a missing key.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands the APK to the package installer. The context may be a Service, so the activity is
     * started in a new task. From N on a file:// Uri may not leave the app, so the manifest's
     * FileProvider hands out the file with a read grant.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(apkFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", so it must match a provider
            // declared with that authority in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Focuses the field and shows the soft keyboard for it after delayMs.
     */
    public static void showKeyboard(final EditText editText, long delayMs) {
        // Posted through the view, so the focus and keyboard request run on its UI thread after
        // delayMs.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT is a soft request that the input method may ignore.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delayMs);
    }

    /**
     * Screen width in px.
     */
    public static int getScreenWidth() {
        // Follows the current orientation, so the value changes when the device rotates.
        return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet() {
        int size = AppContext.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * dp to px for the application's display, without rounding.
     */
    public static float dpToPx(float dp) {
        // Delegates to StringUtils with the application context, so the result follows the
        // application's display metrics.
        return StringUtils.dpToPx(AppContext.getInstance(), dp);
    }
}

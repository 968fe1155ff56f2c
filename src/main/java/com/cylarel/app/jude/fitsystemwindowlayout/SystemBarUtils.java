/*
 * Reads bar sizes by name from the platform's own "dimen" resources, and judges whether a
 * navigation bar exists from the menu key.
 */
package com.cylarel.app.jude.fitsystemwindowlayout;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * 状态栏和导航栏的高度, read from the system's dimensions.
 */
public class SystemBarUtils {

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * A device with no hardware menu key shows a navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    private static int getSystemDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a device without that resource gives a
        // height of 0 px rather than an error.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

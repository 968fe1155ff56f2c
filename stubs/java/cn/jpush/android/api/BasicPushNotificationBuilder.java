package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service's notification style (cn.jpush.android.api), which is not
 * served here. Holds the fields LaunchActivity sets; no push service reads them.
 */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}

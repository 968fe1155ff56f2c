package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service's Android client (cn.jpush.android.api), which is not served
 * here. No push service runs: the calls do nothing. The constants carry the broadcast actions and
 * extra keys that receiver/MyReceiver reads and that the manifest's receiver filter names.
 */
public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Extra holding the message's custom fields as a JSON text */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** Extra holding the notification id (int) */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** Extra holding the connection state (boolean) */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing here, while the JPush client's init registers the device and starts its push
     * connection.
     */
    public static void init(Context context) {
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

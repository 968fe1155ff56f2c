/*
 * Turns back-key presses into a two-step exit: the first shows a toast hint, and a second within
 * EXIT_INTERVAL either closes every tracked screen through ActivityStack or tells the caller to
 * finish. Both handlers count presses through isSecondPress and share its timestamp, so each
 * instance keeps its own count.
 */
package com.cylarel.app.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 再按一次退出: the first back press shows a hint, a second one within EXIT_INTERVAL leaves.
 * Other keys are not counted.
 */
public class BackPressHandler {
    /**
     * The second press must come within this many ms of the first.
     */
    public static final long EXIT_INTERVAL = 2000;
    static final String EXIT_HINT = "再按一次退出程序";

    private final Activity activity;
    /**
     * Uptime in ms of the pending first press; 0 means none is pending.
     */
    private long lastPressTime;

    public BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * For onKeyDown: the second press finishes every screen of the app. Returns true, the key is
     * consumed, for a back press either way.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (isSecondPress()) {
            ActivityStack.getInstance().exitApp(activity);
        }
        return true;
    }

    /**
     * For a screen that finishes itself: true on the second back press, when the caller should
     * finish now.
     */
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && isSecondPress();
    }

    /**
     * Counts one back press. The first, or one after the interval ran out, shows the hint.
     */
    private boolean isSecondPress() {
        long now = SystemClock.uptimeMillis();
        // Example: presses at 5000 and 6500 ms are 1500 apart, which is within 2000, so the second
        // counts. At 5000 and 7100 the gap of 2100 restarts the count and shows the hint again.
        if (lastPressTime > 0 && now - lastPressTime <= EXIT_INTERVAL) {
            lastPressTime = 0;
            return true;
        }
        lastPressTime = now;
        Toast.makeText(activity, EXIT_HINT, Toast.LENGTH_SHORT).show();
        return false;
    }
}

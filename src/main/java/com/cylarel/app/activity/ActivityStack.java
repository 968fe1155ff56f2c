/*
 * Tracks open screens in creation order so any code can close them all or find one by class. One
 * lazily created instance owns the list: push appends, finishActivity removes and closes one, and
 * exitApp empties it and closes the rest newest first. Every access to the list holds the
 * instance's monitor, and getActivity also takes that monitor from its static context.
 */
package com.cylarel.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用Activity栈: the screens that pushed themselves in onCreate, oldest first. Each one takes
 * itself out again with finishActivity in onDestroy.
 */
public class ActivityStack {
    private static ActivityStack instance;

    /**
     * Index 0 is the oldest. push skips an activity already present, so each one appears at most
     * once.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Takes the activity out of the stack and finishes it unless it is already finishing or
     * destroyed. An activity that was never pushed is only finished.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        // When this runs from onDestroy the activity is already finishing, so the check keeps
        // finish from being called a second time.
        if (!activity.isFinishing() && !isDestroyed(activity)) {
            activity.finish();
        }
    }

    /**
     * 退出应用: finishes every tracked activity, newest first, and the given one if it is an
     * activity too.
     */
    public void exitApp(Context context) {
        List<Activity> all;
        synchronized (this) {
            // The list is copied and cleared under the lock and the activities are closed outside
            // it, so each later finishActivity from onDestroy finds nothing left to remove.
            all = new ArrayList<Activity>(activities);
            activities.clear();
        }
        if (context instanceof Activity && !all.contains(context)) {
            all.add((Activity) context);
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity activity = all.get(i);
            if (!activity.isFinishing() && !isDestroyed(activity)) {
                activity.finish();
            }
        }
    }

    /**
     * The most recently pushed live instance of the class, or null.
     */
    public static Activity getActivity(Class<?> cls) {
        ActivityStack stack = getInstance();
        synchronized (stack) {
            for (int i = stack.activities.size() - 1; i >= 0; i--) {
                Activity activity = stack.activities.get(i);
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    private static boolean isDestroyed(Activity activity) {
        // isDestroyed exists only from API 17. On older versions this returns false and only
        // isFinishing is checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}

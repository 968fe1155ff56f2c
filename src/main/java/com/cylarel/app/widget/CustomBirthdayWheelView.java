/*
 * Java picks an overload at compile time from the argument's static type. That is why each notify
 * method repeats the base loop here: in WheelView, this is typed WheelView, while in this class it
 * is typed CustomBirthdayWheelView. Scrolling, snapping and the order of notices are unchanged
 * from WheelView.
 */
package com.cylarel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the birthday pickers. It behaves as WheelView and reports to its listeners as a
 * CustomBirthdayWheelView, so their CustomBirthdayWheelView callbacks run.
 */
public class CustomBirthdayWheelView extends WheelView {

    public CustomBirthdayWheelView(Context context) {
        super(context);
    }

    public CustomBirthdayWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Listeners are called in the order they were added through addChangingListener.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    @Override
    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}

/*
 * Implementers must provide all four methods even when they serve one wheel type. Each wheel calls
 * only its own pair: started once per gesture, finished once after settling.
 */
package com.cylarel.app.widget;

/**
 * Told when a drag on a wheel starts and when the wheel has settled on an item. A wheel reports
 * through the overloads of its own type.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

    void onScrollingStarted(CustomBirthdayWheelView wheel);

    void onScrollingFinished(CustomBirthdayWheelView wheel);
}

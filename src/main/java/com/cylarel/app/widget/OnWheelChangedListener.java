/*
 * Implementers must provide both overloads. WheelView calls the first and CustomBirthdayWheelView
 * the second, with oldValue and newValue as item indices.
 */
package com.cylarel.app.widget;

/**
 * Told when a wheel's current item changes, by scrolling or by setCurrentItem. A wheel reports
 * through the overload of its own type.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onChanged(CustomBirthdayWheelView wheel, int oldValue, int newValue);
}

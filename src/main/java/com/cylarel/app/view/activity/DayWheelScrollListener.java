/*
 * When scrolling on the custom day wheel ends, re-highlights the item it stopped on, using
 * dayAdapter. dayText is not set here; DayWheelChangeListener sets it. The start callbacks and
 * both plain WheelView overloads are empty.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelScrollListener;
import com.cylarel.app.widget.WheelView;

class DayWheelScrollListener implements OnWheelScrollListener {
    final FillInformationActivity activity;

    DayWheelScrollListener(FillInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }

    @Override
    public void onScrollingStarted(CustomBirthdayWheelView wheel) {
    }

    @Override
    public void onScrollingFinished(CustomBirthdayWheelView wheel) {
        this.activity.highlightSelected((String) this.activity.dayAdapter.getItemText(wheel.getCurrentItem()), this.activity.dayAdapter);
    }
}

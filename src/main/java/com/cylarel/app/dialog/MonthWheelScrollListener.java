/*
 * Scroll listener for the birthday dialog's month wheel; it shares the dialog's monthAdapter and
 * styling method with the month change listener.
 */
package com.cylarel.app.dialog;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelScrollListener;
import com.cylarel.app.widget.WheelView;

/**
 * Highlights the month under the wheel once scrolling stops; every other callback does nothing.
 */
class MonthWheelScrollListener implements OnWheelScrollListener {
    final BirthdayPickerDialog owner;

    MonthWheelScrollListener(BirthdayPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingStarted(CustomBirthdayWheelView wheel) {
    }

    @Override
    public void onScrollingFinished(CustomBirthdayWheelView wheel) {
        // Restyles only; selectedMonth and the day wheel are left to MonthWheelChangeListener, so
        // finishing a scroll never refills the days.
        String currentText = (String) owner.monthAdapter.getItemText(wheel.getCurrentItem());
        owner.updateTextStyles(currentText, owner.monthAdapter);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}

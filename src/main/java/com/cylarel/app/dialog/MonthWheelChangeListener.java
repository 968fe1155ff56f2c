/*
 * Month wheel listener of the birthday dialog: on each change it records the month, restyles the
 * month list and rebuilds the day wheel from the dialog's shared fields.
 */
package com.cylarel.app.dialog;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelChangedListener;
import com.cylarel.app.widget.WheelView;

/**
 * Keeps the day wheel in step with the chosen month: the days are refilled for that month and the
 * day wheel goes back to its first day.
 */
class MonthWheelChangeListener implements OnWheelChangedListener {
    final BirthdayPickerDialog owner;

    MonthWheelChangeListener(BirthdayPickerDialog owner) {
        this.owner = owner;
    }

    /**
     * Only the CustomBirthdayWheelView callback acts; this overload does nothing.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onChanged(CustomBirthdayWheelView wheel, int oldValue, int newValue) {
        owner.selectedMonth = (String) owner.monthAdapter.getItemText(wheel.getCurrentItem());
        // The month text must be plain digits such as "2" or "02", because it is passed next to
        // Integer.parseInt, which throws on anything else.
        owner.updateTextStyles(owner.selectedMonth, owner.monthAdapter);
        // Sets dayCount for the chosen year and month.
        owner.updateMaxDay(owner.currentYear, Integer.parseInt(owner.selectedMonth));
        owner.fillDays(owner.dayCount);
        // A new adapter is made for the refilled days and stored in owner.dayAdapter, which both
        // day listeners read, so they see it at once.
        owner.dayAdapter = owner.new BirthdayWheelAdapter(owner.context, owner.days, 0, owner.selectedTextSize, owner.unselectedTextSize);
        owner.dayWheel.setVisibleItems(5);
        owner.dayWheel.setViewAdapter(owner.dayAdapter);
        // The day wheel goes back to its first item; selectedDay is not updated here.
        owner.dayWheel.setCurrentItem(0);
    }
}

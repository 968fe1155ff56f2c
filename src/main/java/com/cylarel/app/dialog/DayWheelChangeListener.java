/*
 * Wheel listener that the birthday dialog uses for its day wheel; it writes the picked day into
 * the dialog's fields and restyles the day list.
 */
package com.cylarel.app.dialog;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelChangedListener;
import com.cylarel.app.widget.WheelView;

/**
 * Keeps the chosen day for the listener and highlights it.
 */
class DayWheelChangeListener implements OnWheelChangedListener {
    final BirthdayPickerDialog owner;

    DayWheelChangeListener(BirthdayPickerDialog owner) {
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
        // Reads the wheel's current item rather than newValue, through whatever dayAdapter the
        // dialog holds now, which the month listener replaces.
        owner.selectedDay = (String) owner.dayAdapter.getItemText(wheel.getCurrentItem());
        owner.updateTextStyles(owner.selectedDay, owner.dayAdapter);
    }
}

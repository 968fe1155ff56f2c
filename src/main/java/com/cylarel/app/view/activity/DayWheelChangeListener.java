/*
 * Tracks the day wheel of FillInformationActivity. When the custom birthday wheel changes, the
 * text of its current item is highlighted and stored as dayText, which CompleteInfoCallback later
 * joins into the birthday. The overload for the plain WheelView does nothing.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelChangedListener;
import com.cylarel.app.widget.WheelView;

class DayWheelChangeListener implements OnWheelChangedListener {
    final FillInformationActivity activity;

    DayWheelChangeListener(FillInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onChanged(CustomBirthdayWheelView wheel, int oldValue, int newValue) {
        String textDay = (String) this.activity.dayAdapter.getItemText(wheel.getCurrentItem());
        this.activity.highlightSelected(textDay, this.activity.dayAdapter);
        this.activity.dayText = textDay;
    }
}

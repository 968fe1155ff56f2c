/*
 * Keeps the birthday wheels of FillInformationActivity consistent when the month changes. It
 * stores and highlights the month text, recomputes the day count for the selected year and month,
 * and rebuilds the day list. It then puts a new adapter on the day wheel and moves it to the first
 * day. The overload for the plain WheelView does nothing.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelChangedListener;
import com.cylarel.app.widget.WheelView;

class MonthWheelChangeListener implements OnWheelChangedListener {
    final FillInformationActivity activity;

    MonthWheelChangeListener(FillInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onChanged(CustomBirthdayWheelView wheel, int oldValue, int newValue) {
        String textMonth = (String) this.activity.monthAdapter.getItemText(wheel.getCurrentItem());
        this.activity.monthText = textMonth;
        this.activity.highlightSelected(textMonth, this.activity.monthAdapter);
        // Strips the trailing unit character before parsing, so updateMaxDays gets a plain month
        // number.
        this.activity.updateMaxDays(this.activity.selectedYear, Integer.parseInt(textMonth.substring(0, textMonth.length() - 1)));
        // fillDays runs after updateMaxDays, so it uses the maxDay just computed for this month.
        this.activity.fillDays(this.activity.maxDay);
        // A new adapter is needed because the day list can change length; for example, the last
        // days appear or drop out between months.
        this.activity.dayAdapter = this.activity.new BirthdayWheelAdapter(FillInformationActivity.instance, this.activity.days, 0, this.activity.selectedTextSize, this.activity.normalTextSize);
        this.activity.dayWheel.setVisibleItems(5);
        this.activity.dayWheel.setViewAdapter(this.activity.dayAdapter);
        // The day wheel resets to its first item on every month change, so an earlier day position
        // does not carry over.
        this.activity.dayWheel.setCurrentItem(0);
    }
}

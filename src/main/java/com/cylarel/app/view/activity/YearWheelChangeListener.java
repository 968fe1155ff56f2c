/*
 * Keeps the birthday wheels of FillInformationActivity consistent when the year changes. It stores
 * and highlights the year text, parses the year, and recomputes the months for it. It then
 * rebuilds the month list, puts a new adapter on the month wheel and moves it to the first month.
 * The overload for the plain WheelView does nothing.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelChangedListener;
import com.cylarel.app.widget.WheelView;

class YearWheelChangeListener implements OnWheelChangedListener {
    final FillInformationActivity activity;

    YearWheelChangeListener(FillInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onChanged(CustomBirthdayWheelView wheel, int oldValue, int newValue) {
        String textYear = (String) this.activity.yearAdapter.getItemText(wheel.getCurrentItem());
        this.activity.yearText = textYear;
        this.activity.highlightSelected(textYear, this.activity.yearAdapter);
        // The trailing unit character is dropped before parsing, so a year item yields a plain
        // number. MonthWheelChangeListener later passes that number to updateMaxDays.
        this.activity.selectedYear = Integer.parseInt(textYear.substring(0, textYear.length() - 1));
        // yearIndex runs before fillMonths reads maxMonth, so the month list is built after the
        // year is applied.
        this.activity.yearIndex(this.activity.selectedYear);
        this.activity.fillMonths(this.activity.maxMonth);
        this.activity.monthAdapter = this.activity.new BirthdayWheelAdapter(FillInformationActivity.instance, this.activity.months, 0, this.activity.selectedTextSize, this.activity.normalTextSize);
        this.activity.monthWheel.setVisibleItems(5);
        this.activity.monthWheel.setViewAdapter(this.activity.monthAdapter);
        // The month wheel resets to its first item; the day wheel is not rebuilt here.
        this.activity.monthWheel.setCurrentItem(0);
    }
}

/*
 * When the year wheel settles on a new item, this stores and highlights the year, recomputes the
 * month limit and rebuilds the month wheel at its first month. The WheelView overload does
 * nothing.
 */
package com.cylarel.app.dialog;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelChangedListener;
import com.cylarel.app.widget.WheelView;

class YearWheelChangeListener implements OnWheelChangedListener {
	final BirthdayPickerDialog owner;
	
	YearWheelChangeListener(BirthdayPickerDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public void onChanged(CustomBirthdayWheelView wheel, int oldValue, int newValue) {
		owner.selectedYear = (String) owner.yearAdapter.getItemText(wheel.getCurrentItem());
		owner.updateTextStyles(owner.selectedYear, owner.yearAdapter); // update text
		owner.currentYear = Integer.parseInt(owner.selectedYear);
		// The return value is ignored; the call only sets monthCount, to today's month for the
		// current year and to 12 otherwise.
		owner.getYearIndex(owner.currentYear);
		owner.fillMonths(owner.monthCount);
		owner.monthAdapter=owner.new BirthdayWheelAdapter(owner.context, owner.months, 0, owner.selectedTextSize, owner.unselectedTextSize);
		owner.monthWheel.setVisibleItems(5);
		owner.monthWheel.setViewAdapter(owner.monthAdapter);
		owner.monthWheel.setCurrentItem(0);
	}
}

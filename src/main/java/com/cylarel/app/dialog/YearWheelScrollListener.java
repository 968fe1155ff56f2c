/*
 * Restyles the year wheel's item views once scrolling finishes, so the item whose text matches the
 * centered year gets the selected size and color. The start callbacks and the WheelView overloads
 * do nothing.
 */
package com.cylarel.app.dialog;

import com.cylarel.app.widget.CustomBirthdayWheelView;
import com.cylarel.app.widget.OnWheelScrollListener;
import com.cylarel.app.widget.WheelView;

class YearWheelScrollListener implements OnWheelScrollListener {
	final BirthdayPickerDialog owner;
	
	YearWheelScrollListener(BirthdayPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScrollingStarted(CustomBirthdayWheelView wheel) {
	}

	@Override
	public void onScrollingFinished(CustomBirthdayWheelView wheel) {
		String currentText = (String) owner.yearAdapter.getItemText(wheel.getCurrentItem());
		owner.updateTextStyles(currentText, owner.yearAdapter);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
	}
}

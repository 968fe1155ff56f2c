package com.cylarel.app.view.activity;

import com.cylarel.app.R;
import com.cylarel.app.dialog.BirthdayPickerDialog;

class BirthdayPickedListener implements BirthdayPickerDialog.OnBirthdaySelectedListener {
    final FillInformationTwoActivity activity;

    BirthdayPickedListener(FillInformationTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBirthdaySelected(String year, String month, String day) {
        this.activity.childBirthdayTv.setText(year + "年" + month + "月" + day + "日");
        // A sex value of 0 (none chosen) leaves the button's look unchanged. Any other value styles
        // it as active once a birthday is picked.
        if (this.activity.sex != 0) {
            this.activity.completedBtn.setBackgroundResource(R.drawable.shape_login);
            this.activity.completedBtn.setTextColor(this.activity.getResources().getColor(R.color.white));
        }
    }
}

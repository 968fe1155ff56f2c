package com.cylarel.app.view.activity;

import android.view.View;

class CouponRetryListener implements View.OnClickListener {
    final MyCouponActivity activity;

    CouponRetryListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorLayout.setErrorType(2);
        activity.loadCoupons();
    }
}

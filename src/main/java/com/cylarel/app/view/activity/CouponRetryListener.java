/*
 * Retries the coupon load when the error layout is tapped, switching it to the loading state first
 * so the screen shows progress until CouponListCallback sets the result.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import com.cylarel.app.ui.empty.EmptyLayout;

class CouponRetryListener implements View.OnClickListener {
    final MyCouponActivity activity;

    CouponRetryListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        activity.loadCoupons();
    }
}

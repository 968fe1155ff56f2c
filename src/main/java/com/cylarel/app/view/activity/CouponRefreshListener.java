package com.cylarel.app.view.activity;

import com.cylarel.app.update.NetworkUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

class CouponRefreshListener implements XRecyclerView.a_2{
    final MyCouponActivity activity;

    CouponRefreshListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (NetworkUtils.isNetworkAvailable()) {
            activity.loadCoupons();
        } else {
            activity.mRecyclerView.c();
            activity.errorLayout.setErrorType(1);
        }
    }

    @Override
    public void b() {

    }
}

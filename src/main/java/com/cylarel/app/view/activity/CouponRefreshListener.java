/*
 * Drives pull-to-refresh on MyCouponActivity's coupon list. A refresh reloads the coupons through
 * the activity when the network is up, and loading more is ignored.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

class CouponRefreshListener implements XRecyclerView.LoadingListener{
    final MyCouponActivity activity;

    CouponRefreshListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable()) {
            activity.loadCoupons();
        } else {
            // No request is sent on this path, so no callback would end the refresh; it is stopped
            // here and the error layout is shown.
            activity.mRecyclerView.refreshComplete();
            activity.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void onLoadMore() {

    }
}

/*
 * Handles taps on a row of MyCouponActivity's coupon list. When the listener was built as
 * clickable, the tapped coupon's status decides what happens: an unused coupon has its id and
 * amount sent to WaitPayLessonDetailActivity and the list screen closes, while a used or expired
 * one only gets a toast.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;
import android.view.View;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.MyCouponBean;
import com.cylarel.app.view.adapter.BaseQuickAdapter;

class CouponItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final MyCouponActivity activity;
    final boolean clickable;
    CouponItemClickListener(MyCouponActivity activity, boolean clickable) {
        this.activity = activity;
        this.clickable = clickable;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (clickable) {//是否允许点击
            // position indexes the adapter's current data, so it must match the list the adapter
            // is showing when the tap arrives.
            MyCouponBean.DataBean couponBean = activity.adapter.getData().get(position);
            if (couponBean.getStatus() == 0) {
                Intent intent = new Intent();
                intent.putExtra("couponId", couponBean.getId());
                intent.putExtra("couponAmount", couponBean.getAmount());
                intent.setClass(activity, WaitPayLessonDetailActivity.class);
                activity.startActivity(intent);
                // Finishing removes the coupon list from the back stack, so going back from the
                // detail screen does not return here.
                activity.finish();
            }else if (couponBean.getStatus() == 1) {
                AppContext.showToast("此优惠券已被使用过了哦~");
            }else if (couponBean.getStatus() == -1) {
                // Any status other than 0, 1 or -1 falls through and the tap does nothing.
                AppContext.showToast("此优惠券已经过期了哦~");
            }
        }
    }
}

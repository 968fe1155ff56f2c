/*
 * Turns the coupon-list reply into the state of MyCouponActivity. The network layer hands the raw
 * JSON to handleCouponResponse, which stops the pull-to-refresh indicator and then either fills
 * the adapter or sets the activity's error layout to no-data or network-error. A failure in the
 * request itself goes to onError instead, which also ends the refresh and shows the network-error
 * layout.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.MyCouponBean;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

class CouponListCallback extends BaseCallback{
    final MyCouponActivity activity;

    CouponListCallback(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleCouponResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception e) {
        LogUtil.log(MyCouponActivity.TAG + "// onError", e.toString());
        activity.mRecyclerView.refreshComplete();
        activity.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
    public void handleCouponResponse(String result){
        LogUtil.log(MyCouponActivity.TAG + "//onResponse", result);
        activity.mRecyclerView.refreshComplete();
        try {
            Gson gson = new Gson();
            // The reply is parsed twice: first as the shared Result to read its code, and only for
            // code 0 again as MyCouponBean to get the list.
            Result resultMessage = gson.fromJson(result, Result.class);
            if (resultMessage.getCode() == 0) {
                {
                    MyCouponBean couponBean = gson.fromJson(result, MyCouponBean.class);
                    // An empty list gets the no-data layout with its own message instead of an
                    // empty screen; a missing data list throws here and is handled by the catch
                    // below.
                    if (couponBean.getData().size() > 0) {
                        activity.errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        activity.adapter.setData(couponBean.getData());
                        activity.adapter.notifyDataSetChanged();
                    }else{
                        activity.errorLayout.setErrorType(EmptyLayout.NODATA);
                        activity.errorLayout.setErrorMessage("亲~，您还没有优惠券哦！");
                    }
                    activity.mRecyclerView.refreshComplete();
                }
            } else {
                AppContext.showToast(resultMessage.getMessage());
                activity.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast("请求失败，请稍后重试...");
            activity.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}

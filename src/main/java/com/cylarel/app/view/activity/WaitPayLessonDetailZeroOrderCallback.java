/*
 * Handles the reply to submitting an order whose payable amount may be zero. On code 0 it reads
 * data.pay and data.isSuccess. When isSuccess is false, it opens SelectPayModeActivity with the
 * coupon, the order id and number, the time, the name and the server's pay amount. When isSuccess
 * is true, the order counts as paid: it opens PaySucessActivity and closes the static
 * pending-order instance, if set, and this activity. Every path hides the wait dialog, including a
 * non-zero code, a network error and a reply that fails to parse.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import com.cylarel.app.okhttp.RequestCall;

// 0元订单
class WaitPayLessonDetailZeroOrderCallback extends BaseCallback {
    final WaitPayLessonDetailActivity activity;

    WaitPayLessonDetailZeroOrderCallback(WaitPayLessonDetailActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleZeroOrderResponse(response);
    }

    public void onError(RequestCall call, Exception e) {
        LogUtil.log(WaitPayLessonDetailActivity.TAG + "//0元订单 onError", e.toString());
        activity.hideWaitDialog();
    }

    public void handleZeroOrderResponse(String response) {
        LogUtil.log(WaitPayLessonDetailActivity.TAG + "//0元订单 onResponse", response);
        try {
            Gson gson = new Gson();
            Result result = gson.fromJson(response, Result.class);
            if (result.getCode() == 0) {
                activity.hideWaitDialog();
                JSONObject json = new JSONObject(response);
                // getJSONObject throws when data is missing or is not an object, so the catch
                // toasts a failure.
                JSONObject dataJson = json.getJSONObject("data");
                // optDouble falls back to 0 and optBoolean to false. A data object without these
                // fields therefore sends the user to the pay screen with an amount of 0.
                double pay = dataJson.optDouble("pay", 0);
                boolean isSuccess = dataJson.optBoolean("isSuccess", false);
                // When isSuccess is false, the pay screen gets its amount from the server's pay
                // field rather than the local payableAmount.
                if (!isSuccess) {
                    // 进入支付页面
                    Intent intent = new Intent();
                    intent.putExtra("couponId", activity.couponId);
                    intent.putExtra("orderId", activity.orderId);
                    intent.putExtra("orderNumber", activity.orderSn);
                    // Time and name come from the text the screen shows, passed as CharSequence
                    // extras, so both views must be filled before this reply arrives.
                    intent.putExtra("orderTime", activity.showTimeTv.getText());
                    intent.putExtra("orderName", activity.lessonNameTv.getText());
                    intent.putExtra("actuallyPaidAmount", pay);
                    intent.setClass(activity, SelectPayModeActivity.class);
                    activity.startActivity(intent);
                } else {
                    // 进入支付成功界面
                    AppContext.showToast("支付成功！");
                    Intent intent = new Intent();
                    intent.setClass(activity, PaySucessActivity.class);
                    intent.putExtra("orderNumber", activity.orderSn);
                    // The success screen shows the local payableAmount instead, because no pay
                    // step ran.
                    intent.putExtra("actuallyPaidAmount", activity.payableAmount);
                    intent.putExtra("orderName", activity.lessonNameTv.getText());
                    intent.putExtra("orderTime", activity.showTimeTv.getText());
                    activity.startActivity(intent);
                    // 关闭待支付订单界面
                    if (WaitPayLessonDetailActivity.instance != null) {
                        WaitPayLessonDetailActivity.instance.finish();
                    }
                    activity.finish();
                }
            } else {
                AppContext.showToast(result.getMessage());
                activity.hideWaitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast("请求失败，请稍后重试...");
            activity.hideWaitDialog();
        }
    }
}

/*
 * Handles the reply to a payment request. When data.result is 1, the order counts as paid: it
 * opens PaySucessActivity with the order's number, amount, name and time, and closes this screen
 * and any open pending-order screen. Otherwise it passes data's charge string to a
 * WXPayEntryActivity in this app's package and waits for its result under payRequestCode. The
 * activity is set again as the click listener of both pay layouts on a network error, on a parse
 * failure and on code 0.
 */
package com.cylarel.app.view.activity;

import android.content.ComponentName;
import android.content.Intent;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import com.cylarel.app.okhttp.RequestCall;

// 支付请求的回调
class SelectPayModeCallback extends BaseCallback {
    final SelectPayModeActivity activity;

    SelectPayModeCallback(SelectPayModeActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handlePayResponse(response);
    }

    public void onError(RequestCall call, Exception e) {
        LogUtil.log(SelectPayModeActivity.logTag + "// onError", e.toString());
        activity.hideWaitDialog();
        // Setting the activity as listener again lets the pay choices take taps, so the user can
        // retry.
        activity.payAlipayLayout.setOnClickListener(activity);
        activity.payWeixinLayout.setOnClickListener(activity);
        activity.showPayMessage("订单支付失败，稍后请重新提交！");
    }

    public void handlePayResponse(String response) {
        LogUtil.log(SelectPayModeActivity.logTag + "//onResponse", response);
        // An empty body gives a null Result, so its getCode call throws. That error, or a
        // JSONException, lands in the catch below and is shown as a failed payment.
        try {
            activity.hideWaitDialog();
            Gson gson = new Gson();
            Result result = gson.fromJson(response, Result.class);
            if (result.getCode() == 0) {
                activity.payAlipayLayout.setOnClickListener(activity);
                activity.payWeixinLayout.setOnClickListener(activity);
                JSONObject json = new JSONObject(response);
                // With code 0 but no data field, nothing happens after the listeners are restored.
                if (json.has("data")) {
                    JSONObject dataJson = json.getJSONObject("data");
                    // optInt yields 0 when result is missing or not a number, so any value but 1
                    // (for example 0 or 2) takes the charge path.
                    int res = dataJson.optInt("result", 0);
                    if (res == 1) {
                        AppContext.showToast("支付成功！");
                        Intent intent = new Intent();
                        intent.setClass(activity, PaySucessActivity.class);
                        intent.putExtra("orderNumber", activity.orderNumber);
                        intent.putExtra("actuallyPaidAmount", activity.actuallyPaidAmount);
                        intent.putExtra("orderName", activity.orderName);
                        intent.putExtra("orderTime", activity.orderTime);
                        activity.startActivity(intent);
                        // 关闭待支付订单界面
                        if (WaitPayLessonDetailActivity.instance != null) {
                            // instance is static and can be unset, so it is checked for null
                            // before finish.
                            WaitPayLessonDetailActivity.instance.finish();
                        }
                        activity.finish();
                    } else {
                        // 用charge调起支付界面
                        String charge = dataJson.optString("charge");
                        // optString returns an empty string when charge is missing, so trim is
                        // never called on null.
                        charge = charge.trim();
                        Intent intent = new Intent();
                        String packageName = activity.getPackageName();
                        // The component is built from this app's own package name, so the target
                        // activity must exist under .wxapi in this package.
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                        activity.startActivityForResult(intent, SelectPayModeActivity.payRequestCode);
                    }
                }
            } else {
                activity.showPayMessage(result.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.hideWaitDialog();
            activity.payAlipayLayout.setOnClickListener(activity);
            activity.payWeixinLayout.setOnClickListener(activity);
            activity.showPayMessage("订单支付失败，稍后请重新提交！");
        }
    }
}

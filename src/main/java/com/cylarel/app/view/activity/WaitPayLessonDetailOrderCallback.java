/*
 * Loads the pending-pay order detail. The reply is parsed twice. First it becomes a Result for the
 * code. Then its data field, read as a string through JSONObject, is parsed by Gson into a
 * PendingPayOrderBean and handed to showOrderDetail. A non-zero code toasts the server's message.
 * That case, a network error, and any exception while parsing show the error layout, from which a
 * retry can start.
 */
package com.cylarel.app.view.activity;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.PendingPayOrderBean;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import com.cylarel.app.okhttp.RequestCall;

// 待支付订单详情请求
class WaitPayLessonDetailOrderCallback extends BaseCallback {
    final WaitPayLessonDetailActivity activity;

    WaitPayLessonDetailOrderCallback(WaitPayLessonDetailActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleOrderResponse(response);
    }

    public void onError(RequestCall call, Exception e) {
        LogUtil.log(WaitPayLessonDetailActivity.TAG + "// onError", e.toString());
        activity.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    public void handleOrderResponse(String response) {
        LogUtil.log(WaitPayLessonDetailActivity.TAG + "//onResponse=============", response);
        try {
            Gson gson = new Gson();
            Result result = gson.fromJson(response, Result.class);
            if (result.getCode() == 0) {
                String data = "";
                try {
                    JSONObject json = new JSONObject(response);
                    // getString returns the data value as text, which Gson then parses as its own
                    // document.
                    data = json.getString("data");
                } catch (JSONException e1) {
                    activity.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                PendingPayOrderBean order = gson.fromJson(data, PendingPayOrderBean.class);
                activity.showOrderDetail(order);
            } else {
                AppContext.showToast(result.getMessage());
                activity.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast("请求失败，请稍后重试...");
            activity.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}

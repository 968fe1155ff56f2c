/*
 * Handles the reply for PendingPayFragment's order list, the list that loadPendingPayList
 * requests. The refresh indicator is stopped first. On code 0, the data field is parsed into a
 * PendingPayBean stored as payBean, and its list feeds the adapter. A non-empty list hides the
 * error layout, and an empty or null list shows the no-data message. Network errors, non-zero
 * codes and parse failures show the network-error state, and the last two also show a toast.
 */
package com.cylarel.app.view.fragment;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.PendingPayBean;
import com.cylarel.app.bean.Result;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;

class PendingPayCallback extends BaseCallback
  {
    final PendingPayFragment fragment;

    PendingPayCallback(PendingPayFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onError(RequestCall request, Exception e)
    {
      LogUtil.log(PendingPayFragment.TAG + "// onError", e.toString());
      fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
      // Stopping the indicator here too ends a failed pull as well as a successful one.
      fragment.mRecyclerView.refreshComplete();
    }

    @Override
    public void onResponse(String response) {
      handleResponse(response);
    }

    public void handleResponse(String response) {
      LogUtil.log(PendingPayFragment.TAG + "//onResponse", response);
    // Runs before parsing, so every return and catch path below already has the indicator stopped.
    fragment.mRecyclerView.refreshComplete();
      try {
        Gson gson = new Gson();
        Result result = gson.fromJson(response, Result.class);
        if (result.getCode() == 0) {
        // Hidden before data is read; the missing-data branch and the outer catch set it back to
        // the error state.
        fragment.errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
          String dataJson = "";
          try {
            // getString yields the data value as text, so an object is serialized back to JSON and
            // then parsed again by Gson into the bean.
            dataJson = new JSONObject(response).getString("data");
          } catch (JSONException e) {
          // A missing "data" field sets type 1 here and keeps the bean and rows as they were.
          fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
          return;
          }
        // The item click listener indexes into payBean's list, so this list has to match the
        // adapter's rows.
        fragment.payBean = gson.fromJson(dataJson, PendingPayBean.class);
          // A null or empty list empties the adapter's rows too and shows the empty message with
          // type 3.
          if ((fragment.payBean.getList() != null) && (fragment.payBean.getList().size() > 0)) {
          fragment.adapter.setData(fragment.payBean.getList());
          fragment.adapter.notifyDataSetChanged();
          fragment.errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
          } else {
          fragment.adapter.setData(fragment.payBean.getList());
          fragment.adapter.notifyDataSetChanged();
          fragment.errorLayout.setErrorType(EmptyLayout.NODATA);
          fragment.errorLayout.setErrorMessage("亲~，您暂无待付款数据哦！");
          }
        } else {
          AppContext.showToast(result.getMessage());
        fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
      } catch (Exception e) {
        e.printStackTrace();
        // Covers a Gson failure and a null Result from an empty reply; the error state replaces
        // the earlier hide.
        AppContext.showToast("请求失败，请稍后重试...");
      fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
      }
    }
  }

/*
 * Handles the reply to the cancelled-order request and updates the fragment's list, adapter and
 * empty/error layer. It uses the fragment's orders, adapter, errorLayout and mRecyclerView
 * directly. onResponse hands the raw body to handleResponse. That method parses it twice: once as
 * a Result for its code and message, and once as JSON to pull out the "data" field as a
 * PendingPayBean. A network error, a non-zero code and any parse failure all end in the
 * NETWORK_ERROR state.
 */
package com.cylarel.app.view.fragment;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.PendingPayBean;
import com.cylarel.app.bean.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;

/**
 * Loads cancelled orders into the fragment's list, which the adapter shows and item clicks index
 * into.
 */
class CancelOrderLoadCallback extends BaseCallback
  {
    final CancelOrderFragment fragment;

    /**
     * Holds the fragment whose list and views every callback below writes to.
     */
    CancelOrderLoadCallback(CancelOrderFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onError(RequestCall request, Exception e)
    {
      LogUtil.log(CancelOrderFragment.TAG + "// onError", e.toString());
      fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
      // The refresh indicator is stopped on failure too, so pull-to-refresh never stays spinning.
      fragment.mRecyclerView.refreshComplete();
    }

    @Override
    public void onResponse(String response) {
      handleResponse(response);
    }

    public void handleResponse(String response) {
      LogUtil.log(CancelOrderFragment.TAG + "//onResponse", response);
      // Stopped before parsing, so the indicator ends even if the body cannot be read.
      fragment.mRecyclerView.refreshComplete();
      try {
        Gson gson = new Gson();
        // A body Gson cannot parse, or one it turns into null, throws here or at getCode and falls
        // through to the catch.
        Result result = gson.fromJson(response, Result.class);
        // Code 0 is the only success; any other code shows the server's message and the error
        // layer.
        if (result.getCode() == 0) {
          // A body with no "data" key throws JSONException, which lands in the catch below.
          String dataJson = new JSONObject(response).getString("data");
          PendingPayBean bean = gson.fromJson(dataJson, PendingPayBean.class);
          // Cleared before adding, so each reply replaces the list rather than appending to it.
          fragment.orders.clear();
          // A null list leaves orders empty, which leads to the NODATA branch.
          if (bean.getList() != null) {
            fragment.orders.addAll(bean.getList());
          }
          fragment.adapter.setData(fragment.orders);
          fragment.adapter.notifyDataSetChanged();
          // At least one order hides the layer; zero orders shows the no-data message instead.
          if (fragment.orders.size() > 0) {
            fragment.errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
          } else {
            fragment.errorLayout.setErrorType(EmptyLayout.NODATA);
            fragment.errorLayout.setErrorMessage("亲~，您暂无已取消订单哦！");
          }
        } else {
          AppContext.showToast(result.getMessage());
          fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
      } catch (Exception e) {
        e.printStackTrace();
        AppContext.showToast("请求失败，请稍后重试...");
        fragment.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
      }
    }
  }

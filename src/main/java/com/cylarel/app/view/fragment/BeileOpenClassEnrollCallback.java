/*
 * Handles the reply to a free sign-up request from the open-class fragment. Every outcome hides
 * the wait dialog first. Network errors and unparsable replies show the retry toast. A parsed
 * Result with code 0 shows the success toast and posts a BeileOpenClassEnrollRunnable to
 * openWebview, which passes btnState to the page's changeBtn. Any other code shows the server's
 * message.
 */
package com.cylarel.app.view.fragment;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.google.gson.Gson;

import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;

class BeileOpenClassEnrollCallback extends BaseCallback
  {
    final BeileOpenClassFragment fragment;
    /**
     * Held until a successful reply, then read by BeileOpenClassEnrollRunnable as the changeBtn
     * argument.
     */
    final String btnState;

    BeileOpenClassEnrollCallback(BeileOpenClassFragment fragment, String btnState)
    {
      super();
      this.fragment = fragment;
      this.btnState = btnState;
    }

    @Override
    public void onError(RequestCall request, Exception e)
    {
      LogUtil.log("公开课免费报名onError", e.toString());
      fragment.hideWaitDialog();
      AppContext.showToast("报名失败，请稍后重试...");
    }

    @Override
    public void onResponse(String response)
    {
      handleResponse(response);
    }

    public void handleResponse(String response)
    {
      LogUtil.log("公开课免费报名onResponse", response);
      fragment.hideWaitDialog();
      try
      {
        Gson gson = new Gson();
        Result result = gson.fromJson(response, Result.class);
        if (result.getCode() == 0)
        {
          AppContext.showToast("报名成功！");
          // Posting to the WebView runs the JavaScript call on the view's thread, not on the
          // thread that delivered the reply.
          fragment.openWebview.post(new BeileOpenClassEnrollRunnable(this));
        }
        else
        {
          AppContext.showToast(result.getMessage());
        }
      }
      catch (Exception e)
      {
        // An empty or non-JSON reply is told as a failed sign-up.
        AppContext.showToast("报名失败，请稍后重试...");
      }
    }
  }

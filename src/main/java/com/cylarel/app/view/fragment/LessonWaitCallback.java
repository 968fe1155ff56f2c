/*
 * Handles the reply for LessonWaitFragment's upcoming-lesson data. A code-0 reply with an upcoming
 * lesson hides the error layout, binds the header, gives the tobe list to the adapter and caches
 * the bean under waitBean. A code-0 reply without an upcoming lesson shows the no-data message
 * instead. Network errors, non-zero codes and parse failures fall back to loadCachedData. After a
 * response the refresh indicator is always stopped, but onError does not stop it.
 */
package com.cylarel.app.view.fragment;

import android.util.Log;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.WaitBean;
import com.cylarel.app.cache.CacheManager;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

 class LessonWaitCallback extends BaseCallback {

    final LessonWaitFragment fragment;

    LessonWaitCallback(LessonWaitFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onError(RequestCall request, Exception e) {
      Log.i("result onError=", "=============" + e);
      fragment.loadCachedData();
    }

    @Override
    public void onResponse(String response) {
      handleResponse(response);
    }

    public void handleResponse(String response) {
      Log.i("result onResponse=", "=============" + response);
      Gson gson = new Gson();
      try {
        // The bean is stored on the fragment before any check, because bindHeaderData and the
        // cache step read it from there.
        fragment.waitBean = gson.fromJson(response, WaitBean.class);
        if (fragment.waitBean.getCode() == 0)
        {
          // teacherId -100 means there is no upcoming lesson
          if ((fragment.waitBean == null) || (fragment.waitBean.getData() == null) || (fragment.waitBean.getData().getUpcoming() == null) || (fragment.waitBean.getData().getUpcoming().getTeacherId() == -100))
          {
            fragment.mErrorLayout.setErrorType(EmptyLayout.NODATA);
            fragment.mErrorLayout.setErrorMessage("亲~，您暂无待上课数据哦！");
          }
          else
          {
            fragment.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            fragment.bindHeaderData();
            if (fragment.waitBean.getData().getTobe() != null)
            {
              // A null tobe list leaves the adapter's earlier rows in place, and
              // notifyDataSetChanged still runs.
              fragment.adapter.setData(fragment.waitBean.getData().getTobe());
            }
            fragment.adapter.notifyDataSetChanged();
            // The timestamp is cut to whole seconds; for example, 12,345 ms gives 12.
            CacheManager.getInstance(fragment.getActivity()).put("waitBean", fragment.waitBean, (int)(System.currentTimeMillis() / 1000L));
          }
        }
        else
        {
          AppContext.showToast(fragment.waitBean.getMessage());
          // The server's message is shown first, then the cached copy stands in for the failed
          // data.
          fragment.loadCachedData();
        }
      }
      catch (Exception e){
        e.printStackTrace();
        LogUtil.log("加载待上课数据异常", "加载待上课数据异常");
        fragment.loadCachedData();
      }
      // Runs after success and after every fallback, because the catch block does not return.
      fragment.mRecyclerView.refreshComplete();
    }
  }

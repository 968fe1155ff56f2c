/*
 * Handles the reply that carries the user's lesson summary for MyFragment. Every outcome sets
 * shouldFetchRemote to true. A code-0 reply shows its data object and caches it under
 * userLessonMess. Network errors and parse failures show the cached copy instead. A non-zero code
 * shows nothing.
 */
package com.cylarel.app.view.fragment;

import com.cylarel.app.bean.Result;
import com.cylarel.app.cache.CacheManager;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class MyFragmentCallback extends BaseCallback
  {
    final MyFragment fragment;

    MyFragmentCallback(MyFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onError(RequestCall request, Exception e)
    {
      LogUtil.log(MyFragment.TAG + "// onError", e.toString());
      // Set on error as well as on success, so failing and successful calls leave the flag in the
      // same state.
      fragment.shouldFetchRemote = true;
      fragment.showLessonInfo(CacheManager.getInstance(fragment.getActivity()).getAsJSONObject("userLessonMess"));
    }

    @Override
    public void onResponse(String response)
    {
      handleResponse(response);
    }

    public void handleResponse(String response)
    {
      LogUtil.log(MyFragment.TAG + "//onResponse / OrderNum = ", response);
      fragment.shouldFetchRemote = true;
      try
      {
        Gson gson = new Gson();
        Result result = gson.fromJson(response, Result.class);
        if (result.getCode() == 0)
        {
          try
          {
            // A JSONException here shows the cached summary and caches nothing.
            JSONObject jsonObject = new JSONObject(response);
            // Only the data object is shown and cached, not the whole reply.
            jsonObject = jsonObject.getJSONObject("data");
            fragment.showLessonInfo(jsonObject);
            // Cached after it is shown, stamped in whole seconds; for example, 12,345 ms gives 12.
            CacheManager.getInstance(fragment.getActivity()).put("userLessonMess", jsonObject, (int)(System.currentTimeMillis() / 1000L));
          }catch (JSONException e){
            fragment.showLessonInfo(CacheManager.getInstance(fragment.getActivity()).getAsJSONObject("userLessonMess"));
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Also reached when Gson returns null for an empty reply and getCode then throws.
        fragment.showLessonInfo(CacheManager.getInstance(fragment.getActivity()).getAsJSONObject("userLessonMess"));
      }
    }
  }

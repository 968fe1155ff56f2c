/*
 * Parses one page of completed lessons into LessonDoneFragment, appending it to the fragment's
 * shared doneList and advancing its page counter. A network error, a non-zero code or a parse
 * exception all fall back to the fragment's loadFromCache. An empty first page switches the error
 * layout to a no-data message. After each response is handled, both the refresh and load-more
 * indicators are stopped.
 */
package com.cylarel.app.view.fragment;

import android.util.Log;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.DoneBean;
import com.cylarel.app.cache.CacheManager;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

class DoneListCallback extends BaseCallback {
    final LessonDoneFragment fragment;

    DoneListCallback(LessonDoneFragment lessonDoneFragment) {
        super();
        fragment = lessonDoneFragment;
    }

    @Override
    public void onResponse(String response) {
        handleDoneResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception e) {
        Log.i("已完成课程result error=", "=============" + e);
        // On a network error the list is filled from cached data instead of the server.
        fragment.loadFromCache();
    }

    public void handleDoneResponse(String result) {
        Log.i("已完成课程result success =", "=============" + result);
        try {
            Gson gson = new Gson();
            // The parsed bean is kept on the fragment even when it carries an error code, so
            // doneBean is always the latest reply.
            fragment.doneBean = gson.fromJson(result, DoneBean.class);
            if (fragment.doneBean.getCode() == 0) {
                // Only page 0 with a null or empty list counts as "no data". An empty later page
                // goes to the else branch, appends nothing, and still advances page.
                if (fragment.page == 0 && (fragment.doneBean.getData().getDoneList() == null || fragment.doneBean.getData().getDoneList().size() <= 0)) {
                    fragment.mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    fragment.mErrorLayout.setErrorMessage("亲~，您暂无已上课数据哦！");
                } else {
                    fragment.doneList.addAll(fragment.doneBean.getData().getDoneList());
                    fragment.adapter.setData(fragment.doneList);
                    fragment.adapter.notifyDataSetChanged();
                    // only the first page is cached
                    if (fragment.page == 0) {
                        // The cache timestamp is in whole seconds; for example, 5,250 ms becomes
                        // 5.
                        CacheManager.getInstance(fragment.getActivity()).put("doneBean", fragment.doneBean, (int) (System.currentTimeMillis() / 1000));
                    }
                    // page advances only after a successful append, so the next load-more asks for
                    // the following page.
                    fragment.page++;
                    fragment.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            } else {
                AppContext.showToast(fragment.doneBean.getMessage());
                fragment.loadFromCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("加载已上课数据异常", "加载已上课数据异常");
            fragment.loadFromCache();
        }
        // Reached after success and after both failure paths inside this method, ending whichever
        // indicator was active.
        fragment.mRecyclerView.refreshComplete();
        fragment.mRecyclerView.loadMoreComplete();
    }
}

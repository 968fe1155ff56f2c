/*
 * Routes pull-to-refresh from LessonWaitFragment's recycler to refreshData(false). With no network
 * it only stops the refresh indicator, so it does not keep spinning.
 */
package com.cylarel.app.view.fragment;

import com.cylarel.app.update.NetworkUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Handles pull-to-refresh only. onLoadMore() is empty, so load-more requests do nothing.
 */
class WaitLoadListener implements XRecyclerView.LoadingListener {
    final LessonWaitFragment fragment;

    WaitLoadListener(LessonWaitFragment lessonWaitFragment) {
        fragment = lessonWaitFragment;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.refreshData(false);
        } else {
            // No request is made here, so the indicator must be ended directly.
            fragment.mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
    }
}

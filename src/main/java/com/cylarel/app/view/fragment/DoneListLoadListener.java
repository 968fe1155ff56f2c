package com.cylarel.app.view.fragment;

import com.cylarel.app.update.NetworkUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Pull-to-refresh starts over at page 0. Load-more keeps the page count, which DoneListCallback
 * advances after each successful page and LessonDoneFragment.loadFromCache sets past the cached
 * first page.
 */
class DoneListLoadListener implements XRecyclerView.LoadingListener {
    final LessonDoneFragment fragment;

    DoneListLoadListener(LessonDoneFragment lessonDoneFragment) {
        fragment = lessonDoneFragment;
    }

    // pull to refresh: restart from the first page
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.page = 0;
            if (!(fragment.doneList == null || fragment.doneList.size() <= 0)) {
                fragment.doneList.clear();
            }
            fragment.loadData(false);
        } else {
            // Offline, no request is sent; only the recycler view is notified.
            fragment.mRecyclerView.refreshComplete();
        }
    }

    // load more: fetch the next page
    @Override
    public void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable()) {
            // page is not reset, so this fetches the page after the last one loaded.
            fragment.loadData(false);
        } else {
            fragment.mRecyclerView.loadMoreComplete();
        }
    }
}

package com.cylarel.app.view.fragment;

import com.cylarel.app.update.NetworkUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Pull-to-refresh starts over at page 0. Load-more keeps the page count, which DoneListCallback
 * advances after each successful page and LessonDoneFragment.loadFromCache sets past the cached
 * first page.
 */
class DoneListLoadListener implements XRecyclerView.a_2 {
    final LessonDoneFragment fragment;

    DoneListLoadListener(LessonDoneFragment lessonDoneFragment) {
        fragment = lessonDoneFragment;
    }

    // pull to refresh: restart from the first page
    @Override
    public void a() {
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.page = 0;
            if (!(fragment.doneList == null || fragment.doneList.size() <= 0)) {
                fragment.doneList.clear();
            }
            fragment.loadData(false);
        } else {
            // Offline, no request is sent; only the recycler view is notified.
            fragment.mRecyclerView.c();
        }
    }

    // load more: fetch the next page
    @Override
    public void b() {
        if (NetworkUtils.isNetworkAvailable()) {
            // page is not reset, so this fetches the page after the last one loaded.
            fragment.loadData(false);
        } else {
            fragment.mRecyclerView.a();
        }
    }
}

/*
 * Item-click listener for LessonWaitFragment's list. Its handler is empty, so tapping a row does
 * nothing.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import com.cylarel.app.view.adapter.BaseQuickAdapter;

class WaitItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LessonWaitFragment fragment;

    WaitItemClickListener(LessonWaitFragment lessonWaitFragment) {
        fragment = lessonWaitFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}

/*
 * Opens DoneLessonDetailActivity for a tapped row of the completed-lesson list, passing the row's
 * status and id as extras.
 */
package com.cylarel.app.view.fragment;

import android.content.Intent;
import android.view.View;

import com.cylarel.app.bean.DoneBean;
import com.cylarel.app.view.activity.DoneLessonDetailActivity;
import com.cylarel.app.view.adapter.BaseQuickAdapter;

class DoneItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LessonDoneFragment fragment;

    DoneItemClickListener(LessonDoneFragment lessonDoneFragment) {
        fragment = lessonDoneFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes adapter data directly.
        DoneBean.DataBean.DoneListBean listBean = fragment.adapter.getData().get(position);
        // A null entry in the adapter data is ignored, so no screen opens for it.
        if (listBean != null) {
            Intent intent = new Intent();
            intent.putExtra("lessonStatus", listBean.getStatus());
            // The id is stored as a String by concatenation; for example, 42 becomes "42".
            intent.putExtra("lessonId", "" + listBean.getId());
            intent.setClass(fragment.getActivity(), DoneLessonDetailActivity.class);
            fragment.startActivity(intent);
        }
    }
}

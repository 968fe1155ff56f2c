/*
 * Finds the recycler view and the error layout in the source through the ButterKnife finder, casts
 * each to its field's type and stores it on the fragment; unbind nulls both fields so the fragment
 * keeps no views.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class LessonWaitFragment$$ViewBinder<T extends LessonWaitFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mErrorLayout = null;
    }
}

/*
 * Looks up the comment text, empty-state text, rating icon and rating label in the source through
 * the ButterKnife finder and stores each, cast to its field's type, on MyEvaluateFragment; every
 * lookup uses findRequiredView, so a missing id fails the bind.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class MyEvaluateFragment$$ViewBinder<T extends MyEvaluateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.contents_tv, "field 'contentsTv'");
        target.contentsTv = finder.castView(view, R.id.contents_tv, "field 'contentsTv'");
        view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
        target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
        view = finder.findRequiredView(source, R.id.ee_icon, "field 'eeIcon'");
        target.eeIcon = finder.castView(view, R.id.ee_icon, "field 'eeIcon'");
        view = finder.findRequiredView(source, R.id.contents_ee_tv, "field 'contentsEeTv'");
        target.contentsEeTv = finder.castView(view, R.id.contents_ee_tv, "field 'contentsEeTv'");
    }

    /**
     * Nulls the four fields so the fragment no longer holds these views.
     */
    @Override
    public void unbind(T target) {
        target.contentsTv = null;
        target.emptyTv = null;
        target.eeIcon = null;
        target.contentsEeTv = null;
    }
}

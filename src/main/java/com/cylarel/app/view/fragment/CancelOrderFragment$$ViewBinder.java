/*
 * Fills the fragment's XRecyclerView and error layout fields from the views with ids recyclerview
 * and error_layout, and clears both fields again in unbind.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class CancelOrderFragment$$ViewBinder<T extends com.cylarel.app.view.fragment.CancelOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the inflated layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
  }

  /**
   * Clearing the fields keeps the fragment from holding views destroyed with its old layout.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.errorLayout = null;
  }
}

/*
 * Fills the public-class fragment's WebView and error layout fields from the views with ids
 * webview and error_layout, and sets both back to null in unbind.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class BeileOpenClassFragment$$ViewBinder<T extends com.cylarel.app.view.fragment.BeileOpenClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.webview, "field 'openWebview'");
    target.openWebview = finder.castView(view, R.id.webview, "field 'openWebview'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  /**
   * Clearing the fields leaves no references to views destroyed with the old layout.
   */
  @Override public void unbind(T target) {
    target.openWebview = null;
    target.mErrorLayout = null;
  }
}

package com.cylarel.app.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.ui.empty.EmptyLayout;

public class BeileOpenClassFragment$$ViewBinder<T extends com.cylarel.app.view.fragment.BeileOpenClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'openWebview'");
    target.openWebview = (WebView) finder.castView(view, R.id.webview, "field 'openWebview'");
    view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override public void unbind(T target) {
    target.openWebview = null;
    target.mErrorLayout = null;
  }
}

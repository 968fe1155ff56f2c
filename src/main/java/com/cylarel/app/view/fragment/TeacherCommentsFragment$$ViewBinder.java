/*
 * Butter Knife binder for TeacherCommentsFragment. bind finds four views in the inflated layout by
 * id and assigns them to the fragment's fields, failing with the quoted field name if any id is
 * missing. unbind sets all four back to null, so the fragment keeps no reference to the old views.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class TeacherCommentsFragment$$ViewBinder<T extends TeacherCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Called when the fragment unbinds, after which showComment must not run until the next bind.
   */
  @Override public void unbind(T target) {
    target.contentsTv = null;
    target.emptyTv = null;
    target.eeIcon = null;
    target.contentsEeTv = null;
  }
}

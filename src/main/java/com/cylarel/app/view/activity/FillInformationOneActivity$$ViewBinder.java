/*
 * Binds and releases the four views of the first profile-form screen. bind looks up each required
 * id in the source view tree, casts the view and stores it in the matching field of the target.
 * unbind nulls those same fields, so the screen stops holding its views.
 */
package com.cylarel.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class FillInformationOneActivity$$ViewBinder<T extends FillInformationOneActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing from the inflated
    // layout, so every id used here must exist in activity_fillinformation_one.
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    view = finder.findRequiredView(source, R.id.c_name_edit, "field 'cNameEdit'");
    target.cNameEdit = finder.castView(view, R.id.c_name_edit, "field 'cNameEdit'");
    view = finder.findRequiredView(source, R.id.e_name_edit, "field 'eNameEdit'");
    target.eNameEdit = finder.castView(view, R.id.e_name_edit, "field 'eNameEdit'");
    view = finder.findRequiredView(source, R.id.p_name_edit, "field 'pNameEdit'");
    target.pNameEdit = finder.castView(view, R.id.p_name_edit, "field 'pNameEdit'");
  }

  @Override public void unbind(T target) {
    target.nextTv = null;
    target.cNameEdit = null;
    target.eNameEdit = null;
    target.pNameEdit = null;
  }
}

/*
 * Binds and releases the six views of the second profile-form screen. bind finds each required id,
 * casts the view and stores it in the target field. unbind nulls every field it set, so the two
 * methods must list the same fields.
 */
package com.cylarel.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class FillInformationTwoActivity$$ViewBinder<T extends FillInformationTwoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so back_layout,
    // next_tv, both sex rows, the birthday label and completed_btn must all be in the layout.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    view = finder.findRequiredView(source, R.id.boy_sex_layout, "field 'boySexLayout'");
    target.boySexLayout = finder.castView(view, R.id.boy_sex_layout, "field 'boySexLayout'");
    view = finder.findRequiredView(source, R.id.girl_sex_layout, "field 'girlSexLayout'");
    target.girlSexLayout = finder.castView(view, R.id.girl_sex_layout, "field 'girlSexLayout'");
    view = finder.findRequiredView(source, R.id.child_birthday_tv, "field 'childBirthdayTv'");
    target.childBirthdayTv = finder.castView(view, R.id.child_birthday_tv, "field 'childBirthdayTv'");
    view = finder.findRequiredView(source, R.id.completed_btn, "field 'completedBtn'");
    target.completedBtn = finder.castView(view, R.id.completed_btn, "field 'completedBtn'");
  }

  /**
   * Clears exactly the fields bind assigned, so no view stays reachable through the target after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.backLayout = null;
    target.nextTv = null;
    target.boySexLayout = null;
    target.girlSexLayout = null;
    target.childBirthdayTv = null;
    target.completedBtn = null;
  }
}

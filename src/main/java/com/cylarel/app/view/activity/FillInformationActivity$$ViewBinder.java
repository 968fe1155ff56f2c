/*
 * Copies the views of the fill-information screen into the activity's fields and clears them
 * again. bind looks up fourteen ids with findRequiredView, casts each view to its field's type and
 * assigns it, and unbind sets the same fourteen fields to null. bind has to run before the
 * activity reads any of these fields; the activity's ButterKnife.bind(this) in onCreate is the
 * call that reaches it.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class FillInformationActivity$$ViewBinder<T extends FillInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, and each lookup is followed at once by the cast
    // into the field for the same id.
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field in that error. A layout missing any of these ids therefore fails the whole bind
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts to the field's declared type, so a layout view of another class fails
    // here, again naming the field.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    view = finder.findRequiredView(source, R.id.c_name_edit, "field 'cNameEdit'");
    target.cNameEdit = finder.castView(view, R.id.c_name_edit, "field 'cNameEdit'");
    view = finder.findRequiredView(source, R.id.e_name_edit, "field 'eNameEdit'");
    target.eNameEdit = finder.castView(view, R.id.e_name_edit, "field 'eNameEdit'");
    view = finder.findRequiredView(source, R.id.p_name_edit, "field 'pNameEdit'");
    target.pNameEdit = finder.castView(view, R.id.p_name_edit, "field 'pNameEdit'");
    view = finder.findRequiredView(source, R.id.sex_man_tv, "field 'sexManTv'");
    target.sexManTv = finder.castView(view, R.id.sex_man_tv, "field 'sexManTv'");
    view = finder.findRequiredView(source, R.id.sex_women_tv, "field 'sexWomenTv'");
    target.sexWomenTv = finder.castView(view, R.id.sex_women_tv, "field 'sexWomenTv'");
    view = finder.findRequiredView(source, R.id.completed_btn, "field 'completedBtn'");
    target.completedBtn = finder.castView(view, R.id.completed_btn, "field 'completedBtn'");
    view = finder.findRequiredView(source, R.id.basic_information_tv, "field 'basicInformationTv'");
    target.basicInformationTv = finder.castView(view, R.id.basic_information_tv, "field 'basicInformationTv'");
    view = finder.findRequiredView(source, R.id.sex_infor_tv, "field 'sexInforTv'");
    target.sexInforTv = finder.castView(view, R.id.sex_infor_tv, "field 'sexInforTv'");
    view = finder.findRequiredView(source, R.id.birthday_infor_tv, "field 'birthdayInforTv'");
    target.birthdayInforTv = finder.castView(view, R.id.birthday_infor_tv, "field 'birthdayInforTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set and in the same order; any field read after this call is
    // null.
    target.toolbar = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.toolbarRightTv = null;
    target.cNameEdit = null;
    target.eNameEdit = null;
    target.pNameEdit = null;
    target.sexManTv = null;
    target.sexWomenTv = null;
    target.completedBtn = null;
    target.basicInformationTv = null;
    target.sexInforTv = null;
    target.birthdayInforTv = null;
  }
}

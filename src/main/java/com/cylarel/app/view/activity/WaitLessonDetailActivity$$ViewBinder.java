/*
 * Copies the views of WaitLessonDetailActivity's layout into its @Bind fields, and clears them
 * again. ButterKnife.bind(this) in the activity's onCreate runs bind against the content view.
 * unbind nulls the same thirteen fields, so both member lists must stay identical whenever a field
 * is added or removed.
 */
package com.cylarel.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class WaitLessonDetailActivity$$ViewBinder<T extends WaitLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with an error
   * naming the quoted field when the layout lacks it. castView then converts the view to the
   * field's declared type, so an id whose view has another class (say a TextView bound to an
   * ImageView field) fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted strings only describe the field in failure messages; they play no part in which
    // view is found.
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.header_lesson_name_tv, "field 'headerLessonNameTv'");
    target.headerLessonNameTv = finder.castView(view, R.id.header_lesson_name_tv, "field 'headerLessonNameTv'");
    view = finder.findRequiredView(source, R.id.header_imv_photo, "field 'headerImvPhoto'");
    target.headerImvPhoto = finder.castView(view, R.id.header_imv_photo, "field 'headerImvPhoto'");
    view = finder.findRequiredView(source, R.id.header_teachername_tv, "field 'headerTeachernameTv'");
    target.headerTeachernameTv = finder.castView(view, R.id.header_teachername_tv, "field 'headerTeachernameTv'");
    view = finder.findRequiredView(source, R.id.show_big_time_tv, "field 'showBigTimeTv'");
    target.showBigTimeTv = finder.castView(view, R.id.show_big_time_tv, "field 'showBigTimeTv'");
    view = finder.findRequiredView(source, R.id.lesson_msg_rlayout, "field 'lessonMsgRlayout'");
    target.lessonMsgRlayout = finder.castView(view, R.id.lesson_msg_rlayout, "field 'lessonMsgRlayout'");
    view = finder.findRequiredView(source, R.id.leave_tv, "field 'leaveTv'");
    target.leaveTv = finder.castView(view, R.id.leave_tv, "field 'leaveTv'");
    view = finder.findRequiredView(source, R.id.cancel_bespeak_tv, "field 'cancelBespeakTv'");
    target.cancelBespeakTv = finder.castView(view, R.id.cancel_bespeak_tv, "field 'cancelBespeakTv'");
    view = finder.findRequiredView(source, R.id.view_layout, "field 'viewLayout'");
    target.viewLayout = finder.castView(view, R.id.view_layout, "field 'viewLayout'");
    view = finder.findRequiredView(source, R.id.header_preparation_btn, "field 'headerPreparationBtn'");
    target.headerPreparationBtn = finder.castView(view, R.id.header_preparation_btn, "field 'headerPreparationBtn'");
  }

  /**
   * Releases the activity's references to its views. Every field read after this is null, so code
   * that touches these views must run before unbind.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.toolbar = null;
    target.headerLessonNameTv = null;
    target.headerImvPhoto = null;
    target.headerTeachernameTv = null;
    target.showBigTimeTv = null;
    target.lessonMsgRlayout = null;
    target.leaveTv = null;
    target.cancelBespeakTv = null;
    target.viewLayout = null;
    target.headerPreparationBtn = null;
  }
}

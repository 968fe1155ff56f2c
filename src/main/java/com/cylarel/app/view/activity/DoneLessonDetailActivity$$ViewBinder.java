/*
 * Binds the view fields of a DoneLessonDetailActivity from a view hierarchy and clears them again.
 * bind visits sixteen fields, from the toolbar parts through the header, status and action texts,
 * the tab strip and pager, to the error layout. For each one it looks up the layout id in source
 * and casts the found view to the field's type. unbind sets the same sixteen fields back to null.
 * Any change to a @Bind field in the activity must be made here too, in both methods.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

/**
 * The type bound T lets one binder also serve subclasses of the activity, since it only touches
 * fields declared there.
 */
public class DoneLessonDetailActivity$$ViewBinder<T extends DoneLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how source is searched, for example as an activity window or as a view.
     * Each required lookup fails if the id is absent, and the quoted text names the field in that
     * failure. So the layout must contain all sixteen ids before any field is assigned.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view is needed only until it is
        // cast into its field.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        // castView fails, again naming the field, if the view is not of the field's declared type.
        // An example is a layout that puts a TextView where an ImageView is expected.
        target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
        target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.header_lesson_name_tv, "field 'headerLessonNameTv'");
        target.headerLessonNameTv = finder.castView(view, R.id.header_lesson_name_tv, "field 'headerLessonNameTv'");
        view = finder.findRequiredView(source, R.id.header_imv_photo, "field 'headerImvPhoto'");
        target.headerImvPhoto = finder.castView(view, R.id.header_imv_photo, "field 'headerImvPhoto'");
        view = finder.findRequiredView(source, R.id.header_teachername_tv, "field 'headerTeachernameTv'");
        target.headerTeachernameTv = finder.castView(view, R.id.header_teachername_tv, "field 'headerTeachernameTv'");
        view = finder.findRequiredView(source, R.id.done_type_tv, "field 'doneTypeTv'");
        target.doneTypeTv = finder.castView(view, R.id.done_type_tv, "field 'doneTypeTv'");
        view = finder.findRequiredView(source, R.id.show_big_time_tv, "field 'showBigTimeTv'");
        target.showBigTimeTv = finder.castView(view, R.id.show_big_time_tv, "field 'showBigTimeTv'");
        view = finder.findRequiredView(source, R.id.lesson_msg_rlayout, "field 'lessonMsgRlayout'");
        target.lessonMsgRlayout = finder.castView(view, R.id.lesson_msg_rlayout, "field 'lessonMsgRlayout'");
        view = finder.findRequiredView(source, R.id.replay_tv, "field 'replayTv'");
        target.replayTv = finder.castView(view, R.id.replay_tv, "field 'replayTv'");
        view = finder.findRequiredView(source, R.id.evaluate_tv, "field 'evaluateTv'");
        target.evaluateTv = finder.castView(view, R.id.evaluate_tv, "field 'evaluateTv'");
        view = finder.findRequiredView(source, R.id.pager_tabstrip, "field 'pagerTabstrip'");
        target.pagerTabstrip = finder.castView(view, R.id.pager_tabstrip, "field 'pagerTabstrip'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        // The error layout is bound last. Its field name, mErrorLayout, differs from the id, so
        // the description quotes the Java field name rather than the resource name.
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    }

    /**
     * Releases the view references so the activity no longer holds its views. After this call, any
     * activity code that touches these fields meets null.
     */
    @Override public void unbind(T target) {
        target.toolbarLeftImg = null;
        target.toolbarTitleTv = null;
        target.toolbarRightImg = null;
        target.toolbarRightTv = null;
        target.toolbar = null;
        target.headerLessonNameTv = null;
        target.headerImvPhoto = null;
        target.headerTeachernameTv = null;
        target.doneTypeTv = null;
        target.showBigTimeTv = null;
        target.lessonMsgRlayout = null;
        target.replayTv = null;
        target.evaluateTv = null;
        target.pagerTabstrip = null;
        target.pager = null;
        target.mErrorLayout = null;
    }
}

package com.cylarel.app.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.widget.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

public class DoneLessonDetailActivity$$ViewBinder<T extends DoneLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs when ButterKnife.bind is called, which the activity does right after setContentView, so
     * every id below must exist in that layout.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the inflated layout. The quoted field
        // name appears in that error message.
        view = (View) finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        // castView throws if the found view is not of the field's declared type, again naming the
        // field.
        target.toolbarLeftImg = (ImageView) finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        target.toolbarTitleTv = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        target.toolbarRightImg = (ImageView) finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
        target.toolbarRightTv = (TextView) finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.header_lesson_name_tv, "field 'headerLessonNameTv'");
        target.headerLessonNameTv = (TextView) finder.castView(view, R.id.header_lesson_name_tv, "field 'headerLessonNameTv'");
        view = (View) finder.findRequiredView(source, R.id.header_imv_photo, "field 'headerImvPhoto'");
        target.headerImvPhoto = (SimpleDraweeView) finder.castView(view, R.id.header_imv_photo, "field 'headerImvPhoto'");
        view = (View) finder.findRequiredView(source, R.id.header_teachername_tv, "field 'headerTeachernameTv'");
        target.headerTeachernameTv = (TextView) finder.castView(view, R.id.header_teachername_tv, "field 'headerTeachernameTv'");
        view = (View) finder.findRequiredView(source, R.id.done_type_tv, "field 'doneTypeTv'");
        target.doneTypeTv = (TextView) finder.castView(view, R.id.done_type_tv, "field 'doneTypeTv'");
        view = (View) finder.findRequiredView(source, R.id.show_big_time_tv, "field 'showBigTimeTv'");
        target.showBigTimeTv = (TextView) finder.castView(view, R.id.show_big_time_tv, "field 'showBigTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.lesson_msg_rlayout, "field 'lessonMsgRlayout'");
        target.lessonMsgRlayout = (RelativeLayout) finder.castView(view, R.id.lesson_msg_rlayout, "field 'lessonMsgRlayout'");
        view = (View) finder.findRequiredView(source, R.id.replay_tv, "field 'replayTv'");
        target.replayTv = (TextView) finder.castView(view, R.id.replay_tv, "field 'replayTv'");
        view = (View) finder.findRequiredView(source, R.id.evaluate_tv, "field 'evaluateTv'");
        target.evaluateTv = (TextView) finder.castView(view, R.id.evaluate_tv, "field 'evaluateTv'");
        view = (View) finder.findRequiredView(source, R.id.pager_tabstrip, "field 'pagerTabstrip'");
        target.pagerTabstrip = (PagerSlidingTabStrip) finder.castView(view, R.id.pager_tabstrip, "field 'pagerTabstrip'");
        view = (View) finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
        view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    }

    /**
     * Clears every bound field so the activity no longer holds its views after unbinding. A view
     * field used after this point is null.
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

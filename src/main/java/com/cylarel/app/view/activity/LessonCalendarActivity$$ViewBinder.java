/*
 * Copies each of the fourteen views in the activity's layout into the matching field of a
 * LessonCalendarActivity, and later clears those fields. bind looks up each id with
 * findRequiredView, which fails with the quoted field description if the layout lacks that id.
 * castView then converts the view to the field's declared type. unbind nulls the same fields in
 * the same order, so the ids and field names here must stay in step with the @Bind annotations on
 * the activity.
 */
package com.cylarel.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.widget.LessonCalendarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LessonCalendarActivity$$ViewBinder<T extends LessonCalendarActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single view local is reused for every lookup. The quoted strings are used only in error
     * messages, naming the field that could not be found or cast.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'myToolbar'");
        target.myToolbar = finder.castView(view, R.id.toolbar, "field 'myToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
        target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
        view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
        target.calendarCenter = finder.castView(view, R.id.calendarCenter, "field 'calendarCenter'");
        view = finder.findRequiredView(source, R.id.last_month, "field 'lastMonth'");
        target.lastMonth = finder.castView(view, R.id.last_month, "field 'lastMonth'");
        view = finder.findRequiredView(source, R.id.last_month_img, "field 'lastMonthImg'");
        target.lastMonthImg = finder.castView(view, R.id.last_month_img, "field 'lastMonthImg'");
        view = finder.findRequiredView(source, R.id.last_month_tv, "field 'lastMonthTv'");
        target.lastMonthTv = finder.castView(view, R.id.last_month_tv, "field 'lastMonthTv'");
        view = finder.findRequiredView(source, R.id.next_month, "field 'nextMonth'");
        target.nextMonth = finder.castView(view, R.id.next_month, "field 'nextMonth'");
        view = finder.findRequiredView(source, R.id.next_month_img, "field 'nextMonthImg'");
        target.nextMonthImg = finder.castView(view, R.id.next_month_img, "field 'nextMonthImg'");
        view = finder.findRequiredView(source, R.id.next_month_tv, "field 'nextMonthTv'");
        target.nextMonthTv = finder.castView(view, R.id.next_month_tv, "field 'nextMonthTv'");
        view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
        target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    }

    /**
     * Only the activity's references are dropped; the views themselves are untouched. Code running
     * after unbind must not read any of these fields.
     */
    @Override
    public void unbind(T target) {
        target.myToolbar = null;
        target.toolbarLeftImg = null;
        target.toolbarTitleTv = null;
        target.toolbarRightImg = null;
        target.toolbarRightTv = null;
        target.calendarCenter = null;
        target.lastMonth = null;
        target.lastMonthImg = null;
        target.lastMonthTv = null;
        target.nextMonth = null;
        target.nextMonthImg = null;
        target.nextMonthTv = null;
        target.calendar = null;
        target.mRecyclerView = null;
    }
}

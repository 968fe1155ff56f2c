/*
 * Shows the lessons of one calendar day as rows of the lesson item layout. convert fills the
 * teacher name, start time, course name and avatar from each bean and tags the preview button with
 * the courseware id. The adapter is itself the button's click listener, and onClick passes that
 * tag to the calendar screen's openPdf through its static instance.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.bean.CalendarDayDetailBean;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.activity.LessonCalendarActivity;

import java.text.SimpleDateFormat;

/**
 * 日历当天课程. Rows look like the upcoming-lesson rows; the preview button opens the courseware
 * through LessonCalendarActivity.openPdf.
 */
public class CalendarLessonAdapter extends BaseQuickAdapter<CalendarDayDetailBean.DataBean> implements View.OnClickListener {

    public CalendarLessonAdapter(Context context) {
        super(context, R.layout.adapter_lesson_wait_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, CalendarDayDetailBean.DataBean bean) {
        holder.applyFont(new int[]{R.id.time_tv, R.id.lesson_name_tv, R.id.show_teachername_tv, R.id.preparation_btn}, "Tv");

        // Same format as the other lesson rows: the weekday follows the default locale.
        String timestr = new SimpleDateFormat("yyyy-MM-dd E HH:mm").format(bean.getClassStartDate());
        String courseName = bean.getCourseName();
        if (StringUtils.isEmpty(courseName)) {
            // A missing course name shows a placeholder instead of an empty field.
            courseName = "未知课程";
        }
        // A missing English name shows "Anonymous". Every ".pdf" in the course name is removed, so
        // "Unit 3.pdf" shows as "Unit 3".
        holder.setText(R.id.show_teachername_tv, StringUtils.isEmpty(bean.getTeacherEnglish()) ? "Anonymous" : bean.getTeacherEnglish())
                .setText(R.id.time_tv, timestr)
                .setText(R.id.lesson_name_tv, courseName.replace(".pdf", ""))
                .setImageUrl(R.id.imv_photo, bean.getAvatar())
                .setOnClickListener(R.id.preparation_btn, bean.getCoursewareId(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preparation_btn:
                // The tag is the courseware URL; openPdf rejects an empty or non-http one.
                String url = (String) v.getTag();
                // The static instance is null when the calendar screen is gone, and the tap then
                // does nothing.
                if (LessonCalendarActivity.instance != null) {
                    LessonCalendarActivity.instance.openPdf(url);
                }
                break;
            default:
                break;
        }
    }
}

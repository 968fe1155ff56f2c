/*
 * Binds finished lessons into rows: course name, teacher, start time, a status label, avatar, a
 * replay button and an evaluate button. The replay button's tag is the student URL, opened in
 * WebViewActivity with JavaScript off. The evaluate button's tag is the lesson id, passed to
 * EvaluateActivity while the lesson has no comments yet. onClick casts these tags back, so each
 * tag's type must match the cast there.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.DoneBean;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.activity.EvaluateActivity;
import com.cylarel.app.view.activity.WebViewActivity;

import java.text.SimpleDateFormat;

/**
 * 已完成课程
 */
public class LessonDoneAdapter extends BaseQuickAdapter<DoneBean.DataBean.DoneListBean> implements View.OnClickListener {

    public LessonDoneAdapter(Context context) {
        super(context, R.layout.adapter_lesson_done_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DoneBean.DataBean.DoneListBean bean) {
        // Only the first row shows the top divider; the else branch hides it again on recycled
        // rows.
        if (position == 0) {

            holder.setVisible(R.id.divide_view_line0, true);
        } else {

            holder.setVisible(R.id.divide_view_line0, false);
        }

        holder.applyFont(new int[]{R.id.done_lessonname_tv, R.id.done_teacher_name_tv, R.id.done_type_tv, R.id.done_time_tv, R.id.repeat_btn, R.id.evaluate_btn}, "Tv");
        int status = bean.getStatus();
        // The pattern gives the date, the abbreviated weekday in the default locale and a 24-hour
        // time.
        String timestr = new SimpleDateFormat("yyyy-MM-dd E HH:mm").format(bean.getClassStartDate());
        // Status codes 1 to 6 map to completed, leave, late, absent, cancelled and rescheduled;
        // any other value leaves the label empty.
        String type = "";
        if (status == 1) {
            type = "完成";
        } else if (status == 2) {
            type = "请假";
        } else if (status == 3) {
            type = "迟到";
        } else if (status == 4) {
            type = "缺席";
        } else if (status == 5) {
            type = "取消";
        } else if (status == 6) {
            type = "重新安排";
        }

        String courseName = bean.getCourseName();
        if (StringUtils.isEmpty(courseName)) {
            courseName = "未知课程";
        }
        // Every ".pdf" in the course name is removed, so "Unit1.pdf" shows as "Unit1"; an empty
        // teacher name shows as "Anonymous".
        holder.setText(R.id.done_lessonname_tv, courseName.replace(".pdf", ""))
                    .setText(R.id.done_teacher_name_tv, StringUtils.isEmpty(bean.getTeacherEnglish()) ? "Anonymous" : bean.getTeacherEnglish())
                    .setText(R.id.done_time_tv, timestr)
                    .setText(R.id.done_type_tv, type)
                    .setImageUrl(R.id.imv_donephoto, bean.getAvatar())
                    .setOnClickListener(R.id.repeat_btn, bean.getStudentUrl(),this);

         //是否已经评价了
        LogUtil.log("haveComments===========",""+"=====" + bean.getHaveComments());
        // A value of 0 means not yet evaluated. Any other value gets the greyed "已评" style and is
        // given null as listener instead of this adapter.
        if (bean.getHaveComments()==0){
            holder.setText(R.id.evaluate_btn, "评价")
                            .setTextColor(R.id.evaluate_btn, context.getResources().getColor(R.color.app_main_color))
                            .setBackgroundRes(R.id.evaluate_btn, R.drawable.shape_bespeak)
                            .setOnClickListener(R.id.evaluate_btn,bean.getId(),this);
        }else{
            holder.setText(R.id.evaluate_btn, "已评")
                            .setTextColor(R.id.evaluate_btn, context.getResources().getColor(R.color.color_dddddd))
                            .setBackgroundRes(R.id.evaluate_btn, R.drawable.shape_gray)
                            .setOnClickListener(R.id.evaluate_btn, bean.getId(), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.repeat_btn:
                // A null or empty URL gives a toast instead of opening the page.
                String url = (String) v.getTag();
                if (!StringUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.putExtra("isSupportJS",false);//不支持javascript交互
                    intent.putExtra("Url",url);
                    intent.putExtra("Title","课程回放");
                    intent.setClass(context, WebViewActivity.class);
                    context.startActivity(intent);
                }else{
                    AppContext.showToast("您要访问的课程回放不存在！");
                }
                break;

            case R.id.evaluate_btn:    // 评价这门课程
                // The tag is unboxed to int, so a non-Integer tag throws; an id of -1 is treated
                // as no lesson and nothing opens.
                String id = ""+(int)v.getTag();
                if (!StringUtils.isEmpty(id) && !id.equals("-1")) {
                    Intent intent = new Intent();
                    intent.putExtra("lessonId", id);
                    intent.setClass(context, EvaluateActivity.class);
                    context.startActivity(intent);
                }
                break;
            default:
                break;

        }
    }

}

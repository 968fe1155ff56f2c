/*
 * Binds upcoming lessons into rows with start time, course name, teacher and avatar, and wires a
 * preparation button whose tag is the courseware id. A click hands that id to the static
 * LessonWaitFragment.instance to open the courseware.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.bean.WaitBean;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.fragment.LessonWaitFragment;

import java.text.SimpleDateFormat;

/**
 * 待上课程
 */
public class LessonWaitAdapter extends BaseQuickAdapter<WaitBean.DataBean.TobeBean> implements View.OnClickListener {

    public LessonWaitAdapter(Context context) {
        super(context,R.layout.adapter_lesson_wait_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, WaitBean.DataBean.TobeBean bean) {
        holder.applyFont(new int[]{R.id.time_tv, R.id.lesson_name_tv, R.id.show_teachername_tv, R.id.preparation_btn}, "Tv");

        String timestr = new SimpleDateFormat("yyyy-MM-dd E HH:mm").format(bean.getClassStartDate());
        String classnameStr = bean.getCourseName();
        if (StringUtils.isEmpty(classnameStr)) {
            classnameStr = "未知课程";
        }
        // The name is trimmed only for the emptiness test, so a blank name becomes "Anonymous"
        // while a real one is shown untrimmed; a null name throws at trim.
        holder.setText(R.id.show_teachername_tv, StringUtils.isEmpty(bean.getTeacherEnglish().trim()) ? "Anonymous" : bean.getTeacherEnglish())
                .setText(R.id.time_tv,timestr)
                .setText(R.id.lesson_name_tv, classnameStr.replace(".pdf", ""))
                .setImageUrl(R.id.imv_photo,bean.getAvatar())
                .setOnClickListener(R.id.preparation_btn,bean.getCoursewareId(),this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.preparation_btn:
                // The tag is cast to String, so the courseware id must be a String; when no
                // fragment instance is set, the click does nothing.
                String fileId = (String) v.getTag();
                if (LessonWaitFragment.instance != null) {
                    LessonWaitFragment.instance.openCourseware(fileId);//打开文件
                }
                break;
            default:
                break;

        }
    }
}

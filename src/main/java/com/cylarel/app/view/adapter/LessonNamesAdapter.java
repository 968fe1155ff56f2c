/*
 * Lists the courses of a pending order, each row showing a count such as "x3", the course name,
 * and a gift marker only when the course is a gift.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.bean.PendingPayOrderBean;

public class LessonNamesAdapter extends BaseQuickAdapter<PendingPayOrderBean.CourseBean> implements View.OnClickListener {

    private Drawable giftIcon;
    public LessonNamesAdapter(Context context) {
        super(context, R.layout.list_lesson_names_item);
        // Bounds come from the drawable's minimum size; a Drawable's bounds start empty, so
        // without them it would draw nothing.
        giftIcon = context.getResources().getDrawable(R.drawable.free_gift_icon);
        giftIcon.setBounds(0, 0, giftIcon.getMinimumWidth(), giftIcon.getMinimumHeight());
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, PendingPayOrderBean.CourseBean bean) {
        holder.setText(R.id.lesson_number_tv, "x" + bean.getNumber())
                    .applyFont(new int[]{R.id.lesson_number_tv,R.id.lesson_name}, "Tv")
                    .setText(R.id.lesson_name, bean.getCourseName())
                    .setVisible(R.id.free_gift_img, bean.isGift());
    }

    /**
     * The switch has no cases, so any click is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }
}

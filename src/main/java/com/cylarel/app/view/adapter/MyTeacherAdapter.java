/*
 * Binds one card per teacher: English name, address, avatar, three counts and three text sections
 * for school, introduction and review. Counts become text by appending an empty string, so 12
 * shows as "12". Each text section falls back to "无" when empty, while name and address are shown
 * as given.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.bean.MyTeacherBean;
import com.cylarel.app.update.StringUtils;

public class MyTeacherAdapter extends BaseQuickAdapter<MyTeacherBean.DataBean> implements View.OnClickListener {

    public MyTeacherAdapter(Context context) {
        super(context, R.layout.list_my_teacher_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, MyTeacherBean.DataBean bean) {
        // applyFont is given every text view id of the card, including those this method does not
        // fill.
        holder.setText(R.id.teacher_name_tv,bean.getEnglishName())
                    .applyFont(new int[]{R.id.teacher_name_tv, R.id.address_tv, R.id.tv1, R.id.tv2, R.id.tv3,R.id.tv4, R.id.show_pending_payment_tv/*方框里面的数据*/, R.id.pending_payment_tv,
                            R.id.show_pendend_payment_tv,R.id.pendend_payment_tv,R.id.show_cancel_pay_tv,R.id.cancel_pay_tv,R.id.show_graduation_tv,R.id.graduation_tv,
                            R.id.show_teacher_tv,R.id.teacher_tv,R.id.show_comment_tv,R.id.comment_tv}, "Tv")
                    .setText(R.id.show_pending_payment_tv,bean.getKeshiedNum()+"")
                    .setText(R.id.address_tv, bean.getAddress())
                    .setText(R.id.show_pendend_payment_tv,bean.getStudentNum()+"")
                    .setText(R.id.show_cancel_pay_tv,bean.getDayNum()+"")
                    .setImageUrl(R.id.imv_photo,bean.getAvator())
                    .setText(R.id.graduation_tv,StringUtils.isEmpty(bean.getSchool()) ? "无" : bean.getSchool())
                    .setText(R.id.teacher_tv, StringUtils.isEmpty(bean.getIntro()) ? "无" : bean.getIntro())
                    .setText(R.id.comment_tv, StringUtils.isEmpty(bean.getBeilePingyu()) ? "无" : bean.getBeilePingyu());

    }

    /**
     * The switch has no cases and convert registers no listener, so clicks do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;

        }
    }
}

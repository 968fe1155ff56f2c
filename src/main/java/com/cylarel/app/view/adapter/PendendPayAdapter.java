/*
 * Binds paid orders into the same order-item layout used for pending and cancelled orders, with a
 * struck-through original price, the current price and a success status. Both action buttons and
 * divide_view_line2 are hidden and no listener is attached, so the rows only display data and
 * onClick has no body.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.bean.PendingPayBean;

import java.text.DecimalFormat;

public class PendendPayAdapter extends BaseQuickAdapter<PendingPayBean.ListBean> implements View.OnClickListener {


    public PendendPayAdapter(Context context) {
        super(context, R.layout.adapter_my_order_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, PendingPayBean.ListBean bean) {
        holder.applyFont(new int[]{R.id.user_name_tv,R.id.pay_state_tv, R.id.lesson_name_tv, R.id.original_price_tv,
                R.id.current_price_tv,R.id.pay_order_btn,R.id.cancel_order_btn}, "Tv");
        // Only the first row shows view11; setting it in both branches clears the state a recycled
        // first row would leave behind.
        if (position == 0) {
            holder.setVisible(R.id.view11, true);
            holder.setVisible(R.id.divide_view_line22, true);
        } else {
            holder.setVisible(R.id.view11, false);
            holder.setVisible(R.id.divide_view_line22, true);
        }
        // Two fixed decimals with at least one integer digit: 7 formats as "7.00" and 19.999 as
        // "20.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        holder.setImageUrl(R.id.avatar_img,bean.getAvatar()).setStrikeThrough(R.id.original_price_tv, 1)
                .setText(R.id.user_name_tv,bean.getUserName())
                .setText(R.id.lesson_name_tv,bean.getCourseName())
                .setText(R.id.original_price_tv,"原价¥" + df.format(bean.getGoodsAmount()))
                .setText(R.id.current_price_tv,"现价¥" + df.format(bean.getOrderAmount()))
                .setText(R.id.pay_state_tv,context.getResources().getString(R.string.order_sucess_text))
                .setTextColor(R.id.pay_state_tv,context.getResources().getColor(R.color.text_color_gray))
                .setVisible(R.id.pay_order_btn,false)
                .setVisible(R.id.cancel_order_btn,false)
                .setVisible(R.id.divide_view_line2, false)
                .setVisible(R.id.view0, true)
                .setVisible(R.id.divide_view_line3, false);

    }

    @Override
    public void onClick(View v) {

    }
}

package com.cylarel.app.view.adapter;

import android.content.Context;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.bean.PendingPayBean;

import java.text.DecimalFormat;

/**
 * Rows for paid orders. They use the same layout as the other order adapters, but false is passed
 * for both buttons and no listener is registered, so onClick has nothing to handle.
 */
public class PendendPayAdapter extends BaseQuickAdapter<PendingPayBean.ListBean> implements View.OnClickListener {


    public PendendPayAdapter(Context mContext) {
        super(mContext, R.layout.adapter_my_order_item);
    }

    @Override
    protected void a(BaseViewHolder holder, int position, PendingPayBean.ListBean bean) {
        holder.a(new int[]{R.id.user_name_tv,R.id.pay_state_tv, R.id.lesson_name_tv, R.id.original_price_tv,
                R.id.current_price_tv,R.id.pay_order_btn,R.id.cancel_order_btn}, "Tv");
        // Only the first row passes true for view11. divide_view_line22 gets true either way.
        if (position == 0) {
            holder.a(R.id.view11, true);
            holder.a(R.id.divide_view_line22, true);
        } else {
            holder.a(R.id.view11, false);
            holder.a(R.id.divide_view_line22, true);
        }
        // Always two decimals: 12.5 shows as "12.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        holder.a(R.id.avatar_img,bean.getAvatar()).a(R.id.original_price_tv, 1)
                .a(R.id.user_name_tv,(CharSequence) bean.getUserName())
                .a(R.id.lesson_name_tv,(CharSequence) bean.getCourseName())
                .a(R.id.original_price_tv,(CharSequence) ("原价¥" + df.format(bean.getGoodsAmount())))
                .a(R.id.current_price_tv,(CharSequence) ("现价¥" + df.format(bean.getOrderAmount())))
                .a(R.id.pay_state_tv,(CharSequence) g_3.getResources().getString(R.string.order_sucess_text))
                .e(R.id.pay_state_tv,g_3.getResources().getColor(R.color.text_color_gray))
                .a(R.id.pay_order_btn,false)
                .a(R.id.cancel_order_btn,false)
                .a(R.id.divide_view_line2, false)
                .a(R.id.view0, true)
                .a(R.id.divide_view_line3, false);

    }

    @Override
    public void onClick(View v) {

    }
}

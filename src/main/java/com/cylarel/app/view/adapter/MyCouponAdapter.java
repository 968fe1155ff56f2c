/*
 * Binds voucher rows: a fixed title, the coupon name or "-" when empty, and the amount as text,
 * coloured by status. Status 0 gets the main colours and the selected bottom image; any other
 * status is greyed out. A boxed selected flag is kept with a getter and setter and starts false.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;

import com.cylarel.app.R;
import com.cylarel.app.bean.MyCouponBean;
import com.cylarel.app.update.StringUtils;

/**
 *  代金券
 */
public class MyCouponAdapter extends BaseQuickAdapter<MyCouponBean.DataBean> {

    private BaseViewHolder holder;
    private boolean enabled = true;

    public Boolean getSelected() {
        return selected;
    }

    /**
     * Takes a boxed Boolean, so null is accepted and later returned by getSelected.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    private Boolean selected = false;

    public MyCouponAdapter(Context context) {
        super(context, R.layout.list_cell_coupon_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, MyCouponBean.DataBean bean) {
        holder.setText(R.id.coupon_name,"代金券")
                    .applyFont(new int[]{R.id.coupon_name, R.id.instruction_tv,R.id.money_symbol_tv, R.id.coupon_amount_tv, R.id.money_discount_tv, R.id.coupon_validity_tv}, "Tv")
                    .setText(R.id.instruction_tv,StringUtils.isEmpty(bean.getCouponName()) ? "-" : bean.getCouponName())
                    .setText(R.id.coupon_amount_tv, bean.getAmount() + "");

        // Both branches set the same four text colours and the bottom image, so a recycled row
        // coming from the other status is fully repainted.
        if (bean.getStatus() == 0) {
            holder.setTextColorRes(R.id.coupon_name,R.color.main_black).setTextColorRes(R.id.instruction_tv, R.color.text_click_color_gray)
              .setTextColorRes(R.id.coupon_amount_tv,R.color.app_main_color).setTextColorRes(R.id.money_symbol_tv,R.color.app_main_color)
              .setImageResource(R.id.coupon_bottom_img,R.drawable.coupon_bottom_select);
        } else {
            holder.setTextColorRes(R.id.coupon_name,R.color.color_d0d0d0).setTextColorRes(R.id.instruction_tv, R.color.color_d0d0d0)
                    .setTextColorRes(R.id.coupon_amount_tv,R.color.color_d0d0d0).setTextColorRes(R.id.money_symbol_tv,R.color.color_d0d0d0)
                    .setImageResource(R.id.coupon_bottom_img,R.drawable.coupon_bottom_unselect);
        }
    }
}

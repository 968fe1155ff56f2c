/*
 * Binds unpaid orders into the shared order-item layout with prices and a pending status, and
 * routes its two buttons through onClick. The pay button's tag is the order id, sent as a string
 * extra to WaitPayLessonDetailActivity. The other button opens a dialog offering to dial a fixed
 * service number, and DialPhoneListener either calls it or opens it in a dialer.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.bean.PendingPayBean;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.activity.WaitPayLessonDetailActivity;

import java.text.DecimalFormat;

public class PendingPayAdapter extends BaseQuickAdapter<PendingPayBean.ListBean> implements View.OnClickListener {

    public PendingPayAdapter(Context context) {
        super(context,R.layout.adapter_my_order_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, PendingPayBean.ListBean bean) {
        holder.applyFont(new int[]{R.id.user_name_tv,R.id.pay_state_tv, R.id.lesson_name_tv, R.id.original_price_tv,
                R.id.current_price_tv,R.id.pay_order_btn,R.id.cancel_order_btn}, "Tv");
        // view11 is shown only on the first row and hidden otherwise, which matters because rows
        // are recycled.
        if (position == 0) {
            holder.setVisible(R.id.view11, true);
            holder.setVisible(R.id.divide_view_line22, true);
        } else {
            holder.setVisible(R.id.view11, false);
            holder.setVisible(R.id.divide_view_line22, true);
        }
        // Two fixed decimals with at least one integer digit, so 12.5 shows as "12.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        holder.setImageUrl(R.id.avatar_img,bean.getAvatar()).setStrikeThrough(R.id.original_price_tv, 1)
                .setText(R.id.user_name_tv,bean.getUserName())
                .setText(R.id.lesson_name_tv,bean.getCourseName())
                .setText(R.id.original_price_tv,"原价¥" + df.format(bean.getGoodsAmount()))
                .setText(R.id.current_price_tv,"现价¥" + df.format(bean.getOrderAmount()))
                .setText(R.id.pay_state_tv,context.getResources().getString(R.string.pending_pay_text))
                .setOnClickListener(R.id.pay_order_btn,bean.getOrderId(),this)
                .setOnClickListener(R.id.cancel_order_btn,this)
                .setVisible(R.id.divide_view_line2, true)
                .setVisible(R.id.view0, true)
                .setVisible(R.id.divide_view_line3, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_order_btn:
                Intent intent = new Intent();
                // The tag is unboxed twice, for the log and for the extra; a non-Integer tag
                // throws before the activity starts. An order id of 42 is sent as the extra "42".
                LogUtil.log("(int)v.getTag()"," // " + (int)v.getTag());
                intent.putExtra("orderId", (int)v.getTag() + "");
                intent.setClass(context, WaitPayLessonDetailActivity.class);
                context.startActivity(intent);
                break;

            case R.id.cancel_order_btn:
                CommonDialog dialog;
                // widthMode is static, so it is set before the dialog is created and stays
                // MODE_DEFAULT for later dialogs until changed.
                CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
                String phoneNumber = "400-1234-567";
                dialog = DialogFactory.createDialogNotCanceledOnTouch(context);
                dialog.setHtmlMessage("<font color=\"#0078d7\">" + phoneNumber + "</font>");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("拨打", new DialPhoneListener());
                dialog.show();
                break;
            default:
                break;

        }
    }

    /**
     * Dials through ACTION_CALL only when the package from NetworkUtils.getPackageName holds
     * CALL_PHONE and the SIM is ready; otherwise ACTION_VIEW on the tel: URI shows the number in a
     * dialer without calling. The dialog is dismissed after the activity is started.
     */
    class DialPhoneListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Intent intent ;
            if(context.getPackageManager().checkPermission("android.permission.CALL_PHONE", NetworkUtils.getPackageName(context)) == PackageManager.PERMISSION_GRANTED && tm.getSimState() == TelephonyManager.SIM_STATE_READY){
                intent =  new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
            }else{
                intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4001234567"));
            }
            context.startActivity(intent);
            dialog.dismiss();
        }
    }

}

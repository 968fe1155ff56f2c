/*
 * Binds cancelled orders into rows of the shared order-item layout, with prices, a cancelled
 * status, a repurchase button and a delete button. The repurchase button opens a dialog offering
 * to dial a fixed service number. The delete button's tag is the row position, which onClick turns
 * into the order id from data. Deletion goes through a confirm dialog, then cancelOrder checks the
 * network and passes the user id, order id and position to ApiEndpoints.deleteOrder with a
 * DeleteOrderCallback.
 */
package com.cylarel.app.view.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.PendingPayBean;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.NetworkUtils;

import java.text.DecimalFormat;

public class CancelOrderAdapter extends BaseQuickAdapter<PendingPayBean.ListBean> implements View.OnClickListener {

    public CancelOrderAdapter(Context context) {
        super(context, R.layout.adapter_my_order_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, PendingPayBean.ListBean bean) {
        holder.applyFont(new int[]{R.id.user_name_tv,R.id.pay_state_tv, R.id.lesson_name_tv, R.id.original_price_tv, R.id.current_price_tv,R.id.pay_order_btn,R.id.cancel_order_btn}, "Tv");
        // Rows are recycled, so both branches set view11 explicitly: only the first row shows it,
        // and divide_view_line22 is shown either way.
        if (position == 0) {
            holder.setVisible(R.id.view11, true);
            holder.setVisible(R.id.divide_view_line22, true);
        } else {
            holder.setVisible(R.id.view11, false);
            holder.setVisible(R.id.divide_view_line22, true);
        }
        // The pattern keeps at least one integer digit and exactly two decimals, so 12.5 formats
        // as "12.50" and 0.5 as "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        // The two buttons get different tags: the first gets the order id, the second the row
        // position, which onClick reads back to look the order up in data.
        holder.setImageUrl(R.id.avatar_img,bean.getAvatar()).setStrikeThrough(R.id.original_price_tv, 1)
                .setText(R.id.user_name_tv,bean.getUserName())
                .setText(R.id.lesson_name_tv,bean.getCourseName())
                .setText(R.id.original_price_tv,"原价¥" + df.format(bean.getGoodsAmount()))
                .setText(R.id.current_price_tv,"现价¥" + df.format(bean.getOrderAmount()))
                .setText(R.id.pay_state_tv,context.getResources().getString(R.string.cancel_order_text))
                .setTextColor(R.id.pay_state_tv,context.getResources().getColor(R.color.text_color_gray))
                .setText(R.id.pay_order_btn,context.getResources().getString(R.string.repurchase))
                .setText(R.id.cancel_order_btn,context.getResources().getString(R.string.delete))
                .setOnClickListener(R.id.pay_order_btn,bean.getOrderId(),this)
                .setOnClickListener(R.id.cancel_order_btn,position,this)
                .setVisible(R.id.divide_view_line2, true)
                .setVisible(R.id.view0, true)
                .setVisible(R.id.divide_view_line3, false);
    }

    @Override
    public void onClick(View v) {
        CommonDialog dialog;
        switch (v.getId()){
            case R.id.pay_order_btn://拨打电话
                // widthMode is static, so this narrow width stays in effect for later dialogs
                // until something sets it again, as showDeleteDialog does.
                CommonDialog.widthMode = CommonDialog.MODE_NARROW;
                String phoneNumber = "400-1234-567";
                dialog = DialogFactory.createDialogNotCanceledOnTouch(context);
                dialog.setHtmlMessage("<font color=\"#0078d7\">" + phoneNumber + "</font>");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("拨打", new DialPhoneListener());
                dialog.show();
                break;

            case R.id.cancel_order_btn:
                // The tag is unboxed, so a null or non-Integer tag throws here. It is passed to
                // data.get as a position, so it must still be in range when the click arrives.
                int position = (int) v.getTag();
                showDeleteDialog(position,""+data.get(position).getOrderId());
                break;
            default:
                break;

        }
    }
    //对话框
    private void showDeleteDialog(final int position,final String orderId) {
        // Confirms before deleting. Position and order id are captured as finals so the positive
        // button's listener can hand them to cancelOrder later.
        CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
        CommonDialog dialog = DialogFactory
                .createDialogNotCanceledOnTouch(context);
        dialog.setHtmlMessage(R.string.del_order_text);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(position,orderId);
            }
        });
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }

    /**
     * With no network only a toast is shown and nothing is sent. Otherwise the request carries the
     * logged-in user's id, and the callback receives this adapter and the position.
     */
    private void cancelOrder(final int position,final String orderId) {
        LogUtil.log("position == " + position + " // orderId == " + orderId);
        if (NetworkUtils.isNetworkAvailable()) {
            ApiEndpoints.deleteOrder(AppContext.getInstance().loadUser().getUserId(), orderId, new DeleteOrderCallback(this, position));
        } else {
            AppContext.showToast("网络未连接，请检查网络！");
        }

    }

    class DialPhoneListener implements
            DialogInterface.OnClickListener {
        @TargetApi(Build.VERSION_CODES.M)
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

/*
 * Screen where the user picks a payment channel for an order and then sees the result. onCreate
 * binds the views, reads the order's id, number, coupon, amount, name and time from the launching
 * Intent, and shows the amount. A tap on a channel layout disables that layout and sends
 * ApiEndpoints.payOrder with the channel's type string. The outcome comes back through
 * onActivityResult, which re-enables the channels and then either opens PaySucessActivity and
 * closes this screen or shows a message dialog. The static activeInstance and the shared
 * ActivityStack hold this activity from onCreate until onDestroy.
 */
package com.cylarel.app.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

public class SelectPayModeActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.pending_amount_tv)
    TextView pendingAmountTv;
    @Bind(R.id.pay_alipay_layout)
    RelativeLayout payAlipayLayout;
    @Bind(R.id.pay_weixin_layout)
    RelativeLayout payWeixinLayout;
    @Bind(R.id.waiting_pay_tv)
    TextView waitingPayTv;
    @Bind(R.id.pay_mode_const)
    TextView payModeConst;
    @Bind(R.id.alibaba_pay_tv)
    TextView alibabaPayTv;
    @Bind(R.id.wahtchar_pay_tv)
    TextView wahtcharPayTv;
    /**
     * The order fields are filled from Intent extras in initViews. A missing String extra stays
     * null and is passed on as it is, both to payOrder and to the success screen.
     */
    private String couponId;
    String orderNumber;
    /**
     * Defaults to 0 when the extra is absent, which is shown as ¥0.00.
     */
    double actuallyPaidAmount;
    private String orderId;
    String orderName;
    String orderTime;
    /**
     * Points at the most recently created instance. onDestroy resets it to null.
     */
    public static SelectPayModeActivity activeInstance = null;

    protected static final String logTag = SelectPayModeActivity.class.getSimpleName();
    /**
     * Channel type strings sent to payOrder: wxPayType for a payWeixinLayout tap and alipayPayType
     * for a payAlipayLayout tap.
     */
    private final static String wxPayType = "wx";
    private final static  String alipayPayType = "alipay";

    /**
     * onActivityResult examines the payment result only for this request code.
     */
    static final int payRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_pay_mode);

        // Must follow setContentView, because the binder requires every bound id to exist in the
        // inflated layout.
        ButterKnife.bind(this);

        activeInstance = this;

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        activeInstance = this;
        setTitleName("设置");
        initViews();
        applyFont();

        // The push to ActivityStack here pairs with the finishActivity call in onDestroy.
        ActivityStack.getInstance().push(this);
    }

    private void applyFont() {
        // Only these six text views get the FontManager font; the image views and layouts are left
        // as they are.
        TextView[] textViews = new TextView[]{toolbarTitleTv, pendingAmountTv, wahtcharPayTv, alibabaPayTv, payModeConst, waitingPayTv};
        for (int i = 0; i < textViews.length; i ++) {
            FontManager.getInstance(this).applyFont(textViews[i]);
        }
    }

    private void initViews() {
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarLeftImg.setOnClickListener(this);

        toolbarTitleTv.setText(R.string.settlement_text);
        payAlipayLayout.setOnClickListener(this);
        payWeixinLayout.setOnClickListener(this);
        orderId = getIntent().getStringExtra("orderId");
        orderNumber = getIntent().getStringExtra("orderNumber");
        couponId = getIntent().getStringExtra("couponId");
        actuallyPaidAmount = getIntent().getDoubleExtra("actuallyPaidAmount", 0);
        orderName = getIntent().getStringExtra("orderName");
        orderTime = getIntent().getStringExtra("orderTime");
        // The %.2f format rounds to two decimals: an amount of 12.5 shows as ¥12.50, and 3.456
        // shows as ¥3.46.
        pendingAmountTv.setText("¥" + String.format("%.2f", actuallyPaidAmount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.pay_alipay_layout:
                // Removing the tapped layout's listener stops a double tap from sending a second
                // payOrder. The listener is restored when the network is missing or when
                // onActivityResult runs. The other channel's layout stays clickable in the
                // meantime.
                payAlipayLayout.setOnClickListener(null);
                requestPay(alipayPayType);
                break;
            case R.id.pay_weixin_layout:
                payWeixinLayout.setOnClickListener(null);
                requestPay(wxPayType);
                break;
        }
    }

    /**
     * Shows the wait dialog first. With a connection, the request goes to ApiEndpoints.payOrder,
     * and SelectPayModeCallback receives this activity to handle the reply. Without one, both
     * channel listeners are restored and the dialog is hidden before the toast, which leaves the
     * screen ready for another try.
     */
    private void requestPay(String paymentMethod) {
        _isVisible = true;
        showWaitDialog("订单支付请求中...");
        if (NetworkUtils.isNetworkAvailable()) {
            ApiEndpoints.payOrder(orderId, couponId, paymentMethod, new SelectPayModeCallback(SelectPayModeActivity.this));
        } else {
            payAlipayLayout.setOnClickListener(this);
            payWeixinLayout.setOnClickListener(this);
            hideWaitDialog();
            AppContext.showToast("网络未连接，请检查网络！");
        }
    }

    /**
     * Restores both channel listeners on every return, whatever the request code or result code,
     * so a cancelled or failed payment can be retried. Only requestCode 1 with RESULT_OK is
     * examined further. pay_result is trimmed and then compared case-sensitively: " success "
     * counts as success, but "SUCCESS" falls to the last branch, which shows error_msg and
     * extra_msg joined by a newline.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        payAlipayLayout.setOnClickListener(this);
        payWeixinLayout.setOnClickListener(this);
        if (requestCode == payRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /*
                 * 处理返回的支付结果
                 * result : 支付结果，成功或者失败
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息

                // On success, the order details go to PaySucessActivity. The
                // WaitPayLessonDetailActivity instance is finished if one exists, and this screen
                // finishes too, so going back skips both.
                if (result.trim().equals("success")) {
                    AppContext.showToast("支付成功！");

                    Intent intent = new Intent();
                    intent.setClass(this, PaySucessActivity.class);
                    intent.putExtra("orderNumber", orderNumber);
                    intent.putExtra("actuallyPaidAmount", actuallyPaidAmount);
                    intent.putExtra("orderName", orderName);
                    intent.putExtra("orderTime", orderTime);
                    startActivity(intent);
                    if (WaitPayLessonDetailActivity.instance != null) {
                        WaitPayLessonDetailActivity.instance.finish();
                    }
                    finish();

                } else if (result.trim().equals("cancel")) {
                    showPayMessage("支付已取消");
                } else if (result.trim().equals("fail")) {
                    showPayMessage("支付失败");
                } else {
                    showPayMessage(errorMsg + "\n" + extraMsg);
                }
            }
        }
    }

    public void showPayMessage(String message) {
        // The dialog comes from a factory named for not being cancelable on touch.
        // setCanceledOnTouchOutside(true) is called after it, so a tap outside the dialog closes
        // it as well as the button does.
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(SelectPayModeActivity.this);
        dialog.setHtmlMessage(message);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveButton("确定", new DismissListener());
        dialog.setPositiveButtonBackground(R.drawable.touch_ok_one_btn_bg);
        dialog.show();
    }

    /**
     * Positive-button handler that only dismisses the dialog. The screen stays open so the user
     * can choose a channel again.
     */
    class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared without checking which instance it holds, just before this activity is handed to
        // ActivityStack.finishActivity.
        activeInstance = null;
        ActivityStack.getInstance().finishActivity(this);
    }
}

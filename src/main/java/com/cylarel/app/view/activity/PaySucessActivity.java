/*
 * Shows the result of a finished payment: the order number, paid amount, item name and time come
 * from the launching Intent's extras. The toolbar is set up with a title and a right-hand text
 * button. onCreate must set the layout before ButterKnife binds the fields, and only then can
 * showOrderInfo and styleTextViews use them. Leaving by the right toolbar text or by Back sends
 * the UPDATE_ORDER broadcast before finishing. While alive, the activity records itself in the
 * static instance field and in ActivityStack, and removes itself from both in onDestroy.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.view.base.BaseAppCompatActivity;

/**
 * @Description: 支付成功
 */


public class PaySucessActivity extends BaseAppCompatActivity implements View.OnClickListener{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.trade_amount_tv)
    TextView tradeAmountTv;
    @Bind(R.id.trade_name_tv)
    TextView tradeNameTv;
    @Bind(R.id.trade_time_tv)
    TextView tradeTimeTv;
    @Bind(R.id.trade_order_tv)
    TextView tradeOrderTv;
    @Bind(R.id.pay_sucess_tv)
    TextView paySucessTv;
    @Bind(R.id.trade_amount_const)
    TextView tradeAmountConst;
    @Bind(R.id.trade_name_const)
    TextView tradeNameConst;
    @Bind(R.id.trade_time_const)
    TextView tradeTimeConst;
    @Bind(R.id.trade_order_const)
    TextView tradeOrderConst;


    /**
     * Points at the live screen from onCreate until onDestroy, and is null otherwise. Other code
     * reading it must allow for null.
     */
    public static PaySucessActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_sucess);
        ButterKnife.bind(this);
        instance = this;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Setting only DISPLAY_SHOW_CUSTOM replaces every other display flag, so the action
            // bar's own title and home button are hidden. Only the toolbar's own child views are
            // shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        setTitleName("支付成功");
        showOrderInfo();
        styleTextViews();
        ActivityStack.getInstance().push(this);
    }

    /**
     * 设置字体
     */
    private void styleTextViews() {
        // Lists every TextView in the layout, eleven in all. The ImageViews and the Toolbar are
        // left out because a font only applies to text.
        TextView[] allTextViews = new TextView[]{toolbarTitleTv, tradeOrderTv,tradeTimeTv, tradeAmountTv,tradeNameTv
               ,toolbarRightTv,tradeOrderConst,tradeTimeConst,tradeNameConst,
                tradeAmountConst,paySucessTv};

        for (int i = 0; i < allTextViews.length; i++) {
            FontManager.getInstance(this).applyFont(allTextViews[i]);
        }
    }

    private void showOrderInfo() {
        toolbarLeftImg.setVisibility(View.GONE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarTitleTv.setText(getResources().getString(R.string.pay_result_text));
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText(getResources().getString(R.string.complete_text));
        toolbarRightTv.setOnClickListener(this);

        // Each missing string extra comes back null, and setText(null) shows empty text.
        String orderNumber = getIntent().getStringExtra("orderNumber");
        // A missing amount defaults to 0, which shows as ¥0.00.
        double actuallyPaidAmount = getIntent().getDoubleExtra("actuallyPaidAmount", 0);
        String orderObjectName = getIntent().getStringExtra("orderName");
        String orderTime = getIntent().getStringExtra("orderTime");

        // The amount is rounded to two decimals, so 12.5 shows as ¥12.50 and 3.456 shows as ¥3.46.
        // String.format uses the default locale, so some locales show a comma as the decimal
        // separator.
        tradeAmountTv.setText("¥" + String.format("%.2f", actuallyPaidAmount));
        tradeNameTv.setText(orderObjectName);
        tradeTimeTv.setText(orderTime);
        tradeOrderTv.setText(orderNumber);
    }

    @Override
    public void onClick(View v) {
        // Only the right toolbar text has this listener set, in showOrderInfo, so no other id
        // reaches here.
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                Intent updateOrder = new Intent("com.cylarel.app.action.UPDATE_ORDER");
                sendBroadcast(updateOrder);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back repeats the Done action, so the order update is broadcast whichever way the user
        // leaves. Returning true keeps the default back handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent updateOrder = new Intent("com.cylarel.app.action.UPDATE_ORDER");
            sendBroadcast(updateOrder);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it no longer holds a destroyed activity. It mirrors the
        // assignment made in onCreate.
        instance = null;
        // Hands this activity back to ActivityStack, which it was pushed onto at the end of
        // onCreate.
        ActivityStack.getInstance().finishActivity(this);
    }
}

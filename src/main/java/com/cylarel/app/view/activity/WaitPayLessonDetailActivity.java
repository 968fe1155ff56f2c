/*
 * Shows one order's details and, while the order is unpaid, lets the user pick a coupon and start
 * payment. onCreate binds the views and sets up the toolbar and list. It then fills the screen
 * either from an order bean parked on MainActivity.instance or by fetching the order named by the
 * orderId intent extra. showOrderDetail picks one of three layouts from the pay and order status
 * codes. A coupon choice arrives through onNewIntent, which recomputes the payable sum from
 * orderAmount, and the pay button sends orderId and couponId to the server.
 */
package com.cylarel.app.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.PendingPayOrderBean;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.view.adapter.LessonNamesAdapter;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;

/**
 * 待支付订单详情
 */
public class WaitPayLessonDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    protected static final String TAG = WaitPayLessonDetailActivity.class.getSimpleName();
    /**
     * Static handle to the most recently created instance. It is set in onCreate and cleared in
     * onDestroy, and CallClickListener reads it for the package name. A second instance overwrites
     * it, and the onDestroy of either one clears it.
     */
    public static WaitPayLessonDetailActivity instance = null;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.order_number_tv)
    TextView orderNumberTv;
    @Bind(R.id.show_time_tv)
    TextView showTimeTv;
    @Bind(R.id.lesson_name_tv)
    TextView lessonNameTv;
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @Bind(R.id.original_cost_tv)
    TextView originalCostTv;
    @Bind(R.id.favourable_tv)
    TextView favourableTv;
    @Bind(R.id.current_price_tv)
    TextView currentPriceTv;
    @Bind(R.id.shou_coupon_layout)
    RelativeLayout shouCouponLayout;
    @Bind(R.id.show_coupon_num_tv)
    TextView showCouponNumTv;
    @Bind(R.id.current_price_two_tv)
    TextView currentPriceTwoTv;
    @Bind(R.id.go_pay_btn)
    TextView goPayBtn;
    @Bind(R.id.discount_tv)
    TextView discountTv;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.botoom_layout)
    RelativeLayout botoomLayout;
    @Bind(R.id.pay_stayle_time_layout)
    RelativeLayout payStayleTimeLayout;
    @Bind(R.id.imv_one)
    ImageView imvOne;
    @Bind(R.id.show_totalmoney_tv)
    TextView showTotalmoneyTv;
    @Bind(R.id.show_coupon_tv)
    TextView showCouponTv;
    @Bind(R.id.show_name_layout)
    RelativeLayout showNameLayout;
    @Bind(R.id.show_money_rlayout)
    RelativeLayout showMoneyLayout;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.header_imv_photo)
    SimpleDraweeView headerImvPhoto;
    @Bind(R.id.show_pay_status)
    TextView showPayStatus;
    @Bind(R.id.show_pay_style_tv)
    TextView showPayStyleTv;
    @Bind(R.id.show_pay_time_tv)
    TextView showPayTimeTv;
    @Bind(R.id.again_apply_tv)
    TextView againApplyTv;
    @Bind(R.id.pay_style_tv)
    TextView payStyleTv;
    @Bind(R.id.pay_time_tv)
    TextView payTimeTv;
    /**
     * Filled with the order's course list in showOrderDetail; its item count also sets the list's
     * height.
     */
    private LessonNamesAdapter adapter;
    /**
     * Set only by showUnpaidOrder, and used by onNewIntent as the base to subtract the coupon
     * from. It stays 0 until an unpaid order has been shown.
     */
    private double orderAmount;
    /**
     * Stays 0 until onNewIntent delivers a coupon, so the first unpaid rendering shows a discount
     * of 0.00.
     */
    private double couponAmount;
    /**
     * Replaced by the orderId intent extra in initViews and then by the order's own id in
     * showOrderDetail. The pay button refuses to proceed while it is empty.
     */
    String orderId = "";
    String orderSn = "";
    /**
     * The amount still owed after the coupon. onNewIntent stores it clamped at 0, while
     * showUnpaidOrder clamps only the displayed text.
     */
    double payableAmount = 0;
    /**
     * Becomes the couponId extra of the latest onNewIntent, or null if that intent lacks it.
     * payOrder sends it as it is.
     */
    String couponId = "";

    /**
     * The order of steps matters: layout first, then binding, then the toolbar, so that initViews
     * and applyTextStyles find every field already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_pay_lesson_detail_layout);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With DISPLAY_SHOW_CUSTOM as the only display option, the default title is not drawn,
            // and toolbarTitleTv carries the heading.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // Published before initViews, which may already fill the screen from a parked order.
        instance = this;
        initViews();

        applyTextStyles();
        // Registers with ActivityStack; onDestroy removes this same activity through
        // finishActivity.
        ActivityStack.getInstance().push(this);
    }

    /**
     * Runs each listed text view through FontManager one at a time. A new TextView field only gets
     * the font if it is added to this array.
     */
    private void applyTextStyles() {
        TextView[] textViews = new TextView[]{
                toolbarTitleTv, toolbarRightTv, orderNumberTv, showTimeTv, lessonNameTv, originalCostTv,
                favourableTv, currentPriceTv, nameTv, showCouponNumTv, currentPriceTwoTv, goPayBtn, discountTv, showCouponTv,
                showPayStatus, showTotalmoneyTv, showPayStyleTv, showPayTimeTv, payStyleTv, payTimeTv, againApplyTv
        };
        for (TextView item : textViews) {
            FontManager.getInstance(this).applyFont(item);
        }
    }

    private void initViews() {

        showTimeTv.setVisibility(View.GONE);//倒计时视图GONE
        // getStringExtra returns null when the caller sent no orderId.
        orderId = getIntent().getStringExtra("orderId");
        toolbarTitleTv.setText("订单详情");
        toolbarLeftImg.setOnClickListener(this);
        toolbarRightTv.setVisibility(View.GONE);
        //拨打带有本地的电话
        toolbarRightImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setImageResource(R.drawable.call_icon);
        toolbarRightImg.setOnClickListener(this);

        adapter = new LessonNamesAdapter(this);
        // The list is used as a fixed display: moving during loading, load-more and
        // pull-to-refresh are all turned off below.
        mRecyclerView.setIsNotMove(true);//当加载更多或者下拉刷新的时候，当前的界面是否可以移动
        mRecyclerView.setLoadingMoreEnabled(false);//是否允许加载更多
        mRecyclerView.setRefreshing(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setAdapter(adapter);
        // The retry listener is handed this activity.
        errorLayout.setOnLayoutClickListener(new WaitPayLessonDetailRetryListener(this));

        // A bean parked on MainActivity.instance is used once and then cleared, so a later visit
        // fetches by orderId instead. Without a parked bean, the order is requested from the
        // server.
        if (MainActivity.instance != null && MainActivity.instance.newPendingOrderBean != null) {
            PendingPayOrderBean pendingPayOrderBean = MainActivity.instance.newPendingOrderBean;
            MainActivity.instance.newPendingOrderBean = null;
            showOrderDetail(pendingPayOrderBean);
        } else
            loadOrderDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, instance is null, even if a newer instance had replaced it.
        ActivityStack.getInstance().finishActivity(this);
        instance = null;
    }

    /**
     * Reads couponId and couponAmount from the delivered intent, then recomputes the payable sum
     * from the orderAmount that showUnpaidOrder set. The intent is not stored with setIntent, so
     * getIntent still returns the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        couponId = intent.getStringExtra("couponId");
        couponAmount = intent.getDoubleExtra("couponAmount", 0);
        showCouponNumTv.setText("-￥" + String.format("%.2f", couponAmount));
        showCouponNumTv.setTextColor(Color.parseColor("#fb463b"));
        // Example: orderAmount 80.00 with couponAmount 100 gives payAmount -20, so payableAmount
        // becomes 0 and the text reads 应付 ￥0.00. A coupon of 30 gives 50.00.
        double payAmount = orderAmount - couponAmount;
        payableAmount = payAmount < 0 ? 0 : payAmount;
        currentPriceTwoTv.setText("应付 ￥" + String.format("%.2f", payableAmount));
        //优惠
        discountTv.setText("优惠￥" + String.format("%.2f", couponAmount));
    }

    /**
     * Only views given this listener reach this method. The pay button and coupon row get it only
     * in showUnpaidOrder, and the bottom bar only in showCancelledOrder.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.toolbar_left_img:
                finish();
                break;

            case R.id.toolbar_right_img:
            case R.id.botoom_layout://拨打电话
                // widthMode is static on CommonDialog and is set here before the dialog is built.
                CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
                CommonDialog callPhoneDialog = DialogFactory.createDialogNotCanceledOnTouch(this);
                callPhoneDialog.setHtmlMessage("<font color=\"#0078d7\">400-6933-101</font>");
                // This call makes taps outside the dialog dismiss it, whatever the factory had
                // set.
                callPhoneDialog.setCanceledOnTouchOutside(true);
                callPhoneDialog.setNegativeButton("取消", null);
                // The listener is given the number as plain digits, while the message shows it
                // with dashes.
                callPhoneDialog.setPositiveButton("拨打", new CallClickListener("4006933101"));
                callPhoneDialog.show();
                break;
            case R.id.go_pay_btn://立即支付
                LogUtil.log("orderId", " ===== " + orderId);
                // Stops payOrder when no order id is known, for example after the order failed to
                // load.
                if (StringUtils.isEmpty(orderId)) {
                    AppContext.showToast("订单不存在，请刷新页面后重试！");
                    return;
                }
                payOrder();
                break;
            // Opens MyCouponActivity in coupon-select mode; a choice delivered back to this
            // activity arrives in onNewIntent.
            case R.id.shou_coupon_layout://使用优惠券
                Intent intent = new Intent();
                intent.putExtra("isSelectCoupon", true);
                intent.setClass(this, MyCouponActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取待支付订单的详细信息
     */
    final void loadOrderDetail() {

        // Shows the loading state before requesting the order by orderId. When offline, it shows a
        // toast and switches errorLayout to the network error state instead.
        if (NetworkUtils.isNetworkAvailable()) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ApiEndpoints.getOrderDetail(null, orderId, new WaitPayLessonDetailOrderCallback(this));
        } else {
            AppContext.showToast("网络未连接，请检查网络！");
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Fills the common fields, then picks a layout. Pay status 0 with order status 10 gives the
     * cancelled layout, pay status 0 with any other order status gives the unpaid layout, and pay
     * status 2 gives the paid layout. Any other pay status leaves only the common fields filled.
     */
    final void showOrderDetail(PendingPayOrderBean orderDetailBean) {
        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // The avatar and name come from the stored user, not from the order.
        headerImvPhoto.setImageURI(Uri.parse(AppContext.getInstance().loadUser().getAvatar()));
        nameTv.setText(AppContext.getInstance().loadUser().getUserName());
        orderSn = orderDetailBean.getOrderSn();
        // Appending "" turns the order's id into the string that payOrder sends, replacing the
        // intent extra.
        orderId = orderDetailBean.getOrderId() + "";//给订单Id赋值
        orderNumberTv.setText("订单号: " + orderSn);
        lessonNameTv.setText(orderDetailBean.getName());

        adapter.setData(orderDetailBean.getCourse());
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // Sizes the list to show every row without scrolling: dp2px(48) for each item plus
        // dp2px(10). For example, 3 courses with dp2px returning 96 and 20 give 3*96+20 = 308.
        params.height = StringUtils.dp2px(this, 48.0F) * adapter.getItemCount() + StringUtils.dp2px(this, 10.0F);
        params.width = (int) NetworkUtils.getScreenWidth();
        mRecyclerView.setLayoutParams(params);

        int payStatusCode = orderDetailBean.getPayStatus();

        if (payStatusCode == 0) {
            if (orderDetailBean.getOrderStatus() == 10) {
                showCancelledOrder(orderDetailBean);
            } else {
                showUnpaidOrder(orderDetailBean);
            }

        } else if (payStatusCode == 2) {
            showPaidOrder(orderDetailBean);
        }
    }

    /**
     * Hides the pricing and pay controls, shows the status, the order total and againApplyTv, and
     * makes the bottom bar open the call dialog through onClick.
     */
    private void showCancelledOrder(PendingPayOrderBean orderDetailBean) {
        imvOne.setVisibility(View.GONE);
        showCouponNumTv.setVisibility(View.GONE);
        showMoneyLayout.setVisibility(View.GONE);
        showCouponTv.setText("订单总价");
        showNameLayout.setVisibility(View.VISIBLE);
        showPayStatus.setText("已取消");
        orderNumberTv.setVisibility(View.GONE);
        discountTv.setVisibility(View.GONE);
        goPayBtn.setVisibility(View.GONE);
        currentPriceTwoTv.setVisibility(View.GONE);
        //重新申请
        againApplyTv.setVisibility(View.VISIBLE);
        botoomLayout.setOnClickListener(this);
        showTotalmoneyTv.setVisibility(View.VISIBLE);
        showTotalmoneyTv.setText("¥" + String.format("%.2f", orderDetailBean.getOrderAmount()));
        showTotalmoneyTv.setTextColor(Color.parseColor("#e60909"));

    }

    /**
     * Only this layout wires the pay button and coupon row, and only this one sets orderAmount for
     * onNewIntent.
     */
    private void showUnpaidOrder(PendingPayOrderBean orderDetailBean) {
        goPayBtn.setOnClickListener(this);
        shouCouponLayout.setOnClickListener(this);

        originalCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线并加清晰
        originalCostTv.getPaint().setAntiAlias(true);//抗锯齿
        // This text is replaced a few lines below by the 现价 text built from orderAmount.
        currentPriceTv.setText(Html.fromHtml("<font color=\"#333333\">实付</font><font color=\"#fb463b\">¥23780</font>"));

        //原价
        double orderTotal = orderDetailBean.getGoodsAmount();
        orderAmount = orderDetailBean.getOrderAmount();
        // Example: goods 120.00 and order 100.00 give favourable 20.00, shown as 优惠¥20.00.
        double favourable = orderTotal - orderAmount;
        originalCostTv.setText("原价¥" + String.format("%.2f", orderTotal));
        favourableTv.setText("优惠¥" + String.format("%.2f", favourable));
        currentPriceTv.setText(Html.fromHtml("<font color=\"#333333\">现价</font><font color=\"#fb463b\">¥" + String.format("%.2f", orderAmount) + "</font>"));
        showCouponNumTv.setText(orderDetailBean.getCouponNum() + "张可用");
        showCouponNumTv.setTextColor(Color.parseColor("#ababab"));
        // payableAmount keeps the raw difference here, which can be negative. Example: order 50.00
        // with coupon 0 shows 应付 ¥50.00.
        payableAmount = orderAmount - couponAmount;
        currentPriceTwoTv.setText("应付 ¥" + String.format("%.2f", payableAmount < 0 ? 0 : payableAmount));
        //优惠
        discountTv.setText("优惠¥" + String.format("%.2f", couponAmount));

    }

    /**
     * Hides the bottom bar and coupon row, then shows the paid amount, the payment name and the
     * payment date.
     */
    private void showPaidOrder(PendingPayOrderBean orderDetailBean) {
        botoomLayout.setVisibility(View.GONE);
        imvOne.setVisibility(View.GONE);
        showCouponNumTv.setVisibility(View.GONE);
        showMoneyLayout.setVisibility(View.GONE);
        showCouponTv.setText("支付金额");
        //金额
        showTotalmoneyTv.setVisibility(View.VISIBLE);
        payStayleTimeLayout.setVisibility(View.VISIBLE);
        showNameLayout.setVisibility(View.VISIBLE);
        showPayStatus.setText("支付成功");
        showTotalmoneyTv.setText("¥" + String.format("%.2f", orderDetailBean.getMoneyPaid()));
        showTotalmoneyTv.setTextColor(Color.parseColor("#e60909"));

        String payStyle = orderDetailBean.getPayName();
        // An empty payment name is shown as 未知.
        showPayStyleTv.setText(StringUtils.isEmpty(payStyle) ? "未知" : payStyle);

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");//时间格式化
        // Multiplying by 1000L turns the value into milliseconds in long arithmetic, and format
        // takes that Number as epoch millis in the default zone. For example, 86400 becomes
        // 86,400,000, which is 1970/01/02 in UTC.
        String time = format.format(orderDetailBean.getPayTime() * 1000L);
        showPayTimeTv.setText(time);
    }

    private void payOrder() {

        if (NetworkUtils.isNetworkAvailable()) {
            // Set before the wait dialog is shown, and the response callback is handed this
            // activity.
            _isVisible = true;
            showWaitDialog("支付请求中...");
            ApiEndpoints.getFirstStepOrder(orderId, couponId, new WaitPayLessonDetailZeroOrderCallback(this));

        } else {
            AppContext.showToast("网络未连接，请检查网络！");
            // Offline, no request is sent; a toast is shown and any wait dialog is hidden.
            hideWaitDialog();
        }

    }

    /**
     * 监听事件
     */
    class CallClickListener implements DialogInterface.OnClickListener {

        /**
         * The number to dial, set once by the constructor.
         */
        private String phoneNumber;

        public CallClickListener(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        /**
         * Uses ACTION_CALL only when the package holds CALL_PHONE and the SIM is ready. Otherwise
         * ACTION_VIEW with the tel URI opens the dialer with the number filled in.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            PackageManager pm = getPackageManager();
            // The package name is looked up through the static instance, which is null after
            // onDestroy.
            boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CALL_PHONE",
                    NetworkUtils.getPackageName(instance)));
            Intent intent;
            if (permission && (tm.getSimState() == TelephonyManager.SIM_STATE_READY)) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
            }
            startActivity(intent);
            // The dialog is dismissed only after the intent has been started.
            dialog.dismiss();
        }
    }
}

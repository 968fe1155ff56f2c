package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.activity.MyCouponActivity;
import com.cylarel.app.view.activity.MyOrderActivity;
import com.cylarel.app.view.activity.PaySucessActivity;
import com.cylarel.app.view.activity.SelectPayModeActivity;
import com.cylarel.app.view.activity.WaitPayLessonDetailActivity;
import com.cylarel.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Orders, order detail, paying and the payment-success screen, from the "me" tab. */
public class OrderJobsTest extends MeTabTestCase {

    @Test
    public void ordersByStateWithEmptyAndOfflineStates() {
        loginSeedUser();
        MainActivity main = openMeTab();
        MyOrderActivity orders = open(main, R.id.pendend_payment_layout, MyOrderActivity.class);
        // Opened from the paid row, the pager starts on item 1, the currentIndex that row sends.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());
        // One expected text per tab, matched with contains; the unpaid text runs from the end of
        // the first row into the start of the second.
        String[] shown = {"外教一对一 20节课套餐\n原价¥2000.00\n现价¥1800.00\n取消订单\n去支付\n王小明\n待支付\n体验课包",
                "王小明\n已支付\n外教一对一 10节课套餐\n原价¥1000.00\n现价¥900.00\n",
                "王小明\n已取消\n暑期班\n原价¥1500.00\n现价¥1200.00\n删除\n重新购买\n"};
        // Seed counts per tab: two unpaid orders, one paid and one cancelled.
        int[] count = {2, 1, 1};
        for (int tab = 0; tab < 3; tab++) {
            String rows = texts(page(orders, tab).findViewById(R.id.recyclerview));
            assertTrue(rows, rows.contains(shown[tab]));
            assertEquals(count[tab], rows(page(orders, tab), R.id.recyclerview).size());
        }

        loginSecondUser();
        // The open lists, reloaded as after a payment, now with no orders: their rows go too.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cylarel.app.action.UPDATE_ORDER"));
        settleReplies();
        assertEquals(0, rows(page(orders, 0), R.id.recyclerview).size());
        assertEquals(0, rows(page(orders, 1), R.id.recyclerview).size());
        // A newly opened orders screen shows each tab's own empty text.
        orders = open(main, R.id.pending_payment_layout, MyOrderActivity.class);
        assertTrue(texts(page(orders, 0)).contains("亲~，您暂无待付款数据哦！"));
        assertTrue(texts(page(orders, 1)).contains("亲~，您暂无已付款数据哦！"));
        assertTrue(texts(page(orders, 2)).contains("亲~，您暂无已取消订单哦！"));

        setOnline(false);
        orders = open(main, R.id.cancel_pay_layout, MyOrderActivity.class);
        // Offline, opening the screen raises this toast and every tab falls back to its error
        // layout.
        assertEquals("网络未连接，请检查网络！", ShadowToast.getTextOfLatestToast());
        for (int tab = 0; tab < 3; tab++) {
            assertTrue(texts(page(orders, tab)).contains("网络异常，点击屏幕重新加载"));
        }
    }

    @Test
    public void deletingACancelledOrderRemovesItsRow() {
        loginSeedUser();
        MainActivity main = openMeTab();
        MyOrderActivity orders = open(main, R.id.cancel_pay_layout, MyOrderActivity.class);
        View cancelled = page(orders, 2);
        // On a cancelled row, cancel_order_btn is the delete button, and it first asks for
        // confirmation.
        rows(cancelled, R.id.recyclerview).get(0).findViewById(R.id.cancel_order_btn).performClick();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("确定要删除该订单吗？"));
        tapDialog(R.id.positive_bt);
        settleReplies();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row goes from the list, and the reload below checks that the backend deleted the
        // order too.
        assertEquals(0, rows(cancelled, R.id.recyclerview).size());
        assertTrue(texts(cancelled).contains("亲~，您暂无已取消订单哦！"));
        // The backend no longer has it: reloading the list finds none.
        cancelled.findViewById(R.id.error_layout).performClick();
        settleReplies();
        assertEquals(0, rows(cancelled, R.id.recyclerview).size());
    }

    @Test
    public void orderDetailTakesAPickedCouponAndGoesToPayment() {
        loginSeedUser();
        ActivityController<WaitPayLessonDetailActivity> controller = openOrderDetail(openMeTab(), 0, 0);
        WaitPayLessonDetailActivity detail = controller.get();
        // Before any pick: 2000.00 list price, 200.00 order discount, 1800.00 due, two usable
        // coupons and a coupon discount of 0.00.
        assertTrue(texts(detail).contains("订单号: 201900002001\n外教一对一 20节课套餐\n外教一对一\nx20\n公开课\nx2\n"
                + "原价¥2000.00\n优惠¥200.00\n现价¥1800.00\n优惠券\n2张可用\n应付 ¥1800.00\n优惠¥0.00\n立即支付"));
        // Coupon row 1 is the 100.00 voucher, so the amount due falls from 1800.00 to 1700.00 and
        // the pay screen receives that amount.
        SelectPayModeActivity pay = pay(controller, 1);
        assertTrue(texts(detail).contains("-￥100.00\n应付 ￥1700.00\n优惠￥100.00"));
        assertEquals("¥1700.00", text(pay, R.id.pending_amount_tv));
    }

    @Test
    public void detailShowsPaidAndCancelledOrders() {
        loginSeedUser();
        MainActivity main = openMeTab();
        String paid = texts(openOrderDetail(main, 1, 0).get());
        assertTrue(paid.contains("王小明\n支付成功\n订单号: 201900002003\n"));
        // The payment time is not matched; only its label is in the expected text.
        assertTrue(paid.contains("支付金额\n¥900.00\n支付方式\n支付宝\n支付时间\n"));
        String cancelled = texts(openOrderDetail(main, 2, 0).get());
        assertTrue(cancelled.contains("王小明\n已取消\n暑期班\n") && cancelled.contains("订单总价\n¥1200.00\n重新购买"));
    }

    @Test
    public void payChannelAnswersUnpaidUnlessATestSaysPaid() {
        loginSeedUser();
        MainActivity main = openMeTab();
        // With no coupon picked, the pay screen carries the full 1800.00.
        SelectPayModeActivity pay = pay(openOrderDetail(main, 0, 0), -1);
        pay.findViewById(R.id.pay_alipay_layout).performClick();
        settleReplies();
        payWithStandIn(pay);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("支付已取消"));
        // Still unpaid: the detail offers to pay again.
        assertEquals(View.VISIBLE, openOrderDetail(main, 0, 0).get().findViewById(R.id.go_pay_btn).getVisibility());

        // answerPaidForTest is a static switch. The finally block restores the unpaid answer for
        // later tests, even when this block fails.
        WXPayEntryActivity.answerPaidForTest(true);
        try {
            pay.findViewById(R.id.pay_weixin_layout).performClick();
            settleReplies();
            payWithStandIn(pay);
        } finally {
            WXPayEntryActivity.answerPaidForTest(false);
        }
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        // After a paid answer the pay screen finishes and starts the success screen, which shows
        // the full 1800.00.
        assertTrue(pay.isFinishing());
        assertEquals("¥1800.00", text(follow(pay, PaySucessActivity.class), R.id.trade_amount_tv));
    }

    @Test
    public void paySuccessScreenRefreshesTheOrderLists() {
        loginSeedUser();
        MainActivity main = openMeTab();
        MyOrderActivity orders = open(main, R.id.pending_payment_layout, MyOrderActivity.class);
        // Row 1 of the unpaid tab is the second seeded unpaid order.
        rows(page(orders, 0), R.id.recyclerview).get(1).performClick();
        ActivityController<WaitPayLessonDetailActivity> detail = launch(WaitPayLessonDetailActivity.class, nextStarted(orders));
        settleReplies();
        // A coupon that covers the whole order: paid at once, no pay channel.
        PaySucessActivity success = paid(detail, 0);
        assertTrue(texts(success).contains("交易金额\n¥0.00\n商品名称\n体验课包\n交易时间\n订单号\n201900002002"));

        // The toolbar button finishes the screen and sends the order update. The update moves the
        // order from unpaid (2 down to 1) to paid (1 up to 2) in the lists still open.
        success.findViewById(R.id.toolbar_right_tv).performClick();
        settleReplies();
        assertTrue(success.isFinishing());
        assertEquals(1, rows(page(orders, 0), R.id.recyclerview).size());
        assertEquals(2, rows(page(orders, 1), R.id.recyclerview).size());

        // Back sends the same update.
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        PaySucessActivity again = launch(PaySucessActivity.class, new Intent()).get();
        // A Back press is sent directly to onKeyDown. The screen was launched with an empty
        // Intent, so no extras are needed for this path.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.cylarel.app.action.UPDATE_ORDER", broadcasts.get(sent).getAction());
    }

    /** On the detail screen: picks the given coupon row (none when -1), taps pay and opens the pay screen. */
    private static SelectPayModeActivity pay(ActivityController<WaitPayLessonDetailActivity> detail, int coupon) {
        // pickCoupon returns at once for -1, leaving no coupon applied.
        pickCoupon(detail, coupon);
        detail.get().findViewById(R.id.go_pay_btn).performClick();
        settleReplies();
        return follow(detail.get(), SelectPayModeActivity.class);
    }

    /** As {@link #pay}, for a coupon that leaves nothing to pay: the success screen opens. */
    private static PaySucessActivity paid(ActivityController<WaitPayLessonDetailActivity> detail, int coupon) {
        pickCoupon(detail, coupon);
        detail.get().findViewById(R.id.go_pay_btn).performClick();
        settleReplies();
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.get().isFinishing());
        // follow reads the intent the detail screen started as it finished.
        return follow(detail.get(), PaySucessActivity.class);
    }

    /** The coupon row opens the coupon list; the picked one comes back through onNewIntent (singleTask). */
    private static void pickCoupon(ActivityController<WaitPayLessonDetailActivity> detail, int coupon) {
        // Any negative index skips picking altogether.
        if (coupon < 0) {
            return;
        }
        MyCouponActivity coupons = open(detail.get(), R.id.shou_coupon_layout, MyCouponActivity.class);
        rows(coupons, R.id.recyclerview).get(coupon).performClick();
        // A valid pick finishes the coupon list at once.
        assertTrue(coupons.isFinishing());
        // The intent the list started carries the pick. Passing it with newIntent delivers it to
        // the live detail screen instead of building a new one.
        detail.newIntent(nextStarted(coupons));
    }

    /** Runs the pay SDK stand-in the pay screen started and hands its answer back, as the host does. */
    private static void payWithStandIn(SelectPayModeActivity pay) {
        // The intent of the pay screen's for-result request is replayed into a real
        // WXPayEntryActivity built here.
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        Activity standIn = Robolectric.buildActivity(WXPayEntryActivity.class, started.intent).setup().get();
        // receiveResult hands that code and data to the pay screen, matched to its request by the
        // started intent.
        shadowOf(pay).receiveResult(started.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
    }
}

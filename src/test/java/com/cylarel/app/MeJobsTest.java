/*
 * Job tests of the "me" tab, built on MeTabTestCase. Each test logs in the seeded user, opens
 * MainActivity on that tab and follows taps through the intents they start. Screen text from
 * texts() is compared against the seeded backend data. setOnline toggles connectivity to reach the
 * offline and error states, and a switch to the second seeded user shows the empty states. One
 * test feeds raw reply bodies straight into the teacher screen's callback through reflection.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.view.activity.FillInformationActivity;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.activity.MyCouponActivity;
import com.cylarel.app.view.activity.MyOrderActivity;
import com.cylarel.app.view.activity.MyTeacherActivity;
import com.cylarel.app.view.activity.SettingsActivity;
import com.cylarel.app.view.activity.WaitPayLessonDetailActivity;
import com.cylarel.app.view.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.List;

/** The "me" tab, its coupon and teacher screens and the hotline. */
public class MeJobsTest extends MeTabTestCase {

    @Test
    public void meTabShowsUserLessonSummaryUnpaidCountAndOpensItsScreens() {
        loginSeedUser();
        MainActivity main = openMeTab();
        // The test relies on MyFragment.instance pointing at the fragment of the MainActivity
        // opened last; the offline check below relies on this as well.
        View me = MyFragment.instance.getView();
        String shown = texts(me);
        // app/me: level, lessons taken, minutes, lessons to come; app/order/unpaid: 2
        assertTrue(shown, shown.contains("王小明\nLevel 2\n等级\n7\n已上课时\n175\n分钟\n学习时长\n3\n剩余课时"));
        assertEquals("2", ((android.widget.TextView) me.findViewById(R.id.count_tv)).getText().toString());

        // The index doubles as the tab expected in currentIndex: 0 unpaid, 1 paid, 2 cancelled.
        int[] orderRows = {R.id.pending_payment_layout, R.id.pendend_payment_layout, R.id.cancel_pay_layout};
        for (int i = 0; i < orderRows.length; i++) {
            // Each click's intent is read right after the click, so nextStarted sees exactly one
            // intent per row.
            me.findViewById(orderRows[i]).performClick();
            Intent orders = nextStarted(main);
            assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(i, orders.getIntExtra("currentIndex", -1));
        }
        // The avatar, imv_photo, is expected to open the information-filling screen.
        int[] rows = {R.id.coupon_rlayout, R.id.my_teacher_rlayout, R.id.my_setting_rlayout, R.id.imv_photo};
        Class<?>[] screens = {MyCouponActivity.class, MyTeacherActivity.class, SettingsActivity.class,
                FillInformationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        // Offline, a new "me" tab shows the summary cached from the last reply.
        setOnline(false);
        // The new MainActivity brings a new fragment, which is why the view is fetched from
        // MyFragment.instance again.
        openMeTab();
        assertTrue(texts(MyFragment.instance.getView()).contains("Level 2\n等级\n7\n已上课时\n175\n分钟\n学习时长\n3"));
    }

    @Test
    public void couponListAndPickModeTips() {
        loginSeedUser();
        MainActivity main = openMeTab();
        MyCouponActivity list = open(main, R.id.coupon_rlayout, MyCouponActivity.class);
        List<View> coupons = rows(list, R.id.recyclerview);
        // Four seeded coupons; row 1 is checked for its amount and its type text.
        assertEquals(4, coupons.size());
        assertTrue(texts(coupons.get(1)).contains("100.0\n代金券\n满减券"));
        // List mode: a tap picks nothing.
        coupons.get(0).performClick();
        // The list is not finishing and nothing was started, so in list mode a row tap leads
        // nowhere.
        assertFalse(list.isFinishing());
        assertNull(nextStarted(list));

        // Pick mode, from an unpaid order's coupon row: a used and an expired coupon show their tips.
        MyCouponActivity pick = open(openOrderDetail(main, 0, 0).get(), R.id.shou_coupon_layout, MyCouponActivity.class);
        coupons = rows(pick, R.id.recyclerview);
        coupons.get(2).performClick();
        assertEquals("此优惠券已被使用过了哦~", ShadowToast.getTextOfLatestToast());
        coupons.get(3).performClick();
        assertEquals("此优惠券已经过期了哦~", ShadowToast.getTextOfLatestToast());
        // A refused pick keeps the list open, whereas a valid pick finishes it (see
        // OrderJobsTest.pickCoupon).
        assertFalse(pick.isFinishing());

        // The second user has no coupons, so a freshly opened list shows the empty text instead of
        // rows.
        loginSecondUser();
        MyCouponActivity none = open(main, R.id.coupon_rlayout, MyCouponActivity.class);
        assertTrue(texts(none).contains("亲~，您还没有优惠券哦！"));
    }

    @Test
    public void teacherListEmptyStateAndRetry() throws Exception {
        loginSeedUser();
        MainActivity main = openMeTab();
        // Goes offline before the screen opens, so its first load fails into the error layout.
        setOnline(false);
        MyTeacherActivity teachers = open(main, R.id.my_teacher_rlayout, MyTeacherActivity.class);
        assertTrue(texts(teachers).contains("网络异常，点击屏幕重新加载"));
        setOnline(true);
        // Tapping the error layout retries the load; settleReplies then waits for that request and
        // its reply.
        teachers.findViewById(R.id.error_layout).performClick();
        settleReplies();
        List<View> rows = rows(teachers, R.id.recyclerview);
        // Three seeded teachers. The last has no school, introduction or comment, and each of
        // those shows a placeholder.
        assertEquals(3, rows.size());
        assertTrue(texts(rows.get(0)).startsWith("Amy\n地址：\nToronto, Canada\n1260\n节\n授课课时\n48"));
        assertTrue(texts(rows.get(2)).endsWith("毕业院校\n无\n老师简介\n无\n评语\n无\n"));
        // A reply that is no teacher list (empty, an error page, no message) shows the error layout.
        for (String reply : new String[]{"", "<html><body>502 Bad Gateway</body></html>", "{\"code\":0}"}) {
            answerTeachers(teachers, reply);
            assertTrue(texts(teachers).contains("网络异常，点击屏幕重新加载"));
        }

        loginSecondUser();
        // Opened fresh as the second user, who has no teachers.
        assertTrue(texts(open(main, R.id.my_teacher_rlayout, MyTeacherActivity.class)).contains("亲~，您还没有老师哦！"));
    }

    @Test
    public void hotlineRowsDialOrOpenTheDialer() {
        loginSeedUser();
        MainActivity main = openMeTab();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow sets the SIM state that the hotline code reads; a ready SIM is the case that
        // dials directly.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        // The "me" row: CALL_PHONE is granted to the app's package and the SIM is ready, so it dials.
        MyFragment.instance.getView().findViewById(R.id.phone_number_rlayout).performClick();
        // Each hotline dialog shows its own number, and the tel: URI that follows is the same
        // number without dashes.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("400-0000-000"));
        tapDialog(R.id.positive_bt);
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL places the call directly. In the SIM-less case below, the code sends
        // ACTION_VIEW on a tel: URI, which opens the dialer instead.
        assertEquals("tel:4000000000", call.getDataString());

        // The order detail's toolbar icon, without a SIM: the dialer opens.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        WaitPayLessonDetailActivity detail = openOrderDetail(main, 0, 0).get();
        detail.findViewById(R.id.toolbar_right_img).performClick();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("400-6933-101"));
        tapDialog(R.id.positive_bt);
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4006933101", dial.getDataString());

        // An unpaid row's cancel button and a cancelled row's repurchase button.
        MyOrderActivity orders = open(main, R.id.pending_payment_layout, MyOrderActivity.class);
        // Pairs of tab index and button id: the unpaid tab's cancel button and the cancelled tab's
        // pay button. Each is expected to raise a hotline dialog and then dial.
        int[][] buttons = {{0, R.id.cancel_order_btn}, {2, R.id.pay_order_btn}};
        for (int[] button : buttons) {
            rows(page(orders, button[0]), R.id.recyclerview).get(0).findViewById(button[1]).performClick();
            assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("400-1234-567"));
            tapDialog(R.id.positive_bt);
            assertEquals("tel:4001234567", nextStarted(orders).getDataString());
        }
    }

    /** Hands a reply body to the teacher screen's own callback, as the HTTP layer does. */
    private static void answerTeachers(MyTeacherActivity teachers, String reply) throws Exception {
        // The callback class is looked up by name and its constructor made accessible, so the test
        // can build one outside that class's package. The constructor takes the screen the
        // callback updates.
        Constructor<?> callback = Class.forName("com.cylarel.app.view.activity.TeacherListCallback")
                .getDeclaredConstructor(MyTeacherActivity.class);
        callback.setAccessible(true);
        ((BaseCallback) callback.newInstance(teachers)).onResponse(reply);
    }
}

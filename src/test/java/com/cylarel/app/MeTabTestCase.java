/*
 * Shared helpers for tests that start on the "me" tab. openMeTab launches MainActivity, records
 * its controller for the @After teardown and clicks the third tab. open and follow turn the last
 * started intent into a running activity. settleReplies polls OkHttp's dispatcher until no backend
 * call is running or queued. rows lays out a RecyclerView itself so its child views exist, and
 * setOnline swaps the shadowed active network while keeping the last real one to restore.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.User;
import com.cylarel.app.okhttp.HttpManager;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.activity.MyOrderActivity;
import com.cylarel.app.view.activity.WaitPayLessonDetailActivity;
import com.cylarel.app.view.fragment.CancelOrderFragment;
import com.cylarel.app.view.fragment.PendendPayFragment;
import com.cylarel.app.view.fragment.PendingPayFragment;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the "me" tab job tests: MainActivity with its "me" tab selected, as the user reaches it,
 * and small readers of what the screens show.
 */
public abstract class MeTabTestCase extends AppTestCase {

    /**
     * Every MainActivity launched during a test; a test that opens the tab twice leaves two
     * controllers here, and destroyMain ends each one.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** Ends MainActivity's unpaid-order poll thread. */
    @After
    public void destroyMain() {
        for (ActivityController<MainActivity> main : mains) {
            // Pause and stop come before destroy, in the order a real activity goes down.
            main.pause().stop().destroy();
        }
    }

    /** Starts MainActivity for the stored user, lets its start-up calls answer and taps the "me" tab. */
    protected MainActivity openMeTab() {
        ActivityController<MainActivity> controller = launch(MainActivity.class, null);
        mains.add(controller);
        MainActivity main = controller.get();
        // Start-up replies are handled first, so an unpaid-order pop-up has been started by the
        // time nextStarted is read.
        settleReplies();
        // The start-up pop-up of a new unpaid order: open it as the app does and leave it.
        Intent popup = nextStarted(main);
        if (popup != null) {
            // Consuming the pop-up here keeps it from being read later as the intent of the test's
            // first tap.
            launch(classOf(popup), popup).pause().stop().destroy();
        }
        TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        // Child 2 is the third tab, the "me" tab. The tab views come from the TabWidget, where
        // HostShadows' real TabHost puts them.
        tabs.getChildTabViewAt(2).performClick();
        settleReplies();
        return main;
    }

    /** Runs the main looper until no request to the backend is under way and every reply is handled. */
    protected static void settleReplies() {
        Dispatcher calls;
        try {
            // If the field is renamed or missing, the test fails here with an AssertionError.
            Field client = HttpManager.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            calls = ((OkHttpClient) client.get(HttpManager.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A handled reply can start another request. The loop settles, waits for both counts to
        // reach zero, settles again for the callbacks, and goes round again if those callbacks
        // queued new calls.
        do {
            settle(200);
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            settle(200);
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** The "me" tab rows of the unpaid, paid and cancelled orders, in MyOrderActivity's tab order. */
    protected static final int[] ORDER_ROWS = {R.id.pending_payment_layout, R.id.pendend_payment_layout,
            R.id.cancel_pay_layout};
    /**
     * In the same order as ORDER_ROWS, so one index picks both the "me" tab row and the page
     * fragment.
     */
    private static final Class<?>[] ORDER_PAGES = {PendingPayFragment.class, PendendPayFragment.class,
            CancelOrderFragment.class};

    /** The page of the given tab (0 unpaid, 1 paid, 2 cancelled) of the orders screen. */
    protected static View page(MyOrderActivity orders, int tab) {
        // Matching by class does not depend on the order in which getFragments lists the pages.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (ORDER_PAGES[tab].isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Reached when no fragment of that page's class is attached to the orders screen.
        throw new AssertionError("no page " + tab);
    }

    /** From the "me" tab: an order row, then the given row of that tab's list, whose detail screen opens. */
    protected static ActivityController<WaitPayLessonDetailActivity> openOrderDetail(MainActivity main, int tab, int row) {
        MyOrderActivity orders = open(main, ORDER_ROWS[tab], MyOrderActivity.class);
        rows(page(orders, tab), R.id.recyclerview).get(row).performClick();
        // Launched by hand rather than through follow, because the caller needs the controller,
        // for example to pass new intents.
        ActivityController<WaitPayLessonDetailActivity> detail = launch(WaitPayLessonDetailActivity.class,
                nextStarted(orders));
        settleReplies();
        return detail;
    }

    /** Stores the seed's second user (no orders, coupons or lessons) as logged in. */
    protected static void loginSecondUser() {
        User user = new User();
        // userId 1002 must match the backend's second seed user. After login, later requests go
        // out as this user.
        user.setUserId("1002");
        user.setMobilePhone("13800000001");
        user.setDataIntegrity("true");
        user.setSex("1");
        user.setAvatar("");
        user.setBirthday("");
        user.setUserName("");
        user.setEnglishName("");
        user.setPname("");
        AppContext.getInstance().login(user);
    }

    /** Taps a view and starts the activity it started, as the host would. */
    protected static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
    }

    /** Starts the activity that the given one started last, which must be of the expected class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = nextStarted(from);
        // If nothing was started, intent is null and the call on it throws before the class
        // comparison.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = launch(expected, intent).get();
        // Waits for the new screen's loading requests, so the caller sees a filled screen.
        settleReplies();
        return next;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Works only for intents that name an explicit component.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The data rows a list shows (its refresh header left out), laid out on a phone-sized screen. */
    protected static List<View> rows(View list) {
        RecyclerView recycler = (RecyclerView) list;
        // An exact 1080-px width and up to 4000 px of height give the list room to bind several
        // rows. Rows that would fall beyond 4000 px are not laid out and so are not counted.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            // The visibility and height test drops children that are attached but not shown.
            if (child.getVisibility() == View.VISIBLE && child.getHeight() > 0) {
                rows.add(child);
            }
        }
        return rows;
    }

    /** The rows of the list in a view pager page (or screen) under the given root. */
    protected static List<View> rows(View root, int listId) {
        return rows(root.findViewById(listId));
    }

    protected static List<View> rows(Activity activity, int listId) {
        return rows(activity.findViewById(listId));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the latest dialog (R.id.positive_bt or R.id.negative_bt). */
    protected static void tapDialog(int buttonId) {
        // The button is looked up inside the latest dialog only, so an earlier dialog that is
        // still open is never tapped.
        latestDialog().findViewById(buttonId).performClick();
        settleReplies();
    }

    /**
     * Static, so the saved network outlives a single call. It stays null until setOnline(false)
     * runs while a network is active; before that, setOnline(true) sets no network at all.
     */
    private static NetworkInfo network;

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved only while a network is active, so two offline calls in a row keep the first real
        // network instead of null.
        if (!online && cm.getActiveNetworkInfo() != null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }
}

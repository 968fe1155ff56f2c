/*
 * Drives the main screen, lesson calendar, finished-lesson detail, evaluation and upcoming-lesson
 * detail screens against the stub server set up by AppTestCase, and asserts what each screen shows
 * and which activity intent it starts. Each test logs in the seed user, launches activities
 * directly or from the intent the previous screen started, and polls with waitFor or settle until
 * the asynchronous replies have arrived. The text and view lookups are shared with
 * LessonListJobsTest through its static helpers. checkDots paints the calendar onto a recording
 * canvas, and tapDay turns a day of the month into a touch on the calendar grid.
 */
package com.cylarel.app.view.activity;

import static com.cylarel.app.view.fragment.LessonListJobsTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;

import com.cylarel.app.AppTestCase;
import com.cylarel.app.R;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.view.fragment.LessonListJobsTest;
import com.cylarel.app.view.fragment.MyEvaluateFragment;
import com.cylarel.app.view.fragment.TeacherCommentsFragment;
import com.cylarel.app.widget.LessonCalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Main screen, lesson calendar, finished-lesson detail, evaluation and upcoming-lesson detail. */
@Config(qualifiers = "w360dp-h1600dp")
public class LessonScreensJobsTest extends AppTestCase {

    @Test
    public void mainScreenTabsUnpaidCountPendingOrderOnceAndCalendar() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class, null).get();
        // The screen has finished its first load only when the unread layout is visible and the
        // pending-order prompt has been started; checking for only one of them lets the assertions
        // below run too early.
        waitFor(() -> main.newMessLayout.getVisibility() == View.VISIBLE
                && shadowOf(main).peekNextStartedActivity() != null);
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(List.of("课程", "圈子", "我的"), text(tabs, R.id.tab_title));
        // The count badge is found under the tab widget only, so the list holds exactly one entry
        // here.
        assertEquals(List.of("2"), text(tabs, R.id.count_tv));   // orders 2001 and 2002 are unpaid
        Intent prompt = nextStarted(main);
        assertEquals(WaitPayLessonDetailActivity.class.getName(), prompt.getComponent().getClassName());
        WaitPayLessonDetailActivity order = launch(WaitPayLessonDetailActivity.class, prompt).get();
        assertEquals(List.of("订单号: 201900002002"), text(order.getWindow().getDecorView(), R.id.order_number_tv));

        tabs.getChildTabViewAt(2).performClick();   // the "me" tab shows the same count
        settle(500);
        // Searching the whole window now finds two badges, the tab's and the one on the me page,
        // and both show the same number.
        assertEquals(List.of("2", "2"), text(main.getWindow().getDecorView(), R.id.count_tv));
        tabs.getChildTabViewAt(0).performClick();
        settle(300);
        // Selecting by tag goes through the tab host rather than a click, so the next tap checks
        // that a tab chosen in code can still be left by touch.
        main.mTabHost.selectTabByTag("我的");   // chosen by tag, then back by a tap
        settle(300);
        assertTrue(tabs.getChildTabViewAt(2).isSelected());
        tabs.getChildTabViewAt(0).performClick();
        settle(300);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("课程").isVisible());
        main.findViewById(R.id.toolbar_left_img).performClick();
        assertEquals(LessonCalendarActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A second main screen in the same test must not start the order prompt again; the 1500 ms
        // settle gives it time to do so if it would.
        MainActivity again = launch(MainActivity.class, null).get();   // the order is prompted once
        settle(1500);
        assertNull(nextStarted(again));
        // After logout the same toolbar button starts nothing, so the calendar intent depends on a
        // logged-in user.
        AppContext.getInstance().logout();   // the calendar is for a logged-in user
        again.findViewById(R.id.toolbar_left_img).performClick();
        assertNull(nextStarted(again));
    }

    @Test
    public void calendarMarksMonthsAndTheTappedDaysLessons() {
        MainActivity main = LessonListJobsTest.mainScreen();
        main.findViewById(R.id.toolbar_left_img).performClick();
        LessonCalendarActivity cal = launch(LessonCalendarActivity.class, nextStarted(main)).get();
        // Both the month's dot data and the selected day's lesson list must have arrived before
        // the dots are checked.
        waitFor(() -> cal.calendar.eventDays != null && cal.dayDetailBean != null);
        Calendar month = Calendar.getInstance();
        SimpleDateFormat title = new SimpleDateFormat("yyyy年MM月");
        assertEquals(title.format(month.getTime()), cal.calendarCenter.getText().toString());
        int marked = checkDots(cal.calendar);
        // The tapped day is taken from the first event day, or the first marked day when there are
        // no event days; the strings are parsed as day-of-month numbers below.
        String day = cal.calendar.eventDays.length > 0 ? cal.calendar.eventDays[0] : cal.calendar.markedDays[0];

        // Clearing the field lets the following waitFor tell the new month's reply apart from the
        // one already held.
        cal.dayDetailBean = null;   // each month's day list answers before the next step
        cal.nextMonth.performClick();
        waitFor(() -> cal.calendar.eventDays != null && cal.dayDetailBean != null);
        month.add(Calendar.MONTH, 1);
        assertEquals(title.format(month.getTime()), cal.calendarCenter.getText().toString());
        // Dots are summed over two months, so the check still passes when all upcoming lessons
        // fall in the next month.
        marked += checkDots(cal.calendar);
        assertTrue("upcoming lessons are marked", marked > 0);
        cal.dayDetailBean = null;
        cal.lastMonth.performClick();
        waitFor(() -> cal.calendar.eventDays != null && cal.dayDetailBean != null);
        month.add(Calendar.MONTH, -1);
        assertEquals(title.format(month.getTime()), cal.calendarCenter.getText().toString());
        checkDots(cal.calendar);   // drawn again before the tap, as a screen frame would

        // `month` is back on the current month here, so tapDay computes cells for the month that
        // is actually on screen.
        tapDay(cal.calendar, month, Integer.parseInt(day));
        month.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(month.getTime());
        // The wait ends only when the first row has a real start time, which means the tapped
        // day's reply has been bound, not just an empty or earlier list.
        waitFor(() -> cal.dayDetailBean != null && cal.lessonAdapter.getData().size() > 0
                && cal.lessonAdapter.getData().get(0).getClassStartDate() > 0);
        settle(300);
        List<String> times = text(cal.mRecyclerView, R.id.time_tv);
        // Every bound lesson has one time view, and each of them must start with the tapped day in
        // yyyy-MM-dd form.
        assertEquals(cal.lessonAdapter.getData().size(), times.size());
        for (String time : times) {
            assertTrue(time, time.startsWith(date));
        }
    }

    @Test
    public void calendarCoursewareCutOffIsNotKeptAndAClosedCalendarTakesNoBroadcast() throws Exception {
        loginSeedUser();
        ActivityController<LessonCalendarActivity> controller = launch(LessonCalendarActivity.class, null);
        // openPdf gets a link whose body stops after its first bytes, so the download fails
        // partway through.
        controller.get().openPdf(LessonListJobsTest.cutOffLink());
        // The loading dialog closes once the download has ended, whether it succeeded or failed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle(300);
        // The partial file must be removed from the courseware folder, not left behind under its
        // name.
        assertFalse("cut-off file kept", new File(AppContext.getInstance().pdfPath, "cut.pdf").exists());
        assertEquals("课件加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        // After destroy, no receiver registered for the evaluation action may still be a
        // CalendarEvaluateReceiver, which shows the calendar unregisters it on the way down.
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("evaluatesuceed"))) {
            assertFalse("receiver of a closed calendar", r instanceof CalendarEvaluateReceiver);
        }
    }

    @Test
    public void finishedLessonDetailHeaderTabsReplayEvaluateAndEvaluatedLater() {
        MainActivity main = LessonListJobsTest.mainScreen();
        View doneList = LessonListJobsTest.doneFragment(main).getView();
        waitFor(() -> text(doneList, R.id.done_lessonname_tv).size() > 4);
        // The fifth row of the finished list is opened, and its detail is expected to be the
        // lesson named in the header asserts below.
        LessonListJobsTest.rowOf(views(doneList, R.id.done_lessonname_tv).get(4)).performClick();
        Intent open = nextStarted(main);
        DoneLessonDetailActivity detail = launch(DoneLessonDetailActivity.class, open).get();
        waitFor(() -> detail.lessonDetail != null);
        settle(300);
        assertEquals("Unit 5 Family", detail.headerLessonNameTv.getText().toString());
        assertEquals("Amy", detail.headerTeachernameTv.getText().toString());
        assertEquals("完成", detail.doneTypeTv.getText().toString());
        View teacher = fragment(detail, TeacherCommentsFragment.class).getView();
        // The helper returns all texts of the first id and then all texts of the second id, so the
        // list order is the evaluation label followed by the comment.
        assertEquals(List.of("太棒了", "Introduced his family with full sentences."),
                text(teacher, R.id.contents_ee_tv, R.id.contents_tv));
        View mine = fragment(detail, MyEvaluateFragment.class).getView();
        assertEquals(List.of("您尚未评价这节课"), text(mine, R.id.empty_tv));

        detail.replayTv.performClick();
        Intent replay = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), replay.getComponent().getClassName());
        // The replay and evaluate intents both carry lesson 106, the lesson whose detail is on
        // screen.
        assertTrue(replay.getStringExtra("Url").endsWith("/replay?id=106"));
        detail.evaluateTv.performClick();
        Intent evaluate = nextStarted(detail);
        assertEquals("106", evaluate.getStringExtra("lessonId"));
        EvaluateActivity evaluation = launch(EvaluateActivity.class, evaluate).get();
        evaluation.verybadLayout.performClick();
        evaluation.toolbarRightTv.performClick();
        // Submitting finishes the evaluation screen only after the server has accepted it, so
        // waiting for finish also waits for the store.
        waitFor(evaluation::isFinishing);

        // Relaunching with the same intent reloads the lesson from the server, which shows that
        // the evaluation was stored rather than only shown on the old screen.
        DoneLessonDetailActivity later = launch(DoneLessonDetailActivity.class, open).get();
        waitFor(() -> later.lessonDetail != null);
        settle(300);
        assertEquals("已评", later.evaluateTv.getText().toString());
        assertEquals(List.of("很糟糕"), text(fragment(later, MyEvaluateFragment.class).getView(), R.id.contents_ee_tv));
        later.evaluateTv.performClick();
        // For an evaluated lesson the evaluate button starts nothing.
        assertNull(nextStarted(later));
    }

    @Test
    public void evaluationIsStoredAndRefreshesListDetailAndCalendar() {
        MainActivity main = LessonListJobsTest.mainScreen();
        // The detail and the calendar are opened before the evaluation, so the test can check that
        // all three screens refresh from one submission.
        DoneLessonDetailActivity detail = launch(DoneLessonDetailActivity.class,
                new Intent().putExtra("lessonId", "109")).get();
        LessonCalendarActivity cal = launch(LessonCalendarActivity.class, null).get();
        waitFor(() -> detail.lessonDetail != null && cal.dayDetailBean != null);
        // The reference is kept so that a new reply can be detected below by identity rather than
        // by content.
        Object dayBefore = cal.dayDetailBean;
        View doneList = LessonListJobsTest.doneFragment(main).getView();
        waitFor(() -> text(doneList, R.id.evaluate_btn).size() > 1);
        views(doneList, R.id.evaluate_btn).get(1).performClick();   // lesson 109

        EvaluateActivity evaluation = launch(EvaluateActivity.class, nextStarted(main)).get();
        evaluation.sosoLayout.performClick();
        ((EditText) evaluation.findViewById(R.id.context_edt)).setText("认识了好多食物");
        evaluation.toolbarRightTv.performClick();
        waitFor(evaluation::isFinishing);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        // The list button text changes only after the refresh, so the wait waits for the list to
        // update before the detail is checked.
        waitFor(() -> text(doneList, R.id.evaluate_btn).get(1).equals("已评"));
        assertEquals("已评", detail.evaluateTv.getText().toString());
        assertEquals(List.of("一般般", "认识了好多食物"),
                text(fragment(detail, MyEvaluateFragment.class).getView(), R.id.contents_ee_tv, R.id.contents_tv));
        waitFor(() -> cal.dayDetailBean != dayBefore);

        // A second evaluation of the same lesson is refused: a failure toast is shown and the
        // screen stays open.
        EvaluateActivity twice = launch(EvaluateActivity.class, new Intent().putExtra("lessonId", "109")).get();
        twice.toolbarRightTv.performClick();
        waitFor(() -> "评价失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());
    }

    @Test
    public void upcomingLessonDetailOffersTheHotline() {
        WaitLessonDetailActivity wait = launch(WaitLessonDetailActivity.class, null).get();
        assertEquals("课程详情", wait.toolbarTitleTv.getText().toString());
        wait.leaveTv.performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        // Id 0 gathers the text of every visible TextView in the dialog, so the title and the dial
        // button are matched without their ids.
        assertTrue(text(leave.getWindow().getDecorView(), 0).containsAll(List.of("确认请假", "拨打")));
        ListView line = listIn(leave.getWindow().getDecorView());
        assertEquals("请拨打客服电话。请假后老师按时讲课您可以课后回放；不再另行安排补课。", line.getAdapter().getItem(0));
        // Tapping the first list row starts a dial intent for the hotline.
        line.performItemClick(null, 0, 0);
        assertEquals("tel:4005550100", nextStarted(wait).getData().toString());

        wait.cancelBespeakTv.performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(text(cancel.getWindow().getDecorView(), 0).contains("确认取消"));
        // Confirming the cancel dialog also dials the hotline and then closes the dialog.
        cancel.findViewById(R.id.positive_bt).performClick();
        assertEquals("tel:4005550100", nextStarted(wait).getData().toString());
        assertFalse(cancel.isShowing());
    }

    /**
     * Returns the first fragment of the given type in the detail's fragment manager, and fails the
     * test with an AssertionError if there is none.
     */
    private static Fragment fragment(DoneLessonDetailActivity detail, Class<? extends Fragment> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Texts are grouped by id in argument order, not by layout position: for ids A and B, all A
     * texts come first and then all B texts.
     */
    private static List<String> text(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.addAll(LessonListJobsTest.text(root, id));
        }
        return texts;
    }

    /**
     * A depth-first search that returns the first ListView at or under root, or null when the
     * subtree holds none.
     */
    private static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) root).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Draws the calendar and checks its 3 dp day dots: upcoming-lesson days in the marked colour,
     * the other lesson days in the event colour. Returns the number of marked days.
     */
    private static int checkDots(LessonCalendarView view) {
        // Colours are recorded in drawing order, so the assert also checks that every marked day
        // is drawn before any event day.
        final List<Integer> dots = new ArrayList<>();
        // Only circles of exactly this radius are counted; circles of other sizes drawn by the
        // view are ignored.
        final float radius = LessonCalendarView.dipToPx(view.getContext(), 3);
        // The bitmap takes the view's measured size, so the view must already be laid out with a
        // non-zero width and height.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float r, Paint paint) {
                if (r == radius) {
                    dots.add(paint.getColor());
                }
            }
        });
        List<Integer> expected = new ArrayList<>();
        for (String ignored : view.markedDays) {
            expected.add(Color.parseColor("#f17b26"));
        }
        for (String ignored : view.eventDays) {
            expected.add(Color.parseColor("#d0d0d0"));
        }
        assertEquals(expected, dots);
        // Only the marked (upcoming-lesson) days are counted in the result that the calendar test
        // adds up.
        return view.markedDays.length;
    }

    /** A finger tap on the cell of the given day of the shown month. */
    private static void tapDay(LessonCalendarView view, Calendar month, int day) {
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int weekday = first.get(Calendar.DAY_OF_WEEK);
        // The grid puts Sunday in column 0, and a month that starts on a Sunday starts on the
        // second row; for a month that starts on a Wednesday (4), day 10 gives index 3 + 9 = 12,
        // which is row 1, column 5.
        int index = (weekday == 1 ? 8 : weekday) - 1 + day - 1;
        float height = view.getHeight();
        // The header band is 0.91 of a seventh of the height, and the six rows share what is left
        // after another 30 px; at a height of 700 that gives a header of 91 and rows of 96.5.
        float header = (height / 7f * 1.3f) * 0.7f;
        float cellHeight = (height - header - 30) / 6f;
        float x = (index % 7 + 0.5f) * view.getWidth() / 7f;
        float y = header + (index / 7 + 0.5f) * cellHeight;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 80 ms after the down event at the same point, so the view sees a tap
        // and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }
}

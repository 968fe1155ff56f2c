/*
 * Exercises the lesson tab of the main screen: the upcoming-lesson fragment with its countdown,
 * offline cache and empty state, courseware download into the app's PDF folder, and the paged
 * finished-lesson list. Tests log in the seed user and use mainScreen to get past the
 * pending-order prompt, then find rows through the recursive views/text helpers and drive
 * scrolling with synthetic touch drags. Network loss is simulated by clearing Robolectric's active
 * network. A failed download is simulated by a local socket server that cuts its reply short. The
 * static helpers are public so the calendar and detail tests can reuse them.
 */
package com.cylarel.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.cylarel.app.AppTestCase;
import com.cylarel.app.R;
import com.cylarel.app.api.HttpApi;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.User;
import com.cylarel.app.view.activity.DoneLessonDetailActivity;
import com.cylarel.app.view.activity.EvaluateActivity;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.activity.WebViewActivity;
import com.cylarel.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The lesson tab of the main screen: upcoming lessons, courseware preview, finished lessons. */
@Config(qualifiers = "w360dp-h1600dp")
public class LessonListJobsTest extends AppTestCase {

    /**
     * Robolectric's shadow of this manager lets tests set the active network to null to act
     * offline and then put the saved one back.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void upcomingLessonsWithCountdownRefreshOfflineCacheAndNoLessonState() {
        User user = loginSeedUser();
        // The current network is saved first so that the test can go back online later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(MainActivity.class, null);
        settle(300);
        // The fragment is read through its static instance, which points at the newest main
        // screen's fragment.
        LessonWaitFragment wait = LessonWaitFragment.instance;
        // offline with nothing cached: the network error cover
        assertEquals(View.VISIBLE, wait.mErrorLayout.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Dragging downward from the top pulls the list to refresh once the network is back.
        drag(wait.mRecyclerView, 100, 700);   // pull to refresh
        View list = wait.getView();
        waitFor(() -> wait.mErrorLayout.getVisibility() == View.GONE);
        settle(300);
        assertEquals("Unit 8 Weather", text(list, R.id.header_lesson_name_tv).get(0));
        assertEquals("Amy", text(list, R.id.header_teachername_tv).get(0));
        // The first upcoming lesson is shown in the header, and only the two later lessons are
        // shown as rows.
        assertEquals("课程剩余量x2", text(list, R.id.surplus_tv).get(0));
        assertEquals(List.of("Unit 9 Clothes", "Unit 10 School"), text(list, R.id.lesson_name_tv));
        settle(1000);
        String countdown = text(list, R.id.header_time_tv).get(0);
        // A countdown has at least two hour digits followed by minutes and seconds; after two more
        // seconds it must read differently, so it is ticking.
        assertTrue(countdown, countdown.matches("\\d{2,}:\\d{2}:\\d{2}"));
        settle(2000);
        assertNotEquals(countdown, text(list, R.id.header_time_tv).get(0));

        // offline again: a new main screen shows the cached list
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(MainActivity.class, null);
        settle(300);
        assertEquals(View.GONE, LessonWaitFragment.instance.mErrorLayout.getVisibility());
        View cached = LessonWaitFragment.instance.getView();
        assertEquals("Unit 8 Weather", text(cached, R.id.header_lesson_name_tv).get(0));
        assertEquals(List.of("Unit 9 Clothes", "Unit 10 School"), text(cached, R.id.lesson_name_tv));

        // a user without lessons
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Id 1002 is the account with no upcoming lessons, so the error cover shows the empty
        // message instead of the network error.
        user.setUserId("1002");
        AppContext.getInstance().login(user);
        launch(MainActivity.class, null);
        LessonWaitFragment none = LessonWaitFragment.instance;
        waitFor(() -> text(none.mErrorLayout, 0).contains("亲~，您暂无待上课数据哦！"));
    }

    @Test
    public void rowClickBelowTheAdapterHeaderReportsTheDataIndex() {
        loginSeedUser();
        launch(MainActivity.class, null);
        LessonWaitFragment wait = LessonWaitFragment.instance;
        waitFor(() -> text(wait.getView(), R.id.lesson_name_tv).size() == 2);
        // A one-element array lets the listener lambda write the position it receives.
        final int[] clicked = {-1};
        wait.adapter.setOnItemClickListener((view, position) -> clicked[0] = position);
        rowOf(views(wait.getView(), R.id.lesson_name_tv).get(1)).performClick();
        // The second plain row reports 1, so positions count from the first data row and do not
        // include the header.
        assertEquals(1, clicked[0]);
    }

    @Test
    public void coursewareDownloadsOpensStoredFileOrTellsItIsMissing() throws Exception {
        MainActivity main = mainScreen();
        LessonWaitFragment wait = LessonWaitFragment.instance;
        waitFor(() -> text(wait.getView(), R.id.lesson_name_tv).size() == 2);

        views(wait.getView(), R.id.header_preparation_btn).get(0).performClick();
        // The loading dialog is showing synchronously right after the tap, before any download
        // data has arrived.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // "正在加载课件..."
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The viewer is started only after the dialog closes, so both waits are needed before
        // nextStarted can see it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);   // started after the dialog closes
        Intent viewer = nextStarted(main);
        assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
        File pdf = new File(viewer.getData().getPath());
        // The file is stored in the app's PDF folder under the lesson id, and its first bytes are
        // a PDF header.
        assertEquals(new File(AppContext.getInstance().pdfPath, "111.pdf"), pdf);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF"));
        View pdfScreen = launch(MuPDFActivity.class, viewer).get().findViewById(android.R.id.content);
        // The viewer screen's first text line starts with the file name.
        assertTrue(text(pdfScreen, 0).get(0).startsWith("111.pdf\n"));

        // the second tap opens the stored file at once
        views(wait.getView(), R.id.header_preparation_btn).get(0).performClick();
        // No wait is needed here, because a stored file is opened without a new download.
        assertEquals(viewer.getData(), nextStarted(main).getData());
        // the last lesson has no courseware yet
        views(wait.getView(), R.id.preparation_btn).get(1).performClick();
        assertEquals("您要访问的课件不存在！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void coursewareCutOffIsNotKeptAndAReplyWithoutLaterLessonsShowsItsLesson() throws Exception {
        mainScreen();
        LessonWaitFragment wait = LessonWaitFragment.instance;
        waitFor(() -> text(wait.getView(), R.id.lesson_name_tv).size() == 2);
        wait.openCourseware(cutOffLink());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle(300);
        assertFalse("cut-off file kept", new File(AppContext.getInstance().pdfPath, "cut.pdf").exists());
        assertEquals("课件加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // A reply with an upcoming lesson but no list of later lessons still fills the header from
        // that lesson.
        new LessonWaitCallback(wait).handleResponse("{\"code\":0,\"data\":{\"upcoming\":{\"teacherId\":7,\"courseName\":\"Unit 11 Food\"}}}");
        assertEquals("Unit 11 Food", text(wait.getView(), R.id.header_lesson_name_tv).get(0));
    }

    @Test
    public void finishedListShownFromCacheGoesOnWithTheSecondPage() throws Exception {
        MainActivity first = mainScreen();
        // The first load caches page 0, which holds eight rows.
        waitFor(() -> doneFragment(first).adapter.getData().size() == 8);   // page 0 cached
        // With the server stopped, the next main screen can show only the cached page.
        server.stop();   // the next main screen's first load fails
        LessonDoneFragment done = doneFragment(launch(MainActivity.class, null).get());
        waitFor(() -> done.adapter.getData().size() == 8);
        // The new server listens on any free port, so the API base URL is pointed at it before
        // loading more.
        server = new StubServer();
        server.start(0);
        HttpApi.baseUrl = server.apiUrl();
        drag(done.mRecyclerView, 700, 100);   // load more
        // Waiting for at least ten rows and then asserting exactly ten after a settle checks that
        // the second page is added only once.
        waitFor(() -> done.adapter.getData().size() >= 10);
        settle(300);
        assertEquals(10, done.adapter.getData().size());
    }

    @Test
    public void finishedLessonsPageByEightWithLabelsReplayEvaluateAndDetail() {
        MainActivity main = mainScreen();
        LessonDoneFragment done = doneFragment(main);
        waitFor(() -> done.adapter.getData().size() == 8);
        settle(300);
        View list = done.getView();
        // Each row's label comes from its lesson's state, and the rows come newest first.
        assertEquals(List.of("完成", "完成", "重新安排", "缺席", "完成", "完成", "请假", "迟到"),
                text(list, R.id.done_type_tv));
        assertEquals("Unit 7 Toys", text(list, R.id.done_lessonname_tv).get(0));

        views(list, R.id.repeat_btn).get(0).performClick();
        Intent replay = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("课程回放", replay.getStringExtra("Title"));
        assertTrue(replay.getStringExtra("Url").endsWith("/replay?id=110"));
        // The seventh row is the lesson taken as leave, which has no replay, so a toast is shown
        // instead of a start.
        views(list, R.id.repeat_btn).get(6).performClick();   // on leave: no replay
        assertEquals("您要访问的课程回放不存在！", ShadowToast.getTextOfLatestToast());
        views(list, R.id.evaluate_btn).get(0).performClick();
        Intent evaluate = nextStarted(main);
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("110", evaluate.getStringExtra("lessonId"));
        // A tap on a row body opens that lesson's detail; row 1 is lesson 109.
        rowOf(views(list, R.id.done_lessonname_tv).get(1)).performClick();
        Intent detail = nextStarted(main);
        assertEquals(DoneLessonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("109", detail.getStringExtra("lessonId"));

        // Dragging upward at the end of the list loads the next page; the second drag then scrolls
        // to the last rows.
        drag(done.mRecyclerView, 700, 100);   // up at the end of the list: load more
        waitFor(() -> done.adapter.getData().size() == 10);
        drag(done.mRecyclerView, 700, 100);
        settle(300);
        List<String> names = text(list, R.id.done_lessonname_tv);
        assertEquals(List.of("Unit 2 Colours", "Unit 1 Hello"), names.subList(names.size() - 2, names.size()));
        List<String> evaluated = text(list, R.id.evaluate_btn);
        // The buttons are indexed by the name count, which assumes every finished row has one
        // visible evaluate button.
        assertEquals(List.of("评价", "已评"), evaluated.subList(names.size() - 2, names.size()));
        views(list, R.id.evaluate_btn).get(names.size() - 1).performClick();   // already evaluated
        assertNull(nextStarted(main));
    }

    /** The main screen of the logged-in seed user, its pending-order prompt taken. */
    public static MainActivity mainScreen() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class, null).get();
        // The first started intent is the pending-order prompt; waiting for it here takes it, so
        // callers see only the intents their own taps start.
        waitFor(() -> nextStarted(main) != null);
        return main;
    }

    public static LessonDoneFragment doneFragment(MainActivity main) {
        // The finished-lesson page is a child of the lesson tab fragment, which is looked up by
        // its tab name.
        Fragment lessons = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_name_lesson));
        for (Fragment f : lessons.getChildFragmentManager().getFragments()) {
            if (f instanceof LessonDoneFragment) {
                return (LessonDoneFragment) f;
            }
        }
        throw new AssertionError("no finished-lesson page");
    }

    /** The views with the id under root, in layout order (id 0: every TextView). */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // Hidden and gone views are skipped together with their whole subtrees, so rows that are
        // not on screen do not count. The id 0 case matches TextView subclasses too, such as
        // buttons and edit fields.
        if (root.getVisibility() == View.VISIBLE && (id == 0 ? root instanceof TextView : root.getId() == id)) {
            found.add(root);
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    public static List<String> text(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root, id)) {
            // Every matched view must be a TextView; a match of another kind makes this cast
            // throw.
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The list row that holds the view. */
    public static View rowOf(View view) {
        // The view must lie inside a RecyclerView; the climb stops at the child directly under
        // that list, which is the row.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A courseware link whose download breaks off after its first bytes, as when the network drops. */
    public static String cutOffLink() throws IOException {
        // Port 0 asks for any free port on the loopback address, with a backlog of five
        // connections.
        ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> {
            while (true) {
                try (Socket s = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // The request headers are read up to the blank line and thrown away, so the
                    // reply is sent only after the whole request has been read.
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    // The reply sends one 8-byte chunk holding a PDF header and no closing
                    // zero-size chunk; closing the socket then ends the body in the middle.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n8\r\n%PDF-1.4\r\n".getBytes("US-ASCII"));
                } catch (IOException e) {
                    // The loop answers every connection until accept or a write fails, and then
                    // the thread ends.
                    return;
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive after the tests finish.
        serve.setDaemon(true);
        serve.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/files/courseware/cut.pdf";
    }

    /** A slow finger drag over the view, from one height to another. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves are spaced 100 ms apart at even steps, so a drag from 700 to 100 passes
            // 640, 580 and so on down to 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        // The up event comes 1500 ms after the down event, slow enough that the list sees a drag
        // and not a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, toY, 0));
        settle(100);
    }
}

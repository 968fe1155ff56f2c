/*
 * Exercises the app's H5 pages through the screens that host them: the Beile tab's public-class
 * and activity lists, an activity's own page, a lesson's class notes, the Me tab's pages and pages
 * opened from push messages. Since no script runs, each test fetches the page's HTML over HTTP and
 * uses call to extract the arguments a button would pass to beile101Client. It then replays that
 * call with page on a separate thread and idles the main looper. Results are read from toasts,
 * dialogs, started intents and the WebView's last loaded URL. The navigation helpers click tabs
 * and settle briefly so the fragments exist before they are looked up.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import android.widget.TextView;

import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.api.HttpApi;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.User;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.view.activity.DoneLessonDetailActivity;
import com.cylarel.app.view.activity.FillInformationActivity;
import com.cylarel.app.view.activity.LaunchActivity;
import com.cylarel.app.view.activity.LoginActivity;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.activity.SettingsActivity;
import com.cylarel.app.view.activity.WebViewActivity;
import com.cylarel.app.view.activity.WebViewBrowserActivity;
import com.cylarel.app.view.fragment.BeileActivityClassFragment;
import com.cylarel.app.view.fragment.BeileOpenClassFragment;
import com.cylarel.app.view.fragment.BeileViewPagerFragment;
import com.cylarel.app.view.fragment.ClassNotesFragment;
import com.cylarel.app.view.fragment.MyFragment;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

/**
 * The web pages with sign-up, my activities, the report page and the push message, each from its
 * screen against the replacement backend. Robolectric's
 * WebView runs no script: a page's bridge call, read off the page the backend serves, is made on
 * the object the screen registered as beile101Client (on a thread of its own, as a WebView's), and
 * the script the app runs back is the WebView's last loaded URL.
 */
public class WebPageJobsTest extends AppTestCase {

    /** Beile tab, public classes: sign up with the confirm, the page's button changes; the tips. */
    @Test
    public void publicClassSignUpChangesThePageButton() throws Exception {
        // Index 0 of the Beile pager strip is the public-class page.
        BeileOpenClassFragment open = beilePage(startMain(), 0, BeileOpenClassFragment.class);
        WebView web = web(open.getView());
        String url = url(web);
        assertTrue(url, url.endsWith("/h5/publicclass?userId=1001"));
        // Nothing loads the page on its own, so the load is finished by hand; the error layout
        // must stay hidden.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, open.getView().findViewById(R.id.error_layout).getVisibility());

        String html = fetch(url);
        // Item 2 is one the seed user can still sign up for. story holds its button's arguments,
        // and the third one is what the app later hands back to changeBtn.
        String[] story = call(html, "freeEntryBtnAndroid", "2");
        page(web, "freeEntryBtnAndroid", story);
        confirm("确定要报名吗？");
        waitFor(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
        // On success the app calls back into the page, so the last loaded URL becomes the
        // changeBtn script with that third argument.
        assertEquals("javascript:changeBtn('" + story[2] + "')", url(web));
        // Fetching the page again shows the backend changed the item's state, the second argument,
        // to 1.
        assertEquals("1", call(fetch(url), "freeEntryBtnAndroid", "2")[1]);

        // Items 3 and 1 are answered at once with a toast and no confirm dialog: one is already
        // signed up, the other has ended.
        page(web, "freeEntryBtnAndroid", call(html, "freeEntryBtnAndroid", "3"));
        assertEquals("您已经报过名了哦~", ShadowToast.getTextOfLatestToast());
        page(web, "freeEntryBtnAndroid", call(html, "freeEntryBtnAndroid", "1"));
        assertEquals("抱歉，此公开课已经结束了哦~", ShadowToast.getTextOfLatestToast());
    }

    /** Beile tab, activities: sign up on the list, the tips; the open-page call opens its page. */
    @Test
    public void activityClassSignUpAndItsPage() throws Exception {
        // Index 1 of the pager strip is the activity page.
        WebView web = web(beilePage(startMain(), 1, BeileActivityClassFragment.class).getView());
        String url = url(web);
        assertTrue(url, url.endsWith("/h5/activity?userId=1001"));
        String html = fetch(url);
        String[] meeting = call(html, "freeEntryBtnAndroid", "3");
        page(web, "freeEntryBtnAndroid", meeting);
        confirm("确定要报名吗？");
        waitFor(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("javascript:changeBtn('" + meeting[2] + "')", url(web));
        assertEquals("1", call(fetch(url), "freeEntryBtnAndroid", "3")[1]);
        page(web, "freeEntryBtnAndroid", call(html, "freeEntryBtnAndroid", "2"));
        assertEquals("您已经报过名了哦~", ShadowToast.getTextOfLatestToast());
        page(web, "freeEntryBtnAndroid", call(html, "freeEntryBtnAndroid", "1"));
        assertEquals("抱歉，此活动已经结束了哦~", ShadowToast.getTextOfLatestToast());

        // For openNewPageAndroid the item is matched by its title, the third argument. details[0]
        // becomes the new screen's Url and details[3] its position.
        String[] details = call(html, "openNewPageAndroid", "英语绘本朗读比赛");
        page(web, "openNewPageAndroid", details);
        Intent intent = started(WebViewActivity.class);
        assertEquals(details[0], intent.getStringExtra("Url"));
        assertEquals("英语绘本朗读比赛", intent.getStringExtra("Title"));
        assertEquals(details[3], intent.getStringExtra("position"));
        // activityType 0 marks a page opened from this list; My Activities passes 1.
        assertEquals(0, intent.getIntExtra("activityType", -1));
        assertTrue(intent.getBooleanExtra("isSupportJS", false));
    }

    /**
     * An activity's page (WebViewActivity): title and URL, sign-up with the confirm, which also
     * changes the list's button (UPDATE_ACTIVITY_BTN); tel: links dial; the error layout retries;
     * back walks the page history, then closes.
     */
    @Test
    public void activityPageSignsUpDialsRetriesAndGoesBack() throws Exception {
        WebView list = web(beilePage(startMain(), 1, BeileActivityClassFragment.class).getView());
        // Opens the detail page of the meeting activity the same way its list item would.
        page(list, "openNewPageAndroid", call(fetch(url(list)), "openNewPageAndroid", "外教见面会"));
        // The intent the list started is launched as the activity's own page.
        WebViewActivity detail = launch(WebViewActivity.class, started(WebViewActivity.class)).get();
        assertEquals("外教见面会", text(detail, R.id.toolbar_title_tv));
        WebView web = web(detail.getWindow().getDecorView());
        String start = url(web);
        assertTrue(start, start.contains("/h5/activity/detail?id=3&userId=1001"));

        // Item 3 is signed up from the detail page, not the list.
        page(web, "freeEntryBtnAndroid", call(fetch(start), "freeEntryBtnAndroid", "3"));
        confirm("确定要报名吗？");
        waitFor(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The short settle lets the update reach the list. The detail page's callback has no
        // argument, while the list's carries '2'.
        settle(200);
        assertEquals("javascript:changeBtn()", url(web));
        assertEquals("javascript:changeBtn('2')", url(list));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel: link is taken over by the screen and starts an activity whose data is the link
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals("tel:4000000000", nextStarted(detail).getDataString());

        // An error report followed by the finished load shows the error layout. A tap on it
        // reloads the start URL and sets the loading state.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", start);
        client.onPageFinished(web, start);
        EmptyLayout error = detail.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(start, url(web));
        assertEquals(EmptyLayout.NETWORK_LOADING, error.getErrorState());

        // Two history entries let the first back press go back once. The second press finds no
        // history and finishes the screen.
        shadowOf(web).pushEntryToHistory(start);
        shadowOf(web).pushEntryToHistory(start + "#host");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(detail.isFinishing());
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(detail.isFinishing());
    }

    /** The class notes tab of a lesson: the lesson's notes page, sign-up for a public class. */
    @Test
    public void classNotesSignUp() throws Exception {
        startMain();
        // Lesson 101's notes tab, reached through the finished-lesson detail screen.
        WebView web = web(notesOf("101").getView());
        String url = url(web);
        assertTrue(url, url.endsWith("/h5/note?id=101"));
        String html = fetch(url);
        // The notes text is the lesson's content as the backend serves it.
        assertTrue(html.contains("What's your name? My name is Tom."));

        // The notes page calls its bridge method a; item 2 is a public class the user can sign up
        // for.
        String[] story = call(html, "a", "2");
        page(web, "a", story);
        confirm("确定要报名吗？");
        waitFor(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("javascript:changeBtn('" + story[2] + "')", url(web));
        // On this page the state argument reads false after sign-up, not 1 as on the lists.
        assertEquals("false", call(fetch(url), "a", "2")[1]);
        page(web, "a", call(html, "a", "3"));
        assertEquals("您已经报过名了哦~", ShadowToast.getTextOfLatestToast());
    }

    /** Me tab: my activities (and a page opened from it), the report page with its retry. */
    @Test
    public void myActivitiesAndTheReportPage() throws Exception {
        MainActivity main = startMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        settle(300);
        View me = fragment(main, MyFragment.class).getView();
        me.findViewById(R.id.acty_rlayout).performClick();
        WebViewActivity mine = launch(WebViewActivity.class, started(WebViewActivity.class)).get();
        assertEquals("我的活动", text(mine, R.id.toolbar_title_tv));
        WebView web = web(mine.getWindow().getDecorView());
        assertTrue(url(web), url(web).endsWith("/h5/myactivity?userId=1001"));
        String[] reading = call(fetch(url(web)), "openNewPageAndroid", "英语绘本朗读比赛");
        page(web, "openNewPageAndroid", reading);
        Intent next = started(WebViewActivity.class);
        assertEquals(reading[0], next.getStringExtra("Url"));
        assertEquals("英语绘本朗读比赛", next.getStringExtra("Title"));
        // A page opened from My Activities gets activityType 1.
        assertEquals(1, next.getIntExtra("activityType", -1));

        me.findViewById(R.id.review_rlayout).performClick();
        WebViewBrowserActivity report = launch(WebViewBrowserActivity.class, started(WebViewBrowserActivity.class)).get();
        assertEquals("测评报告", text(report, R.id.toolbar_title_tv));
        WebView page = web(report.getWindow().getDecorView());
        // The report screen loads an outside page, not one from the backend.
        assertEquals("http://www.partner.example/webapp/app/artCircles.jsp", url(page));
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageFinished(page, url(page));
        EmptyLayout error = report.findViewById(R.id.error_layout);
        assertEquals(View.GONE, error.getVisibility());
        // a link in the page fails to load: the WebView reports it, then finishes the page
        String link = "http://www.partner.example/webapp/app/report.jsp";
        // Returning false keeps the link inside the same WebView.
        assertFalse(client.shouldOverrideUrlLoading(page, link));
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", link);
        // Progress 100 followed by the finished load completes the failed load, and only then does
        // the error layout show. A tap reloads the failed link, not the start page.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        client.onPageFinished(page, link);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(link, url(page));
    }

    /**
     * A push message opened: with the main screen alive its page opens; else via the splash, once:
     * after logging out and in, the new main screen opens no page of its own.
     */
    @Test
    public void pushMessageOpensItsPage() throws Exception {
        MainActivity main = startMain();
        settle(500);
        // Drains what the main screen started on its own, so the checks below see only what the
        // push starts.
        while (nextStarted(main) != null) {
            // what the main screen opened by itself
        }
        String url = server.apiUrl().replace("/api/", "/h5/protocol");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, url);
        // A notification that has only been received starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, url);
        Intent page = started(WebViewActivity.class);
        assertEquals(url, page.getStringExtra("Url"));
        assertEquals("用户协议更新", page.getStringExtra("Title"));
        // NEW_TASK is set because the page is started from a broadcast receiver, outside any
        // activity.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With no activity left, opening the push starts the splash, and the page opens only after
        // the splash and the main screen have run.
        ActivityStack.getInstance().exitApp(null);    // the app closed
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, url);
        launch(LaunchActivity.class, started(LaunchActivity.class));
        // Waits as long as startMain does for the splash to start the main screen.
        settle(3500);
        launch(MainActivity.class, started(MainActivity.class));
        WebViewActivity shown = launch(WebViewActivity.class, started(WebViewActivity.class)).get();
        assertEquals("用户协议更新", text(shown, R.id.toolbar_title_tv));
        assertEquals(url, url(web(shown.getWindow().getDecorView())));

        // Switching account and logging in again must not reopen the push page, so the pending
        // page is used once.
        SettingsActivity settings = launch(SettingsActivity.class, null).get();
        settings.findViewById(R.id.switch_account_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
        LoginActivity login = launch(LoginActivity.class, started(LoginActivity.class)).get();
        ((TextView) login.findViewById(R.id.phoneNum_edit)).setText(PHONE);
        ((TextView) login.findViewById(R.id.pwd_et)).setText(PASSWORD);
        login.findViewById(R.id.login_tv).performClick();
        waitFor(login::isFinishing);
        MainActivity again = launch(MainActivity.class, started(MainActivity.class)).get();
        // Checks every activity the new main screen starts; none may be WebViewActivity.
        for (Intent next; (next = nextStarted(again)) != null; ) {
            assertNotEquals(new ComponentName(again, WebViewActivity.class), next.getComponent());
        }
    }

    /** With the profile not filled in, every web sign-up asks for it and opens the form (edit). */
    @Test
    public void signUpWithAnIncompleteProfileOpensTheForm() throws Exception {
        MainActivity main = startMain();
        WebView open = web(beilePage(main, 0, BeileOpenClassFragment.class).getView());
        WebView list = web(beilePage(main, 1, BeileActivityClassFragment.class).getView());
        String listHtml = fetch(url(list));
        page(list, "openNewPageAndroid", call(listHtml, "openNewPageAndroid", "外教见面会"));
        WebViewActivity detail = launch(WebViewActivity.class, started(WebViewActivity.class)).get();
        WebView detailWeb = web(detail.getWindow().getDecorView());
        WebView notes = web(notesOf("110").getView());
        // All four pages are opened while the profile is still complete. The user is then stored
        // again with dataIntegrity false, so every sign-up below sees an incomplete profile.
        User user = loginSeedUser();
        user.setDataIntegrity("false");
        AppContext.getInstance().login(user);

        // Each page's sign-up shows the fill-in prompt in place of the sign-up confirm, and the
        // form opens in edit mode.
        page(open, "freeEntryBtnAndroid", call(fetch(url(open)), "freeEntryBtnAndroid", "2"));
        fillInPrompt();
        page(list, "freeEntryBtnAndroid", call(listHtml, "freeEntryBtnAndroid", "3"));
        fillInPrompt();
        page(detailWeb, "freeEntryBtnAndroid", call(fetch(url(detailWeb)), "freeEntryBtnAndroid", "3"));
        fillInPrompt();
        page(notes, "a", call(fetch(url(notes)), "a", "2"));
        fillInPrompt();
    }

    /** A stale page's sign-up: the backend's refusal shows; no connection: the retry tip. */
    @Test
    public void refusedOrFailedSignUpLeavesTheButton() throws Exception {
        WebView web = web(beilePage(startMain(), 0, BeileOpenClassFragment.class).getView());
        String url = url(web);
        // Arguments given by hand: item 3 with state 0 makes the app ask the backend, which
        // refuses because the user is already signed up.
        page(web, "freeEntryBtnAndroid", "3", "0", "2");
        confirm("确定要报名吗？");
        waitFor(() -> "您已经报过名了哦~".equals(ShadowToast.getTextOfLatestToast()));
        String[] story = call(fetch(url), "freeEntryBtnAndroid", "2");
        // With the server stopped the request cannot connect. The retry tip shows and no changeBtn
        // call is made, so the URL stays as loaded.
        server.stop();
        page(web, "freeEntryBtnAndroid", story);
        confirm("确定要报名吗？");
        waitFor(() -> "报名失败，请稍后重试...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(url, url(web));
    }

    /** A sign-up answered with an empty body: the retry tip on each page, as for no connection. */
    @Test
    public void signUpAnsweredWithAnEmptyBodyShowsTheRetryTip() throws Exception {
        MainActivity main = startMain();
        WebView open = web(beilePage(main, 0, BeileOpenClassFragment.class).getView());
        WebView list = web(beilePage(main, 1, BeileActivityClassFragment.class).getView());
        page(list, "openNewPageAndroid", call(fetch(url(list)), "openNewPageAndroid", "外教见面会"));
        WebView detail = web(launch(WebViewActivity.class, started(WebViewActivity.class)).get().getWindow().getDecorView());
        WebView notes = web(notesOf("101").getView());
        WebView[] pages = {open, list, detail, notes};
        String[][] calls = {call(fetch(url(open)), "freeEntryBtnAndroid", "2"), call(fetch(url(list)), "freeEntryBtnAndroid", "3"),
                call(fetch(url(detail)), "freeEntryBtnAndroid", "3"), call(fetch(url(notes)), "a", "2")};
        // A loopback server that answers every request with 200 and no body; a length of -1 means
        // no body is sent.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        // All calls were collected first because their HTML comes from the stub backend. Only the
        // requests made from now on reach the empty server.
        HttpApi.baseUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/api/";
        for (int i = 0; i < pages.length; i++) {
            // Resetting toasts for each page makes each wait see that page's own tip.
            ShadowToast.reset();
            // The notes page uses its method a; the other pages use freeEntryBtnAndroid.
            page(pages[i], pages[i] == notes ? "a" : "freeEntryBtnAndroid", calls[i]);
            confirm("确定要报名吗？");
            waitFor(() -> "报名失败，请稍后重试...".equals(ShadowToast.getTextOfLatestToast()));
        }
        empty.stop(0);
    }

    /**
     * Only the backend's H5 pages get beile101Client: another site's page opens without it, and a
     * link to one leaves the screens that have it for the browser. A tel: link opens the dialer,
     * with CALL_PHONE granted and the SIM ready too.
     */
    @Test
    public void otherSitesGetNoBridgeAndTelLinksOpenTheDialer() throws Exception {
        MainActivity main = startMain();
        String other = "http://www.example.org/";
        WebViewActivity page = launch(WebViewActivity.class, new Intent().putExtra("isSupportJS", true).putExtra("Url", other)).get();
        // A page from another site gets no beile101Client registered.
        assertNull(shadowOf(web(page.getWindow().getDecorView())).getJavascriptInterface("beile101Client"));

        WebView list = web(beilePage(main, 1, BeileActivityClassFragment.class).getView());
        page(list, "openNewPageAndroid", call(fetch(url(list)), "openNewPageAndroid", "外教见面会"));
        WebView detail = web(launch(WebViewActivity.class, started(WebViewActivity.class)).get().getWindow().getDecorView());
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Even with the SIM ready, the tel: link must lead to ACTION_DIAL and not to a direct
        // call.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        for (WebView web : new WebView[]{detail, list, web(beilePage(main, 0, BeileOpenClassFragment.class).getView()), web(notesOf("101").getView())}) {
            WebViewClient client = shadowOf(web).getWebViewClient();
            // The page's own URL stays in the WebView, another site's URL goes out as an
            // ACTION_VIEW intent, and a tel: link opens the dialer.
            assertFalse(client.shouldOverrideUrlLoading(web, url(web)));
            assertTrue(client.shouldOverrideUrlLoading(web, other));
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + other, browser.getAction() + " " + browser.getDataString());
            assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
            assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        }
    }

    /** Offline, the class notes tab shows its error layout; a tap loads the notes once online. */
    @Test
    public void classNotesOfflineThenRetry() {
        startMain();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored; null stands for no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        View notes = notesOf("101").getView();
        EmptyLayout error = notes.findViewById(R.id.error_layout);
        assertEquals(EmptyLayout.NETWORK_ERROR, error.getErrorState());
        // Offline nothing is loaded, so the last loaded URL is null.
        assertNull(url(web(notes)));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once back online, a tap on the error layout loads the notes.
        error.performClick();
        assertTrue(url(web(notes)).endsWith("/h5/note?id=101"));
    }

    // ---- helpers ----

    /** The seed user logged in; the splash (H5 links, auto log-in) opens the main screen. */
    private MainActivity startMain() {
        // The user is stored before the launcher intent starts the splash. 3.5 s gives the splash
        // time to start MainActivity, whose intent is then launched.
        loginSeedUser();
        launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        settle(3500);
        return launch(MainActivity.class, started(MainActivity.class)).get();
    }

    /** The Beile tab, then its page with the given index. */
    private static <T extends Fragment> T beilePage(MainActivity main, int index, Class<T> type) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        // Tab index 1 is the Beile tab. The first child of the pager strip holds the page tabs,
        // clicked by index, and each click is followed by a short settle so the fragments attach.
        settle(300);
        BeileViewPagerFragment beile = fragment(main, BeileViewPagerFragment.class);
        ViewGroup strip = beile.getView().findViewById(R.id.pager_tabstrip);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(index).performClick();
        settle(300);
        // Child fragments are matched by type, not position; if none matches, the test fails.
        for (Fragment f : beile.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The class notes tab of a finished lesson's detail, opened as its row opens it. */
    private static ClassNotesFragment notesOf(String lessonId) {
        DoneLessonDetailActivity detail = launch(DoneLessonDetailActivity.class,
                new Intent().putExtra("lessonStatus", 1).putExtra("lessonId", lessonId)).get();
        settle(300);
        return fragment(detail, ClassNotesFragment.class);
    }

    /**
     * Returns the first fragment of the type in the activity's support fragment manager and fails
     * the test if there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static WebView web(View root) {
        return root.findViewById(R.id.webview);
    }

    private static String url(WebView web) {
        // null if the WebView has loaded nothing yet.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The latest started activity of the type (the queue of started activities is emptied). */
    private static Intent started(Class<?> type) {
        Intent found = null;
        Intent next;
        // Robolectric hands back the most recent intent first, so keeping the first match yields
        // the latest such activity. The rest are drained so later checks start from an empty
        // queue.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        assertNotNull("not started: " + type.getSimpleName(), found);
        return found;
    }

    /** The latest dialog shows the text; its positive button is pressed. */
    private static void confirm(String text) {
        // The message is the first child of content_container's first child. Its text must match
        // exactly before the positive button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup message = dialog.findViewById(R.id.content_container);
        assertEquals(text, ((TextView) ((ViewGroup) message.getChildAt(0)).getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.positive_bt).performClick();
    }

    private static void fillInPrompt() {
        confirm("报名前必须先完善宝贝的信息哦~");
        // The form must open with isResetAcountInfor true, its edit mode.
        assertTrue(started(FillInformationActivity.class).getBooleanExtra("isResetAcountInfor", false));
    }

    /** JPush's broadcast for a message with the extras {title, url}. */
    private static void push(String action, String url) {
        // The category is the app's package name, and the extras JSON carries title and url. The
        // settle lets the receiver act before the caller checks.
        Intent intent = new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"title\":\"用户协议更新\",\"url\":\"" + url + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle(100);
    }

    private static String fetch(String url) throws Exception {
        // Reads the page straight from the stub server, decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Matches beile101Client.method(args) in the HTML. When the call sits in an onclick right
     * after a data-state attribute, group 1 captures that state. Group 2 is the method name and
     * group 3 the argument text, which may contain this.getAttribute('data-state') despite its
     * parentheses; any other ')' ends it. For example, data-state="0"
     * onclick="beile101Client.freeEntryBtnAndroid(&quot;2&quot;,this.getAttribute('data-state'))"
     * gives group 1 = 0.
     */
    private static final Pattern CALL = Pattern.compile("(?:data-state=\"([^\"]*)\" onclick=\")?beile101Client\\.(\\w+)\\("
            + "((?:this\\.getAttribute\\('data-state'\\)|[^)])*)\\)");

    /**
     * The arguments the page passes in its call of the bridge method for the item with this id
     * (openNewPageAndroid: its title); a button passes its data-state.
     */
    private static String[] call(String html, String method, String item) {
        Matcher m = CALL.matcher(html);
        while (m.find()) {
            // The data-state reference is replaced by the captured state as a quoted string, and
            // entities are unescaped, so the text parses as JSON. The example becomes "2","0".
            // Without a data-state, group 1 is null and the inserted string is "null".
            String args = m.group(3).replace("this.getAttribute('data-state')", "\"" + m.group(1) + "\"")
                    .replace("&quot;", "\"").replace("&amp;", "&");
            String[] values = new Gson().fromJson("[" + args + "]", String[].class);
            // The item is matched on the first argument, or on the third, the title, for
            // openNewPageAndroid. The first call of the method for that item wins.
            if (m.group(2).equals(method) && values[method.equals("openNewPageAndroid") ? 2 : 0].equals(item)) {
                return values;
            }
        }
        throw new AssertionError("the page has no " + method + " for " + item);
    }

    /** The page calls the method of the screen's beile101Client on another thread, as a WebView would. */
    private static void page(WebView web, String method, String... args) throws Exception {
        // Finds the bridge the screen registered on the WebView, then a public method with the
        // same name, argument count and the @JavascriptInterface annotation, the only methods a
        // WebView exposes to script.
        Object bridge = shadowOf(web).getJavascriptInterface("beile101Client");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                Throwable[] failed = new Throwable[1];
                // The call runs on a new thread and is joined before returning. An exception
                // thrown inside the method is unwrapped from its invocation wrapper and rethrown
                // as an assertion failure on the test thread.
                Thread thread = new Thread(() -> {
                    try {
                        m.invoke(bridge, (Object[]) args);
                    } catch (Throwable e) {
                        failed[0] = e.getCause();
                    }
                });
                thread.start();
                thread.join();
                if (failed[0] != null) {
                    throw new AssertionError(failed[0]);
                }
                // Idling the main looper runs whatever the bridge method posted to the UI, such as
                // dialogs or toasts, before the test checks them.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the screen's bridge has no " + method + " for " + args.length + " arguments");
    }
}

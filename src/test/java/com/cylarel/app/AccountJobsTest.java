/*
 * Drives the account screens under Robolectric against the stub backend that AppTestCase starts
 * fresh for each test. Each test launches an activity with a prepared intent, types into its
 * fields and taps views through click. It then follows the intents that screen starts, using
 * nextStarted or awaitStarted. Replies arrive asynchronously, so the main looper is spun with
 * waitFor or settle until a toast, a dialog or a started activity appears. Backend state is read
 * back through ApiEndpoints calls wrapped by reply. answerEveryCallWith repoints the app at a
 * second local server that returns one fixed body, so the tests can feed malformed or incomplete
 * replies; stopOther shuts that server down after each test.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.api.HttpApi;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.User;
import com.cylarel.app.config.AppConstants;
import com.cylarel.app.dialog.BirthdayPickerDialog;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.CryptoUtils;
import com.cylarel.app.view.activity.FillInformationActivity;
import com.cylarel.app.view.activity.FillInformationOneActivity;
import com.cylarel.app.view.activity.FillInformationTwoActivity;
import com.cylarel.app.view.activity.ForgetPasswordOneActivity;
import com.cylarel.app.view.activity.ForgetPasswordTwoActivity;
import com.cylarel.app.view.activity.LaunchActivity;
import com.cylarel.app.view.activity.LoginActivity;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.activity.RegisterActivity;
import com.cylarel.app.view.activity.SettingsActivity;
import com.cylarel.app.view.activity.WebViewActivity;
import com.cylarel.app.widget.WheelView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account jobs from the launcher: start, log in, register with an SMS code, code auto-fill,
 * forgotten password, the child profile (one screen and two steps) and log out.
 */
public class AccountJobsTest extends AppTestCase {

    /**
     * Current calendar year, read once when the class loads. The expected birthdays are built from
     * it: the profile wheel defaults to YEAR - 10, and a picker opened with no date shows YEAR
     * itself.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Second local server used by answerEveryCallWith; null until a test needs one. Only one runs
     * at a time, because answerEveryCallWith stops the previous one before binding another.
     */
    private HttpServer other;

    @Test
    public void startOpensMainOrTheProfileFormAndStoresTheH5Links() throws Exception {
        // The seed user has a complete profile, so the splash goes to main. On the way it fetched
        // the H5 links: AGREEMENT_URL must equal the stub's API URL with "api/" swapped for
        // "h5/protocol", so a base ending in /api/ gives one ending in /h5/protocol.
        User user = loginSeedUser();
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertEquals(server.apiUrl().replace("api/", "h5/protocol"), AppConstants.AGREEMENT_URL);
        // The same link must also be in the stored H5 copy that loadH5 returns; the offline case
        // below depends on that copy.
        assertEquals(AppConstants.AGREEMENT_URL, AppContext.getInstance().loadH5().getData().getProtocol());

        user.setUserId("1002");                                   // the seed's user with no profile yet
        // Logging in again replaces the stored user, so the next splash runs with id 1002, whose
        // profile is not yet filled.
        AppContext.getInstance().login(user);
        Intent fill = afterSplash();
        assertEquals(FillInformationActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals("1002", fill.getStringExtra("userId"));
        // The default in this lookup is true, so the assertion fails if the extra is missing
        // altogether instead of passing on a default.
        assertFalse(fill.getBooleanExtra("isResetAcountInfor", true));

        // A web page in place of the reply, as a Wi-Fi sign-in page gives: on to the main screen.
        answerEveryCallWith("<html><body>Wi-Fi</body></html>");
        // The reply is 200 but not JSON; the splash must still move on rather than stall or crash.
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());

        // Offline: straight to the main screen, the links from the stored copy.
        AppConstants.AGREEMENT_URL = "";
        // AGREEMENT_URL was cleared just before, so the final check can pass only if the offline
        // start copied the protocol link back from the stored H5 data.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null as the active network info makes ConnectivityManager report no connection
        // to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertEquals(AppContext.getInstance().loadH5().getData().getProtocol(), AppConstants.AGREEMENT_URL);
    }

    @Test
    public void logInChecksThePhoneShowsTheServersMessageOffersRegisterAndOpensMain() throws Exception {
        // Launched as the app's first screen (isStartApp true); the plain launch at the end of
        // this test is the contrast.
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("isStartApp", true)).get();
        // Only the password goes in first, to show that the login button stays disabled until a
        // phone is typed. click would fail its shown-and-enabled assertion here.
        type(login, R.id.pwd_et, "654321");
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());     // no phone yet
        // Seven digits enable the button but fail the eleven-digit phone check in the app, so the
        // local tip string is toasted with no server answer involved.
        type(login, R.id.phoneNum_edit, "1380000");
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.tip_please_input_11), ShadowToast.getTextOfLatestToast());

        // The seed phone with the wrong password (654321 is still in the field). The stub rejects
        // it, the app toasts the server's message text as is, and nothing is stored as logged in.
        type(login, R.id.phoneNum_edit, PHONE);
        click(login, R.id.login_tv);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.getInstance().isLoggedIn());

        // A phone the stub does not know. The app shows a CommonDialog instead of a toast: the
        // number, an empty line, then the server's message, with a positive button that leads to
        // registration.
        type(login, R.id.phoneNum_edit, "13900000009");
        click(login, R.id.login_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900000009\n\n此号尚未注册", text(dialog.findViewById(R.id.content_container_tv)));
        assertEquals("去注册", text(dialog.findViewById(R.id.positive_bt)));
        // The positive button starts RegisterActivity and carries the typed number over as
        // phoneNum, so the user does not type it twice.
        dialog.findViewById(R.id.positive_bt).performClick();
        Intent register = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13900000009", register.getStringExtra("phoneNum"));

        // Correct credentials: MainActivity opens, the stub's user 1001 is stored, and the login
        // screen finishes itself.
        type(login, R.id.phoneNum_edit, PHONE);
        type(login, R.id.pwd_et, PASSWORD);
        click(login, R.id.login_tv);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals("1001", AppContext.getInstance().loadUser().getUserId());
        assertTrue(AppContext.getInstance().isLoggedIn() && login.isFinishing());

        // A web page in place of the reply, or a success without the user: logged out, no crash.
        for (String body : new String[]{"<html><body>Wi-Fi</body></html>", "{\"code\":0,\"message\":\"ok\"}"}) {
            // Both bodies are 200 replies the login cannot use: an HTML page that is not JSON, and
            // code 0 with no user data. Each must end in the network-error toast with nobody
            // logged in.
            answerEveryCallWith(body);
            LoginActivity again = launch(LoginActivity.class, new Intent().putExtra("isStartApp", true)).get();
            type(again, R.id.phoneNum_edit, PHONE);
            type(again, R.id.pwd_et, PASSWORD);
            // Earlier toasts are cleared so that the waitFor below cannot be satisfied by an older
            // toast with the same text.
            ShadowToast.reset();
            click(again, R.id.login_tv);
            waitFor(() -> again.getString(R.string.tip_login_error_for_network).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(AppContext.getInstance().isLoggedIn());
            // Logs the seed user back in, so each body starts from a logged-in state. The false
            // above therefore shows that a failed reply logs the user out.
            loginSeedUser();
        }

        // Opened without isStartApp, it closes on back, and only on back.
        LoginActivity plain = launch(LoginActivity.class, null).get();
        // A key other than back is ignored, so the screen stays open.
        plain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(plain.isFinishing());
        plain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(plain.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeThenTheProfileForm() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("isStartApp", true)).get();
        // launch rewrites the component to the class it is given, so the intent the login screen
        // started can be passed straight in and its extras come along.
        click(login, R.id.register_tv);
        RegisterActivity register = launch(RegisterActivity.class, nextStarted(login)).get();
        // The agreement link opens WebViewActivity with AGREEMENT_URL under the "Url" extra.
        click(register, R.id.agreement_text);
        Intent agreement = nextStarted(register);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(AppConstants.AGREEMENT_URL, agreement.getStringExtra("Url"));

        String phone = "13900000000";
        type(register, R.id.number_edit, phone);
        click(register, R.id.get_verifycode_tv);
        TextView getCode = register.findViewById(R.id.get_verifycode_tv);
        // After a code is requested, the button shows a countdown of the form (Ns) and stops
        // taking taps.
        waitFor(() -> getCode.getText().toString().matches("\\(\\d+s\\)"));
        assertFalse(getCode.isClickable());
        // 61 s of looper time is enough for the countdown to end, after which the resend text is
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送验证码", text(getCode));

        // The code is not known in advance; smsCode pulls it out of the text the stub recorded as
        // sent to this phone.
        type(register, R.id.verify_edit, smsCode(server.lastSmsTo(phone)));
        type(register, R.id.pwd_edit, "abc123");
        type(register, R.id.confirm_pwd_edit, "abc123");
        click(register, R.id.register_btn);
        // Registration stores the new user with dataIntegrity "false" and opens the profile form
        // for that user's id.
        Intent fill = awaitStarted(register);
        assertEquals(FillInformationActivity.class.getName(), fill.getComponent().getClassName());
        assertFalse(fill.getBooleanExtra("isResetAcountInfor", true));
        User user = AppContext.getInstance().loadUser();
        assertEquals(phone, user.getMobilePhone());
        assertEquals(user.getUserId(), fill.getStringExtra("userId"));
        assertEquals("false", user.getDataIntegrity());

        // A success reply without the new user's data fails there, with no crash.
        answerEveryCallWith("{\"code\":0,\"message\":\"ok\"}");
        // Every call now gets the same body, so the code 123456 is never checked. Only the reply's
        // shape matters: code 0 with no user means the register failure toast, and nextStarted
        // returning null shows nothing was started.
        RegisterActivity again = launch(RegisterActivity.class, null).get();
        type(again, R.id.number_edit, "13900000002");
        type(again, R.id.verify_edit, "123456");
        type(again, R.id.pwd_edit, "abc123");
        type(again, R.id.confirm_pwd_edit, "abc123");
        click(again, R.id.register_btn);
        waitFor(() -> again.getString(R.string.error_register_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(again));
    }

    @Test
    public void anIncomingSmsFillsTheCodeOnRegisterAndForgottenPassword() throws Exception {
        // Requesting a code makes the stub record an SMS. deliverSms then broadcasts it as a
        // received message, and the screen must pick the six-digit code out of it and put it in
        // verify_edit.
        RegisterActivity register = launch(RegisterActivity.class, null).get();
        type(register, R.id.number_edit, "13900000001");
        click(register, R.id.get_verifycode_tv);
        // The code request is asynchronous; lastSmsTo returns null until the stub has handled it.
        waitFor(() -> server.lastSmsTo("13900000001") != null);
        deliverSms(server.lastSmsTo("13900000001"));
        assertEquals(smsCode(server.lastSmsTo("13900000001")), text(register.findViewById(R.id.verify_edit)));

        // The same check on the forgotten-password screen, with the seed's phone, which is
        // registered.
        ForgetPasswordOneActivity forget = launch(ForgetPasswordOneActivity.class, null).get();
        type(forget, R.id.number_edit, PHONE);
        click(forget, R.id.get_verifycode_tv);
        waitFor(() -> server.lastSmsTo(PHONE) != null);
        deliverSms(server.lastSmsTo(PHONE));
        assertEquals(smsCode(server.lastSmsTo(PHONE)), text(forget.findViewById(R.id.verify_edit)));
    }

    @Test
    public void forgottenPasswordSetsTheNewOneAndLogsIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("isStartApp", true)).get();
        click(login, R.id.reset_pw_tv);
        // Step one checks the phone and SMS code, then hands over to step two, which takes the new
        // password.
        ForgetPasswordOneActivity one = launch(ForgetPasswordOneActivity.class, nextStarted(login)).get();
        type(one, R.id.number_edit, PHONE);
        click(one, R.id.get_verifycode_tv);
        waitFor(() -> server.lastSmsTo(PHONE) != null);
        type(one, R.id.verify_edit, smsCode(server.lastSmsTo(PHONE)));
        click(one, R.id.next_btn);
        ForgetPasswordTwoActivity two = launch(ForgetPasswordTwoActivity.class, nextStarted(one)).get();
        type(two, R.id.pwd_edit, "654321");
        type(two, R.id.confirm_pwd_edit, "654321");
        click(two, R.id.ok_btn);

        // Success logs the user straight in: main opens, and the login screen and both password
        // steps are all finishing.
        assertEquals(MainActivity.class.getName(), awaitStarted(two).getComponent().getClassName());
        assertTrue(one.isFinishing() && login.isFinishing() && two.isFinishing());
        assertEquals("1001", AppContext.getInstance().loadUser().getUserId());
        assertTrue(AppContext.getInstance().isLoggedIn());
        // The stub itself must now accept the new password. This is checked by a direct login call
        // with the password passed through CryptoUtils.encrypt; code 0 is success.
        assertEquals(0, reply(c -> ApiEndpoints.login(PHONE, CryptoUtils.encrypt("654321"), c)).getInt("code"));
    }

    @Test
    public void profileFormSendsAndStoresTheWheelsDateAndTheEditSubmits() throws Exception {
        // Launched for user 1002 as after registration, with isResetAcountInfor false.
        Intent fill = new Intent().putExtra("isResetAcountInfor", false)
                .putExtra("userId", "1002").putExtra("mobilePhone", "13800000001");
        FillInformationActivity form = launch(FillInformationActivity.class, fill).get();
        // The year wheel is left at its default, ten years back.
        pick(form.findViewById(R.id.wv_birth_month), 1);
        // Wheel indexes are zero-based: month index 1 (set just above) is February and day index
        // 27 is the 28th. With the year left at YEAR - 10, the stored birthday is (YEAR - 10) +
        // "年2月28日".
        pick(form.findViewById(R.id.wv_birth_day), 27);
        type(form, R.id.c_name_edit, "李小花");
        type(form, R.id.e_name_edit, "Lily");
        type(form, R.id.p_name_edit, "lixiaohua");
        // Choosing the girl option is sent as sex "2", as the stub's copy shows below.
        click(form, R.id.sex_women_tv);
        click(form, R.id.completed_btn);
        assertEquals(MainActivity.class.getName(), awaitStarted(form).getComponent().getClassName());
        String birthday = (YEAR - 10) + "年2月28日";
        assertEquals(birthday, AppContext.getInstance().loadUser().getBirthday());
        // serverUser reads the stub's record through isComplete, so the date is checked on both
        // sides, not only in the app's store.
        assertEquals(birthday, serverUser("1002").getString("birthday"));
        assertEquals("2", serverUser("1002").getString("sex"));

        // Edit, as the Me tab opens it: prefilled, and confirming really submits.
        FillInformationActivity edit = launch(FillInformationActivity.class, null).get();
        // With no extras the form opens as an edit and fills itself from the stored user.
        assertEquals("李小花", text(edit.findViewById(R.id.c_name_edit)));
        // Day index 9 is the 10th; the month stays February, from the stored date.
        pick(edit.findViewById(R.id.wv_birth_day), 9);
        click(edit, R.id.completed_btn);
        // An edit asks for confirmation first. The dialog's positive button is what submits, and
        // the form finishes once the save is through.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
        waitFor(edit::isFinishing);
        birthday = (YEAR - 10) + "年2月10日";
        assertEquals(birthday, AppContext.getInstance().loadUser().getBirthday());
        assertEquals(birthday, serverUser("1002").getString("birthday"));

        // A birthday further back than the wheel's twenty years is on the wheel as stored.
        User user = loginSeedUser();
        // A year 25 back must still be shown as the year wheel's current item, not clipped to the
        // wheel's range.
        user.setBirthday((YEAR - 25) + "年3月15日");
        AppContext.getInstance().login(user);
        FillInformationActivity old = launch(FillInformationActivity.class, null).get();
        assertEquals((YEAR - 25) + "年", shown(old.findViewById(R.id.wv_birth_year)));
    }

    @Test
    public void twoStepProfileFormWithTheBirthdayPicker() throws Exception {
        Intent first = new Intent().putExtra("userId", "1002").putExtra("mobilePhone", "13800000001");
        // Step one takes the names; the sex and birthday come in step two.
        FillInformationOneActivity one = launch(FillInformationOneActivity.class, first).get();
        type(one, R.id.c_name_edit, "李小花");
        type(one, R.id.e_name_edit, "Lily");
        type(one, R.id.p_name_edit, "lixiaohua");
        click(one, R.id.next_tv);
        FillInformationTwoActivity two = launch(FillInformationTwoActivity.class, nextStarted(one)).get();
        // Opened with no date, the picker shows and confirms January 1st of this year.
        BirthdayPickerDialog blank = new BirthdayPickerDialog(two);
        // A picker built directly rather than from the screen's button, so it opens with no date
        // set.
        String[] picked = new String[1];
        // The listener gets plain numbers with the month counted from 1, joined as y/m/d, so
        // January 1st reads YEAR/1/1.
        blank.setOnBirthdaySelectedListener((y, m, d) -> picked[0] = y + "/" + m + "/" + d);
        blank.show();
        assertEquals(YEAR + "", shown(blank.findViewById(R.id.wv_birth_year)));
        blank.findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals(YEAR + "/1/1", picked[0]);

        click(two, R.id.completed_btn);                            // nothing chosen: nothing sent
        // Validation runs in order: sex first, then birthday, each with its own toast.
        assertEquals(two.getString(R.string.tip_sex_null_text), ShadowToast.getTextOfLatestToast());
        click(two, R.id.girl_sex_layout);
        click(two, R.id.completed_btn);
        assertEquals(two.getString(R.string.tip_birthday_null_text), ShadowToast.getTextOfLatestToast());
        click(two, R.id.child_birthday_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Month index 5 is June and day index 14 is the 15th, so confirming shows (YEAR - 10) +
        // "年6月15日" in the birthday field.
        pick(picker.findViewById(R.id.wv_birth_month), 5);        // the year left ten years back
        pick(picker.findViewById(R.id.wv_birth_day), 14);
        picker.findViewById(R.id.btn_myinfo_sure).performClick();
        String birthday = (YEAR - 10) + "年6月15日";
        assertEquals(birthday, text(two.findViewById(R.id.child_birthday_tv)));

        // Submitting finishes step one as well, and the stub gets the name from step one with the
        // sex and birthday from step two.
        click(two, R.id.completed_btn);
        assertEquals(MainActivity.class.getName(), awaitStarted(two).getComponent().getClassName());
        assertTrue(one.isFinishing());
        JSONObject stored = serverUser("1002");
        assertEquals(birthday, stored.getString("birthday"));
        assertEquals("李小花", stored.getString("userName"));
        assertEquals("2", stored.getString("sex"));
        assertEquals(birthday, AppContext.getInstance().loadUser().getBirthday());
    }

    @Test
    public void logOutFromSettingsClearsTheUserAndClosesMain() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class, null).get();
        SettingsActivity settings = launch(SettingsActivity.class, null).get();
        // Switching account asks for confirmation; the positive button logs out and clears the
        // stored user id.
        click(settings, R.id.switch_account_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertNull(AppContext.getInstance().loadUser().getUserId());
        // Settings starts the login screen and finishes itself.
        Intent next = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The login screen is created from that intent before main is checked, since main's
        // closing is expected once it is up.
        launch(LoginActivity.class, next);
        assertTrue(main.isFinishing());
    }

    @After
    public void stopOther() {
        // Stops the fixed-reply server if a test started one; stop(0) does not wait for open
        // exchanges.
        if (other != null) {
            other.stop(0);
        }
    }

    // ---- helpers ----


    /** Runs the splash from the launcher intent and returns the screen it opens. */
    private static Intent afterSplash() {
        LaunchActivity splash = launch(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
        // 3 s of looper time covers the splash delay and its backend calls; awaitStarted then
        // keeps waiting, up to 10 s, for the next screen.
        settle(3000);
        return awaitStarted(splash);
    }

    private static Intent awaitStarted(Activity activity) {
        // peekNextStartedActivity leaves the intent in place, so the nextStarted that follows
        // still returns it and takes it off.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    /**
     * setText fires the field's TextWatchers as typing does, so buttons that watch the fields
     * enable or disable.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap as the user makes it: only on a view that is shown and enabled. */
    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails the test instead of tapping a hidden or disabled view, which performClick alone
        // would accept.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text in the wheel's middle slot. */
    private static String shown(View wheel) {
        // Assumes the wheel has one child per item, at the item's index. texts ends each text with
        // a newline, which trim removes.
        WheelView w = (WheelView) wheel;
        return texts(w.getChildAt(w.getCurrentItem())).trim();
    }

    /** Points the app at a server that answers every call with this body and status 200. */
    private void answerEveryCallWith(String body) throws IOException {
        // An earlier fixed-reply server is stopped first, so a second call in the same test does
        // not leave one running.
        if (other != null) {
            other.stop(0);
        }
        // Port 0 lets the system pick a free port; the real one is read back for the base URL.
        // Every path gets the same reply.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not its char count, so
            // non-ASCII bodies are framed correctly.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        // Only the base URL changes. The stub from AppTestCase keeps running and is stopped by
        // stopBackend.
        HttpApi.baseUrl = "http://127.0.0.1:" + other.getAddress().getPort() + "/api/";
    }

    /** Turns the wheel to the item, as a scroll that settles there does. */
    private static void pick(View wheel, int index) {
        ((WheelView) wheel).setCurrentItem(index);
    }

    private static String smsCode(String sms) {
        // Takes the first six consecutive digits; for example, "code 482913, valid" gives 482913.
        // The test fails if there are none.
        Matcher m = Pattern.compile("\\d{6}").matcher(sms);
        assertTrue(m.find());
        return m.group();
    }

    /** The reply of one ApiEndpoints call. */
    private static JSONObject reply(Consumer<BaseCallback> call) throws Exception {
        // A one-slot array lets the anonymous callback hand the body back.
        String[] body = new String[1];
        call.accept(new BaseCallback() {
            @Override
            public void onResponse(String response) {
                body[0] = response;
            }

            @Override
            public void onError(RequestCall request, Exception e) {
                // An error becomes code -1, so waitFor ends and the caller sees a failure code
                // rather than waiting out the timeout.
                body[0] = "{\"code\":-1}";
            }
        });
        // Spins the main looper until the body is set, failing after 10 s.
        waitFor(() -> body[0] != null);
        return new JSONObject(body[0]);
    }

    /** The user as the backend keeps it. */
    private static JSONObject serverUser(String userId) throws Exception {
        // Only the data object of the isComplete reply is returned; getJSONObject throws if it is
        // missing.
        return reply(c -> ApiEndpoints.isComplete(userId, c)).getJSONObject("data");
    }

    /** An SMS as the radio hands it in: a GSM SMS-DELIVER PDU in UCS-2 from 10690000. */
    private static void deliverSms(String body) {
        // UTF-16BE uses two bytes per character for the text here, and the header's last byte is
        // set from that byte count, so the receiver reads exactly the text that follows.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] head = {0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x62, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) text.length};
        pdu.write(head, 0, head.length);
        pdu.write(text, 0, text.length);
        // Sent as the system's SMS-received broadcast with the pdus array and the 3gpp format.
        // Idling the looper then lets the receivers run before the caller reads the field.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

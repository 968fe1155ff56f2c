/*
 * Sets each job test up around a new StubServer and gives them the shared stepping and reading
 * helpers. Before each test the stub starts on a free port and is wired into HttpApi, the native
 * folder is set, and FileProvider's path cache is emptied; after it, the stub stops. Asynchronous
 * replies are handled by advancing the main looper in small steps with short real sleeps, either
 * for a fixed time (settle) or until a condition holds (waitFor). launch, nextStarted and the text
 * helpers then drive and read the screens.
 */
package com.cylarel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylarel.app.api.HttpApi;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.User;
import com.cylarel.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the app as the manifest boots it under Robolectric, a fresh replacement
 * backend (stubs/server) per test on a free 127.0.0.1 port, and what the host lacks (Fresco's
 * native library folder).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The seed's user with a complete profile; its password is 123456. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    /**
     * The stub for the current test; a new instance each time, started before and stopped after
     * every test.
     */
    protected StubServer server;

    @Before
    public void startBackend() throws Exception {
        server = new StubServer();
        server.start(0);
        // Every test begins on the stub, even when an earlier test pointed HttpApi somewhere else.
        HttpApi.baseUrl = server.apiUrl();
        File nativeDir = new File("target/native-libs");
        nativeDir.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = nativeDir.getAbsolutePath();
        // Each test's storage is a new folder: FileProvider must not keep the last test's roots.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened by reflection and read with a null
        // instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper for the given time, letting the backend's replies arrive. */
    protected static void settle(long millis) {
        // Same stepping as AppStart.settle: 20 ms of real sleep, then 100 ms of looper time per
        // pass.
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so callers need not declare it.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s of real time). */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each step, so a condition that already holds returns at
        // once without touching the looper. Otherwise settle(100) repeats until the real-time
        // deadline, then an AssertionError is thrown.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            settle(100);
        }
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // A null intent becomes an empty one. setClass overwrites any component already set, so an
        // intent another screen started can be passed straight in with its extras; setup runs the
        // activity to resumed.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Stores the seed user as logged in, as a successful log-in does. */
    protected static User loginSeedUser() {
        User user = new User();
        user.setUserId("1001");
        user.setMobilePhone(PHONE);
        user.setDataIntegrity("true");
        user.setSex("1");
        user.setAvatar("");
        user.setBirthday("2010年5月1日");
        user.setUserName("王小明");
        user.setEnglishName("Tom");
        user.setPname("wangxiaoming");
        // The object is returned so a test can change a field and log it in again.
        AppContext.getInstance().login(user);
        return user;
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        // The intent returned is removed, so two calls never return the same one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible texts under a view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view cuts off its whole subtree, and an empty text view adds
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String texts(Activity activity) {
        // Reads the activity's own window only; dialogs have windows of their own and are not
        // included.
        return texts(activity.getWindow().getDecorView());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

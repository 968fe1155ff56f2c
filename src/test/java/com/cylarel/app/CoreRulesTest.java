/*
 * Checks three rules below the account screens. The first is StringUtils.isMobileNumber on
 * accepted and rejected strings. The second is that FileUtils.clearCache removes cached files and
 * throwaway config keys but keeps the logged-in user, readable through AppContext and through a
 * ConfigStore got from another context. The third is the two-press back exit on the login and main
 * screens, where the looper clock is advanced to step past the two-second window.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.config.ConfigStore;
import com.cylarel.app.update.FileUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.activity.LoginActivity;
import com.cylarel.app.view.activity.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

/** Rules the account jobs rest on: the phone check, the config store, back twice to leave. */
public class CoreRulesTest extends AppTestCase {

    @Test
    public void aPhoneNumberIsElevenDigitsStartingWith13To19() {
        // The second digit's lower and upper ends, 3 and 9, plus one in between.
        for (String ok : new String[]{"13800000000", "15912345678", "19999999999"}) {
            assertTrue(ok, StringUtils.isMobileNumber(ok));
        }
        // null and empty must give false without throwing. The rest break one rule each: second
        // digit 2 or 0, first digit 2, ten digits, twelve digits, a leading space, a letter.
        for (String bad : new String[]{null, "", "12800000000", "10800000000", "23800000000", "1380000000",
                "138000000000", " 13800000000", "1380000000a"}) {
            assertFalse(bad, StringUtils.isMobileNumber(bad));
        }
    }

    @Test
    public void theLoggedInUserSurvivesACacheClearAndARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginSeedUser();
        // A throwaway config key saved beside the user shows which entries clearCache drops and
        // which it keeps.
        Properties draft = new Properties();
        draft.setProperty("tempDraft", "x");
        AppContext.getInstance().saveConfig(draft);
        File cached = new File(app.getCacheDir(), "page.cache");
        // 1024 zero bytes, only so that a file exists in the cache folder.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024]);
        }

        FileUtils.clearCache(app, null);
        assertFalse(cached.exists());
        assertNull(AppContext.getInstance().getConfigValue("tempDraft"));
        assertEquals("1001", AppContext.getInstance().loadUser().getUserId());

        // A restart: another process's store over the same file.
        Context restarted = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        // The phone stored at login must be readable from that store under mobilePhone.
        assertEquals(PHONE, ConfigStore.getInstance(restarted).getProperty("mobilePhone"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // As on a phone started by a finger: nothing takes focus until touched.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Launched as the app's first screen, which is where the two-press exit applies.
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("isStartApp", true)).get();
        // The first press only toasts the exit hint and keeps the screen open.
        back(login);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // 2.1 s of looper time is just past the two-second window, so the next press counts as a
        // first one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(login);
        assertFalse(login.isFinishing());                          // too late: a first press again
        back(login);
        assertTrue(login.isFinishing());

        // Main follows the same two-press rule; these two presses come with no pause, inside the
        // window.
        loginSeedUser();
        MainActivity main = launch(MainActivity.class, null).get();
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(Activity activity) {
        // Both down and up are sent, as a real key press delivers them, so a handler on either
        // event sees the press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}

/*
 * Drives the settings screen through Robolectric against the test backend and checks what the user
 * would see: toasts, files on disk, stored config and the version label. The password tests reach
 * the change-password screen only through the settings row, so the intent that row fires is
 * checked as well. Each change is then proved by logging in afresh with the old and the new
 * password. The helpers share the seed user's phone and password from the base class, and logIn
 * clears the toast record so that each attempt returns only its own outcome.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cylarel.app.api.HttpApi;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.view.activity.LoginActivity;
import com.cylarel.app.view.activity.ResetPassWordActivity;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings: change the password, clear the cache, and the version label. */
public class SettingsJobsTest extends AppTestCase {

    /** Settings → change password: the old one is checked, the new one is stored and logs in. */
    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        // The seed password as the old one and a matching six-character new one pass the form's
        // own checks, so the request reaches the backend. The screen finishes only after that
        // answer, hence the wait.
        ResetPassWordActivity reset = openResetScreen();
        submit(reset, PASSWORD, "654321", "654321");
        waitFor(() -> reset.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The old password must now fail and the new one succeed, which shows the backend stored
        // the change and the screen did not merely close.
        assertEquals("密码错误", logIn(PASSWORD));
        assertEquals("登录成功", logIn("654321"));
    }

    /** The tips of the form, and the backend's answer to a wrong old password. */
    @Test
    public void changePasswordTips() {
        ResetPassWordActivity reset = openResetScreen();
        // A confirmation that differs from the new password is rejected before any request, so the
        // toast is there without waiting.
        submit(reset, PASSWORD, "654321", "654320");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Five matching characters break the six-character minimum.
        submit(reset, PASSWORD, "65432", "65432");
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // Only a wrong old password passes the local checks, so this one goes to the backend. Its
        // refusal arrives later, hence waitFor, and the screen stays open.
        submit(reset, "000000", "654321", "654321");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // The new password was never stored, so logging in with it fails.
        assertEquals("密码错误", logIn("654321"));
    }

    /** Settings → clear cache: the size, the confirm dialog, empty caches, the user kept. */
    @Test
    public void clearCacheEmptiesTheCachesAndKeepsTheUser() throws Exception {
        loginSeedUser();
        AppContext app = AppContext.getInstance();
        // Files of 2048 and 1024 bytes in the cache dir and the PDF folder must be removed. The
        // 512-byte file in the files dir must survive, which is why the label later reads exactly
        // 512B.
        File cached = write(new File(app.getCacheDir(), "img/a.jpg"), 2048);
        File pdf = write(new File(app.pdfPath, "101.pdf"), 1024);
        File kept = write(new File(app.getFilesDir(), "kept.dat"), 512);
        // The stored tempOrder entry is expected to be cleared along with the files.
        app.setConfig("tempOrder", "2001");

        SettingsActivity settings = launch(SettingsActivity.class, null).get();
        TextView size = settings.findViewById(R.id.cache_size_tv);
        // At least the 2048 + 1024 bytes just written are counted, so the label cannot read 0KB.
        assertNotEquals("0KB", size.getText().toString());
        settings.findViewById(R.id.clear_cache_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.findViewById(R.id.content_container)).contains("确定要清除缓存吗？"));
        // No wait follows the confirm, so the clear and the label update happen during the click.
        dialog.findViewById(R.id.positive_bt).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(cached.exists());
        assertFalse(pdf.exists());
        assertTrue(kept.exists());
        assertEquals(null, app.getConfigValue("tempOrder"));
        // The same TextView, already on screen, now counts only kept.dat's 512 bytes.
        assertEquals("512B", size.getText().toString());
        // Clearing must not log out the seed user, id 1001.
        assertTrue(app.isLoggedIn());
        assertEquals("1001", app.loadUser().getUserId());
    }

    /** The version label: v… against the default backend, test… against any other. */
    @Test
    public void versionLabelTellsTheDefaultBackendFromOthers() {
        // The test backend is not the app's default, so the label carries the test prefix. Setting
        // baseUrl to the default address switches it to v; each label is read from a fresh launch.
        String version = NetworkUtils.getVersionName();
        assertEquals("test" + version, text(launch(SettingsActivity.class, null).get(), R.id.version_num_tv));
        HttpApi.baseUrl = "https://www.app-server.example:9090/api/";
        assertEquals("v" + version, text(launch(SettingsActivity.class, null).get(), R.id.version_num_tv));
    }

    /**
     * Logs the seed user in, opens settings and taps the change-password row. The started intent
     * must name ResetPassWordActivity, and that same intent launches it, so any extras the row
     * sets reach the screen.
     */
    private ResetPassWordActivity openResetScreen() {
        loginSeedUser();
        SettingsActivity settings = launch(SettingsActivity.class, null).get();
        settings.findViewById(R.id.reset_pwd_layout).performClick();
        Intent next = nextStarted(settings);
        assertEquals(ResetPassWordActivity.class.getName(), next.getComponent().getClassName());
        return launch(ResetPassWordActivity.class, next).get();
    }

    /**
     * Fills the three fields and taps OK without waiting, so each caller decides whether it is
     * checking a local form tip or a backend answer.
     */
    private static void submit(ResetPassWordActivity reset, String old, String fresh, String confirm) {
        ((EditText) reset.findViewById(R.id.old_pwd_edit)).setText(old);
        ((EditText) reset.findViewById(R.id.new_pwd_edit)).setText(fresh);
        ((EditText) reset.findViewById(R.id.confirm_pwd_edit)).setText(confirm);
        reset.findViewById(R.id.ok_btn).performClick();
    }

    /** Logs the seed user in on the log-in screen and returns the toast it ends with. */
    private static String logIn(String password) {
        // Clearing the toast record first makes the wait below return this attempt's toast, not
        // one left from earlier.
        ShadowToast.reset();
        LoginActivity login = launch(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.phoneNum_edit)).setText(PHONE);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static File write(File file, int bytes) throws Exception {
        // Creates missing parent folders such as img/ under the cache dir. The file holds exactly
        // the given number of zero bytes, so sizes add up predictably.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}

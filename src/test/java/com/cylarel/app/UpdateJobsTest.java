/*
 * Checks the update flow end to end against the stub server. serveVersion rewrites a copy of the
 * default seed so the backend advertises another version, then replaces the running server with
 * one that serves the copy and points HttpApi at it. startMainUntilUpdateDialog waits for the main
 * screen's version check to show its dialog. The download tests then either press the dialog's
 * update button or create and bind DownloadService and NotificationService directly.
 * waitForInstall marks the end of a download by draining the started-activity queue until the
 * ACTION_VIEW installer intent appears.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cylarel.app.api.HttpApi;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.service.DownloadService;
import com.cylarel.app.service.NotificationService;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The update check of the main screen and the update download service. */
public class UpdateJobsTest extends AppTestCase {

    /** MainActivity, 2 s after start: a newer version on the backend shows the update dialog. */
    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // Version 2, not forced (isForce 0), is newer than the installed one, so the dialog offers
        // both update and cancel.
        serveVersion(2, 0, "new");
        Dialog dialog = startMainUntilUpdateDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        // The whole dialog text is passed as the failure message, so a miss prints everything the
        // dialog showed; the 2.0 in the title comes from versionStr.
        assertTrue(shown, shown.contains("发现新版本") && shown.contains("星知课堂最新版本 2.0")
                && shown.contains("更新日志") && shown.contains("立即更新") && shown.contains("取消"));
        dialog.findViewById(R.id.negative_bt).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling must not start the download service.
        assertNull(shadowOf(AppContext.getInstance()).getNextStartedService());
    }

    /** The seed's version equals the installed one: no dialog. A forced update has no cancel. */
    @Test
    public void sameVersionShowsNothingAndForcedUpdateHasNoCancel() throws Exception {
        loginSeedUser();
        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        // Four seconds covers the delayed version check, which here answers with the seed's
        // unchanged version.
        settle(4000);
        // Other dialogs may show on the main screen; only the update dialog is ruled out.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(d.getWindow().getDecorView()).contains("发现新版本"));
        }
        // The first main screen is closed before the server is replaced and a second one is
        // started.
        main.destroy();

        // isForce 1 makes the update mandatory, so the dialog hides its cancel button.
        serveVersion(2, 1, "new");
        Dialog dialog = startMainUntilUpdateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.negative_bt).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.positive_bt).getVisibility());
    }

    /**
     * "立即更新": DownloadService is started and bound, downloads the file of the link into the
     * download folder with a progress notification, then hands it to the package installer.
     */
    @Test
    public void updateDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        // The text "update " is 7 characters, so 30000 repeats give 210,000 bytes. The stub serves
        // this as the apk, which is large enough to report many progress steps.
        String content = "update ".repeat(30000);
        serveVersion(2, 0, content);
        Dialog dialog = startMainUntilUpdateDialog();
        // This property makes Robolectric bind the real service, so the button's bind actually
        // runs the download. The finally block clears it so later tests get the default again.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            dialog.findViewById(R.id.positive_bt).performClick();
            Intent started = shadowOf(AppContext.getInstance()).getNextStartedService();
            // The download link is the seed's file name on the server's files path, in place of
            // the api path.
            assertEquals(server.apiUrl().replace("api/", "files/cylarel-app-2.0.apk"), started.getStringExtra("download_url"));

            // Runs the main looper one task at a time until the notification is up.
            NotificationManager manager = AppContext.getInstance().getSystemService(NotificationManager.class);
            RemoteViews progressViews = null;
            // Runs at most 100 main-looper tasks and keeps the content view of the last
            // notification found, stopping once one exists. Stepping one task at a time catches
            // the notification before the finished download removes it.
            for (int i = 0; progressViews == null && i < 100; i++) {
                ShadowLooper.runMainLooperOneTask();
                for (Notification n : shadowOf(manager).getAllNotifications()) {
                    progressViews = n.contentView;
                }
            }
            assertNotNull(progressViews);
            // Waiting for the installer intent lets the download run to its end before the
            // captured views are read.
            Intent install = waitForInstall();
            View shown = progressViews.apply(AppContext.getInstance(), new FrameLayout(AppContext.getInstance()));
            String state = ((TextView) shown.findViewById(R.id.tv_download_state)).getText().toString();
            // The captured views show 98 percent in both the text and the bar, while the
            // notification itself is gone by now.
            assertEquals("正在下载2.0(98%)", state);
            assertEquals(98, ((ProgressBar) shown.findViewById(R.id.pb_download)).getProgress());
            assertEquals(0, shadowOf(manager).size());

            File apk = new File(AppContext.getInstance().downloadPath, "cylarel-app-2.0.apk");
            // The installer gets the apk MIME type and a content: URI with read permission
            // granted, so it opens the file through a provider, not by a file path.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals(content, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            // Querying the URI through the app's ContentResolver shows which file the provider
            // maps it to, by display name and byte length.
            try (Cursor provided = AppContext.getInstance().getContentResolver().query(install.getData(), null, null, null, null)) {
                assertTrue(provided.moveToFirst());
                assertEquals(apk.getName(), provided.getString(provided.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(apk.length(), provided.getLong(provided.getColumnIndex(OpenableColumns.SIZE)));
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** The binder's listener gets the download's progress, in DownloadService and in its copy. */
    @Test
    public void progressListenerGetsTheDownloadsProgress() throws Exception {
        serveVersion(2, 0, "update ".repeat(30000));
        Intent intent = new Intent().putExtra("download_url", server.apiUrl().replace("api/", "files/cylarel-app-2.0.apk"))
                .putExtra("title", "2.0");
        // A CopyOnWriteArrayList is used because reports may be added from a thread other than the
        // one asserting.
        List<Object> reported = new CopyOnWriteArrayList<>();
        DownloadService.DownloadBinder download = (DownloadService.DownloadBinder)
                Robolectric.buildService(DownloadService.class, intent).create().get().onBind(intent);
        download.setProgressListener(reported::add);
        // Starts one download; waitForInstall returns once it has ended with the installer intent.
        download.startDownloadIfIdle();
        waitForInstall();
        List<Object> copy = new CopyOnWriteArrayList<>();
        NotificationService.NotificationBinder notification = (NotificationService.NotificationBinder)
                Robolectric.buildService(NotificationService.class, intent).create().get().onBind(intent);
        notification.setProgressListener(copy::add);
        // The same run is repeated on NotificationService with its own listener and list.
        notification.startDownloadIfIdle();
        waitForInstall();
        // The expected reports are 2, 4, …, 100: fifty steps of 2 percent. Both services must
        // report exactly this sequence, with no repeats or gaps.
        List<Object> expected = IntStream.rangeClosed(1, 50).mapToObj(i -> (Object) (2 * i)).collect(Collectors.toList());
        assertEquals(expected, reported);
        assertEquals(expected, copy);
    }

    /** A link the backend does not have: each service drops its notification, says so and stops. */
    @Test
    public void failedDownloadDropsTheNotificationAndStops() throws Exception {
        // missing.apk is not in the seed, so the request for it fails in both services.
        Intent intent = new Intent().putExtra("download_url", server.apiUrl().replace("api/", "files/missing.apk"))
                .putExtra("title", "2.0");
        NotificationManager manager = AppContext.getInstance().getSystemService(NotificationManager.class);
        DownloadService download = Robolectric.buildService(DownloadService.class, intent).create().get();
        ((DownloadService.DownloadBinder) download.onBind(intent)).startDownloadIfIdle();
        // Both failures show the same text, so the toast count, 1 then 2, tells the two failures
        // apart.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        NotificationService copy = Robolectric.buildService(NotificationService.class, intent).create().get();
        ((NotificationService.NotificationBinder) copy.onBind(intent)).startDownloadIfIdle();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("下载失败，请稍后重试...", ShadowToast.getTextOfLatestToast());
        // No notification is left behind, and each service stopped itself.
        assertEquals(0, shadowOf(manager).size());
        assertTrue(shadowOf(download).isStoppedBySelf() && shadowOf(copy).isStoppedBySelf());
    }

    /** A copy of the seed with another version, served by a new backend in place of the test's. */
    private void serveVersion(int versionNo, int isForce, String content) throws Exception {
        // Reads the default seed, changes only its version object, and writes the result to a temp
        // file that is deleted when the JVM exits.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject version = seed.getAsJsonObject("version");
        version.addProperty("versionNo", versionNo);
        // versionStr is always versionNo followed by ".0", so 2 gives 2.0. The file name follows
        // the same pattern: cylarel-app-2.0.apk.
        version.addProperty("versionStr", versionNo + ".0");
        version.addProperty("isForce", isForce);
        version.addProperty("file", "cylarel-app-" + versionNo + ".0.apk");
        version.addProperty("content", content);
        Path copy = Files.createTempFile("seed", ".json");
        copy.toFile().deleteOnExit();
        Files.write(copy, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The running server is stopped and replaced by one that serves the copy. baseUrl is
        // repointed because the new server's apiUrl can differ from the old one.
        server.stop();
        server = new StubServer(copy);
        server.start(0);
        HttpApi.baseUrl = server.apiUrl();
    }

    /**
     * Logs in and launches MainActivity, then waits until the latest dialog contains the
     * new-version heading. Only the latest dialog is checked, so dialogs shown earlier do not end
     * the wait.
     */
    private static Dialog startMainUntilUpdateDialog() {
        loginSeedUser();
        launch(MainActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A one-element array carries the intent out of the lambda. Each poll drains every queued
     * started activity and keeps the last ACTION_VIEW one, so other activities started along the
     * way do not stall the wait.
     */
    private static Intent waitForInstall() {
        Intent[] install = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(AppContext.getInstance()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        return install[0];
    }
}

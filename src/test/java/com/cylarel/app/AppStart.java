/*
 * Boots the app from its manifest and follows the splash to the screen it ends on, for a look
 * rather than a check. The base URL is set first and the launcher activity is resolved through the
 * package manager. After that, each pass settles the main looper and starts whatever intent the
 * current activity fired, for at most five hops. The last screen's visible texts are printed, and
 * its decor view is drawn into a bitmap that is saved as a PNG.
 */
package com.cylarel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylarel.app.api.HttpApi;
import com.cylarel.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): does the host's part and no more. Robolectric is the Android host; this
 * runner boots the app from its manifest (the Application, then the launcher activity), lets the
 * splash run out, follows the activity it starts, prints the screen it reaches and saves a PNG of
 * it to target/start-screen.png. It asserts nothing. The backend is -Dapp.baseUrl, or else the
 * replacement server (stubs/server) started here on a free 127.0.0.1 port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String baseUrl = System.getProperty("app.baseUrl");
        StubServer server = null;
        // An empty property counts as unset, so a blank -Dapp.baseUrl still gets a local stub;
        // start(0) takes a free port.
        if (baseUrl == null || baseUrl.isEmpty()) {
            server = new StubServer();
            server.start(0);
            baseUrl = server.apiUrl();
        }
        // Set before the first activity is built, so the app's first requests already go to this
        // backend.
        HttpApi.baseUrl = baseUrl;
        Application app = RuntimeEnvironment.getApplication();
        // What the host gives a real device: a native library folder (Fresco's SoLoader needs it).
        File nativeDir = new File("target/native-libs");
        nativeDir.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = nativeDir.getAbsolutePath();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher activity is the one the manifest declares, not a class named here; the
        // intent is then pinned to it so start can load that class.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name);
        Activity activity = start(launcher);
        // The splash waits 3 s; then follow each screen it hands on to.
        for (int i = 0; i < 5; i++) {
            // 3.5 s of looper time outlasts the splash's 3 s wait. The loop ends early once a
            // screen starts nothing new, and the five-hop cap stops a screen that keeps handing
            // on.
            settle(3500);
            // getNextStartedActivity removes the intent it returns, so the next pass only sees
            // newer starts.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        // One more second for the last screen's own requests to land before its texts are read.
        settle(1000);
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // Drawn at the decor view's laid-out size. NATIVE graphics mode makes the canvas render
        // real pixels instead of an empty image.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        // Only a server this run started is stopped; an external base URL is left alone.
        if (server != null) {
            server.stop();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class the intent names and builds it with that same intent, so its extras
        // arrive. setup runs the activity through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for the given time, letting replies from the backend arrive. */
    private static void settle(long millis) throws InterruptedException {
        // Each pass sleeps 20 ms of real time, so the HTTP threads can deliver, then advances the
        // looper clock by 100 ms. For example, 3500 ms makes 35 passes, about 0.7 s of real time.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A text view with no text prints its hint instead, so an empty field still shows what
            // it is for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

/*
 * Boot check. The Application class must be AppContext and the launcher intent must resolve to the
 * splash. After its looper time has run, the splash must start the log-in screen, whose title view
 * is then read.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.view.activity.LaunchActivity;
import com.cylarel.app.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The manifest boots the app: its Application, the launcher splash and the log-in screen. */
public class ManifestTest extends AppTestCase {

    @Test
    public void launcherIsTheSplashAndTheLoginScreenOpens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        // setPackage limits resolution to this app, so only its own launcher activity can answer.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(LaunchActivity.class.getName(), info.activityInfo.name);

        LaunchActivity splash = launch(LaunchActivity.class, main).get();
        // Gives the splash 3500 ms of looper time before its next started intent is read.
        settle(3500);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Launched from the splash's own intent, so any extras it carries reach the log-in screen.
        LoginActivity login = launch(LoginActivity.class, next).get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.login_tv)).getText().toString());
    }
}

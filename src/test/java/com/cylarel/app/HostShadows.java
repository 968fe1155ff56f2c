/*
 * Robolectric shadow classes that robolectric.properties registers for every test, so tab and
 * storage code behave as on a phone. The two empty tab shadows replace Robolectric's own TabHost
 * and TabSpec shadows without adding any methods. The environment shadow changes a single answer
 * about shared storage.
 */
package com.cylarel.app;

import android.os.Environment;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host set-up, named in src/test/resources/robolectric.properties: where Robolectric's own
 * shadows make the host differ from a phone in a way the app's jobs meet.
 */
public final class HostShadows {

    /**
     * Holds only nested shadow classes, so it is never instantiated.
     */
    private HostShadows() {
    }

    /**
     * Robolectric's TabHost and TabSpec shadows keep the tabs in a list of their own and put the
     * indicators on the TabHost instead of its TabWidget, where MainActivity looks for them. These
     * two have no methods of their own, so TabHost and TabSpec run their real code.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * A phone has its shared storage mounted; Robolectric reports it removed, and AppContext then
     * keeps its courseware and downloads in its own files folder, as a phone without shared storage
     * does. Mounted, they go to Robolectric's own external-storage folder.
     */
    @Implements(Environment.class)
    public static class MountedStorage extends ShadowEnvironment {
        @Implementation
        protected static String getExternalStorageState() {
            // Every caller that asks for the external-storage state now sees mounted; nothing else
            // in ShadowEnvironment is overridden.
            return Environment.MEDIA_MOUNTED;
        }
    }
}

package com.cylarel.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * For tests that open MainActivity: {@code @Config(shadows = {DeviceTabHost.class,
 * DeviceTabHost.Spec.class})}. Robolectric's own TabHost shadow hangs the tab views on the host
 * instead of its TabWidget, where MainActivity looks for them; with these empty shadows the
 * framework's TabHost and TabSpec run as on a device.
 */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}

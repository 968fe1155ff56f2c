/*
 * Build-time constants: debug and logging flags off, release build type, application id, version
 * name and code, and the distribution channel.
 */
package com.cylarel.app;

public final class AppConstants {
    public static final boolean debug = false;

    public static final String applicationId = "com.cylarel.app";
    public static final boolean logEnabled = false;
    public static final String buildType = "release";

    public static final String versionName = "1.0.0";
    public static final int versionCode = 1;
    public static final String channel = "appchina";
}

/*
 * Derives the push message permission name from the application id.
 */
package com.cylarel.app;

public final class Permissions {


    public static final class PushPermission {
        public static final String messagePermission = AppConstants.applicationId + ".permission.JPUSH_MESSAGE";
    }
}

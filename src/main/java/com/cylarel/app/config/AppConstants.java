/*
 * Holds the app's H5 page links as static fields and tells whether a URL belongs to one of them by
 * comparing scheme, host and port.
 */
package com.cylarel.app.config;

import android.net.Uri;

import com.cylarel.app.update.StringUtils;

/**
 * H5 页面链接. The server's H5 settings (activity, myactivity, note, protocol, publicclass)
 * replace these at start-up, or the stored copy does when offline. They stay "" until then, so
 * no caller builds a URL from null.
 */
public class AppConstants {
    // 活动课堂
    public static String ACTIVITY_URL = "";
    // 我的活动
    public static String PERSONAL_ACTIVITIES_URL = "";
    // 课堂笔记
    public static String NOTES_URL = "";
    // 注册协议
    public static String AGREEMENT_URL = "";
    // 公开课堂
    public static String PUBLIC_CLASS_URL = "";

    /**
     * 是否本应用的 H5 页面: 与上面某个链接的协议、主机和端口相同。只有这些页面带 beile101Client。
     */
    public static boolean isH5Page(String url) {
        for (String link : new String[]{ACTIVITY_URL, PERSONAL_ACTIVITIES_URL, NOTES_URL, AGREEMENT_URL, PUBLIC_CLASS_URL}) {
            // Empty links are skipped, so nothing matches before the links are set. url is tested
            // first, so origin is never parsed from null.
            if (url != null && !StringUtils.isEmpty(link) && origin(link).equals(origin(url))) {
                return true;
            }
        }
        return false;
    }

    private static String origin(String url) {
        Uri uri = Uri.parse(url);
        // Path and query are dropped, so any two pages on one host match; getPort gives -1 when
        // the URL names no port.
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }
}

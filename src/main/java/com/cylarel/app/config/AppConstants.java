package com.cylarel.app.config;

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
}

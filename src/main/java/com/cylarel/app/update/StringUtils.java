/*
 * Static text helpers built on precompiled regular expressions and TypedValue; each check treats
 * null as a failed match, not as an error.
 */
package com.cylarel.app.update;

import android.content.Context;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具: empty checks, input checks, date text and dp to px.
 */
public class StringUtils {

    /**
     * 11 digits, a 1 followed by 3-9 and nine more digits, e.g. 13812345678.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Common Chinese characters (CJK unified ideographs, U+4E00 to U+9FA5) and nothing else.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /**
     * ASCII digits only, at least one; signs, spaces and decimal points fail.
     */
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

    /**
     * True for null and "". Whitespace is not empty; callers trim first where they mean it.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 手机号码校验. The text is checked as given, so surrounding spaces fail.
     */
    public static boolean isMobileNumber(String mobile) {
        // matches() needs the whole text to fit, so "13812345678x" fails too.
        return mobile != null && MOBILE_NUMBER.matcher(mobile).matches();
    }

    /**
     * 中文姓名校验: at least one character, all of them Chinese.
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    /**
     * Only ASCII digits, so the text can go to Integer.parseInt.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * Formats with a SimpleDateFormat pattern such as "yyyy-MM". The digits are ASCII, because
     * callers parse the result or send it to the server.
     */
    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared; it uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A month number as plain text without leading zeros, e.g. "05" gives "5". Callers append
     * "月" themselves. Text that is not a number comes back trimmed.
     */
    public static String formatMonth(String month) {
        if (isEmpty(month)) {
            return "";
        }
        // Trimming comes first, so " 05 " gives "5", while "05月" is not numeric and comes back as
        // it is.
        String text = month.trim();
        if (isNumeric(text)) {
            // Digit text beyond the int range, such as "2147483648", makes parseInt throw
            // NumberFormatException.
            return String.valueOf(Integer.parseInt(text));
        }
        return text;
    }

    /**
     * dp to px without rounding, for offsets summed as float.
     */
    public static float dpToPx(Context context, float dp) {
        // Scales by the density of the context's own display, e.g. 10dp at density 2.75 is 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * dp to whole px, rounded, for layout sizes. E.g. 80dp at density 2 gives 160.
     */
    public static int dp2px(Context context, float dp) {
        // Math.round rounds halves up, e.g. 15dp at density 1.5 is 22.5 and gives 23.
        return Math.round(dpToPx(context, dp));
    }
}

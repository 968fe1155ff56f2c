/*
 * Formats a message with String.format and always throws it as IllegalArgumentException; the
 * method never returns normally.
 */
package com.cylarel.app.okhttp.util;

/**
 * 总是抛出带格式化信息的 IllegalArgumentException
 */
public class Preconditions {
    public static void throwIllegalArgument(String message, Object... args) {
        throw new IllegalArgumentException(String.format(message, args));
    }
}

/*
 * Turns a text into a fixed 32-character upper-case hex MD5 string. The same input always gives
 * the same output, and errors can only come from a missing algorithm or charset.
 */
package com.cylarel.app.update;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密. Every password is passed through encrypt before it is sent, so login, register and
 * the password screens must all get the same result for the same text.
 */
public class CryptoUtils {

    /**
     * MD5 of the UTF-8 bytes as upper-case hex, e.g. "123456" gives
     * "E10ADC3949BA59ABBE56E057F20F883E". Null gives null.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
                // Masks the signed byte into the range 0-255, e.g. -1 becomes 255 (ff), and 10
                // needs the '0' pad to become "0a" before it is upper-cased.
                int value = hash[i] & 0xff;
                if (value <= 15) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(value));
            }
            return hex.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // Both failures are wrapped as unchecked exceptions, so callers need not handle
            // checked ones.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

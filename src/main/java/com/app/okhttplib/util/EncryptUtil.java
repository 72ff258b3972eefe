/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16 digest bytes as 32 hex digits.
 */
package com.app.okhttplib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */
public class EncryptUtil {

    /**
     * 32位MD5，例如 "abc" 得到 900150983cd24fb0d6963f7d28e17f72
     *
     * @param str       原文（UTF-8）
     * @param upperCase true 时返回大写
     */
    public static String MD5StringTo32Bit(String str, boolean upperCase) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255, so byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return upperCase ? sb.toString().toUpperCase() : sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both MD5 and UTF-8 must exist on every Java platform, so this wrap is not expected
            // to fire.
            throw new IllegalStateException(e);
        }
    }
}

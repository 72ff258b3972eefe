/*
 * Hashes text to a 16-character lowercase hex string.
 */
package com.aldalix.dasheng.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * The 16-character MD5 of the UTF-8 text: the middle 16 of the 32 lowercase hex digits.
     */
    public static String strToMd5By16(String str) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = digest.digest(str.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns a negative byte into 0–255, so each byte prints as exactly two digits,
            // for example -1 as ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        // Characters 8 to 23 of the 32 hex digits, which are bytes 4 to 11 of the digest.
        return hex.substring(8, 24);
    }
}

/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.quabenix.yitan.app.utils;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("utf-8"));
            StringBuffer hexStr = new StringBuffer();
            hash = digest.digest();
            for (byte item : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff.
                hexStr.append(String.format("%02x", item & 0xff));
            }
            return hexStr.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the try block threw, for example on a null input, so callers must
        // handle a null result.
        return null;
    }
}

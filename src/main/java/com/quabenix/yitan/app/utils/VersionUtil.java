/*
 * Compares dotted numeric version strings segment by segment as integers, so "1.10" counts as
 * newer than "1.9". It returns false for an empty or null argument and for equal versions; a
 * segment that is not an integer makes Integer.parseInt throw NumberFormatException to the caller.
 */
package com.quabenix.yitan.app.utils;

import android.text.TextUtils;

public class VersionUtil {

    /**
     * 判断{@code newVersion}是否高于{@code oldVersion}.
     *
     * @param newVersion
     * @param oldVersion
     * @return {@code newVersion > oldVersion} 时返回 {@code true}
     */
    public static boolean isNewerVersion(String newVersion, String oldVersion) {
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(oldVersion)) {
            return false;
        }

        String[] v1Array = newVersion.split("\\.");
        String[] v2Array = oldVersion.split("\\.");
        // Same segment count: the first differing segment decides, and if all match the method
        // falls through to false.
        if (v1Array.length == v2Array.length) {
            for (int i = 0; i < v1Array.length; i++) {
                if (Integer.parseInt(v1Array[i]) > Integer.parseInt(v2Array[i])) {
                    return true;

                } else if (Integer.parseInt(v1Array[i]) < Integer.parseInt(v2Array[i])) {
                    return false;

                }
            }
        } else {
            // New version has more segments: the shared prefix is compared first, and if it
            // matches the extra segments decide, so "1.2.1" against "1.2" is newer and "1.2.0"
            // against "1.2" is not.
            if (v1Array.length > v2Array.length) {
                for (int i = 0; i < v2Array.length; i++) {
                    if (Integer.parseInt(v1Array[i]) > Integer.parseInt(v2Array[i])) {
                        return true;
                    } else if (Integer.parseInt(v1Array[i]) < Integer.parseInt(v2Array[i])) {
                        return false;
                    } else {
                        //版本号相等
                        if (Integer.parseInt(v1Array[i]) == Integer.parseInt(v2Array[i])) {
                            if (i == v2Array.length - 1) {
                                // 检查多出的版本号段是否全为0
                                for (int j = i + 1; j < v1Array.length; j++) {
                                    if (Integer.parseInt(v1Array[j]) != 0) {
                                        break;
                                    } else {
                                        if (j == v1Array.length - 1) {
                                            return false;
                                        }
                                    }
                                }
                                return true;
                            }
                        }
                    }
                }
            } else {
                // New version has fewer segments: if its segments all match the start of the old
                // one it is not newer, e.g. "1.2" against "1.2.5" gives false, and a single
                // matching segment falls through to the same false.
                for (int i = 0; i < v1Array.length; i++) {
                    if (Integer.parseInt(v1Array[i]) > Integer.parseInt(v2Array[i])) {
                        return true;
                    } else if (Integer.parseInt(v1Array[i]) < Integer.parseInt(v2Array[i])) {
                        return false;
                    } else {
                        //版本号相等
                        if (Integer.parseInt(v1Array[i]) == Integer.parseInt(v2Array[i])) {
                            if (v1Array.length != 1 && i == v1Array.length - 1) {
                                return false;
                            }
                        }
                    }
                }
            }

        }
        return false;
    }
}

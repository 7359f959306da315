/*
 * Writes debug logs with an "easyfind-" tag prefix, only after some caller sets enabled, which
 * starts false.
 */
package com.quabenix.yitan.app.utils;

import android.util.Log;

public class Logger {

    private static String tagPrefix = "easyfind-";
    public static boolean enabled;

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tagPrefix + tag, message);
        }
    }
}

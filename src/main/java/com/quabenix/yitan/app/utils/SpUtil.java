/*
 * Static SharedPreferences helpers over one file, "EasyFindPrefs", opened in private mode by
 * whichever method runs first and then cached for the process. The first caller must pass a
 * non-null context; later calls ignore theirs. Writes use commit, which blocks until the value is
 * stored, so a read right after a write sees it.
 */
package com.quabenix.yitan.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static SharedPreferences prefs;

    /**
     * defaultValue is a boxed Boolean that unboxes for the lookup, so passing null throws.
     */
    public static boolean getBoolean(Context ctx, String key, Boolean defaultValue) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("EasyFindPrefs", Context.MODE_PRIVATE);
        }

        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(Context ctx, String key, int defaultValue) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("EasyFindPrefs", Context.MODE_PRIVATE);
        }

        return prefs.getInt(key, defaultValue);
    }

    public static String getString(Context ctx, String key, String defaultValue) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("EasyFindPrefs", Context.MODE_PRIVATE);
        }

        return prefs.getString(key, defaultValue);
    }

    /**
     * value is a boxed Boolean, so passing null throws when it unboxes.
     */
    public static void putBoolean(Context ctx, String key, Boolean value) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("EasyFindPrefs", Context.MODE_PRIVATE);
        }

        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context ctx, String key, int value) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("EasyFindPrefs", Context.MODE_PRIVATE);
        }

        prefs.edit().putInt(key, value).commit();
    }

    public static void putString(Context ctx, String key, String value) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("EasyFindPrefs", Context.MODE_PRIVATE);
        }

        prefs.edit().putString(key, value).commit();
    }
}

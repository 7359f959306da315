/*
 * Formats epoch-millisecond timestamps in the device's default time zone and locale, building a
 * new SimpleDateFormat on every call so no formatter is shared between threads; a null argument
 * fails when unboxed.
 */
package com.quabenix.yitan.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String formatMonthDayTime(Long date) {
        Date dt = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

        return sdf.format(dt);
    }

    public static String formatDateTime(Long date) {
        Date dt = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return sdf.format(dt);
    }

    public static String formatDateTimeSeconds(Long date) {
        Date dt = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(dt);
    }
}

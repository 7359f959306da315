/*
 * Empty no-op hooks; calling refresh, report or reset has no effect.
 */
package com.quabenix.yitan.app.utils;

public class Stubs {

    public static void refresh() {
    }

    public static void report(String data) {
    }

    public static void reset() {
    }
}

/*
 * Records named analytics events through Umeng's MobclickAgent, always against the application
 * context so callers need no Activity. Each method sends one fixed event id, and that string
 * rather than the method name is what gets reported, so changing one reports a different event.
 */
package com.quabenix.yitan.app.utils;

import com.quabenix.yitan.MainApp;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsEvents {

    public static void trackEnterLoginPage() {
        MobclickAgent.onEvent(MainApp.getAppContext(), "enterLoginPage");
    }

    public static void trackEnterMainPage() {
        MobclickAgent.onEvent(MainApp.getAppContext(), "enterMainPage");
    }

    public static void trackInitiatePayment() {
        MobclickAgent.onEvent(MainApp.getAppContext(), "initiatePayment");
    }

    public static void trackLoginSuccess() {
        MobclickAgent.onEvent(MainApp.getAppContext(), "LoginSuccess");
    }

    public static void trackOpenInvitePage() {
        MobclickAgent.onEvent(MainApp.getAppContext(), "openInvitePage");
    }

    public static void trackOpenRechargePage() {
        MobclickAgent.onEvent(MainApp.getAppContext(), "openRechargePage");
    }

    public static void trackRechargeSuccess() {
        MobclickAgent.onEvent(MainApp.getAppContext(), "rechargeSuccess");
    }
}

/*
 * Singleton facade over SpUtil that reads and writes the app's session and settings values, each
 * getter pairing with a setter on the same key and returning a default when nothing is stored.
 * Every call resolves the application context through MainApp, so the object holds no state beyond
 * the singleton reference. Login status is derived rather than stored: it follows whatever token
 * setToken last wrote. Some keys come from PrefKeys and others are inline literals, so a setter
 * and its getter must keep the literal identical.
 */
package com.quabenix.yitan.api.login;

import android.text.TextUtils;

import com.quabenix.yitan.MainApp;
import com.quabenix.yitan.app.utils.SpUtil;
import com.quabenix.yitan.constants.AppKeys;
import com.quabenix.yitan.constants.PrefKeys;

public class AppPrefs {

    private static AppPrefs instance;

    private AppPrefs() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each constructing one.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }

        return instance;
    }

    public void setUserUid(String value) {
        SpUtil.putString(MainApp.getAppContext(), PrefKeys.userUid, value);
    }

    /**
     * Returns 10000 until setMinimumPositionTime stores a value.
     */
    public int getMinimumPositionTime() {
        return SpUtil.getInt(MainApp.getAppContext(), PrefKeys.locationTime, 10000);
    }

    /**
     * Returns 50 until setOffsetM stores a value.
     */
    public int getOffsetM() {
        return SpUtil.getInt(MainApp.getAppContext(), PrefKeys.offsetMeters, 50);
    }

    public String getUserPhone() {
        return SpUtil.getString(MainApp.getAppContext(), PrefKeys.userPhone, "");
    }

    public String getPrivacyUrl() {
        return SpUtil.getString(MainApp.getAppContext(), "privacy_url", "");
    }

    /**
     * Returns 60000 until setMustReportTime stores a value.
     */
    public int getMustReportTime() {
        return SpUtil.getInt(MainApp.getAppContext(), PrefKeys.reportTime, 60000);
    }

    public void setWechatPayAppid(String value) {
        SpUtil.putString(MainApp.getAppContext(), PrefKeys.wechatAppId, value);
    }

    public String getToken() {
        return SpUtil.getString(MainApp.getAppContext(), PrefKeys.userToken, "");
    }

    public String getTrajectory() {
        return SpUtil.getString(MainApp.getAppContext(), PrefKeys.trackOptimize, "");
    }

    /**
     * Falls back to the compiled-in AppKeys.wxAppId when nothing has been saved, so WeChat calls
     * still get an id before setWechatPayAppid runs.
     */
    public String getWechatPayAppid() {
        return SpUtil.getString(MainApp.getAppContext(), PrefKeys.wechatAppId, AppKeys.wxAppId);
    }

    public boolean isPrivacyAccepted() {
        return SpUtil.getBoolean(MainApp.getAppContext(), PrefKeys.userAgree, false);
    }

    /**
     * Any non-empty stored token counts as logged in; null or the empty default gives false. The
     * token is not checked with the server here.
     */
    public boolean isLoggedIn() {
        String token = getToken();
        return !TextUtils.isEmpty(token);
    }

    public boolean isNeedForceLogin() {
        return SpUtil.getBoolean(MainApp.getAppContext(), "needForceLogin", false);
    }

    /**
     * Unlike the other flags this defaults to true, so a fresh install reports a first entry until
     * setFirstEnter(false) is stored.
     */
    public boolean isFirstEnter() {
        return SpUtil.getBoolean(MainApp.getAppContext(), "is_first_enter", true);
    }

    public boolean isPhoneLogin() {
        return SpUtil.getBoolean(MainApp.getAppContext(), "phoneLogin", false);
    }

    public boolean isVip() {
        return SpUtil.getBoolean(MainApp.getAppContext(), PrefKeys.userVip, false);
    }

    public void setPrivacyAccepted(boolean value) {
        SpUtil.putBoolean(MainApp.getAppContext(), PrefKeys.userAgree, value);
    }

    public void setFirstEnter(boolean value) {
        SpUtil.putBoolean(MainApp.getAppContext(), "is_first_enter", value);
    }

    public void setRefund(boolean value) {
        SpUtil.putBoolean(MainApp.getAppContext(), PrefKeys.refundShow, value);
    }

    public void setVip(boolean value) {
        SpUtil.putBoolean(MainApp.getAppContext(), PrefKeys.userVip, value);
    }

    public void setMinimumPositionTime(int value) {
        SpUtil.putInt(MainApp.getAppContext(), PrefKeys.locationTime, value);
    }

    public void setNeedForceLogin(boolean value) {
        SpUtil.putBoolean(MainApp.getAppContext(), "needForceLogin", value);
    }

    public void setOffsetM(int value) {
        SpUtil.putInt(MainApp.getAppContext(), PrefKeys.offsetMeters, value);
    }

    public void setUserPhone(String value) {
        SpUtil.putString(MainApp.getAppContext(), PrefKeys.userPhone, value);
    }

    public void setPhoneLogin(boolean value) {
        SpUtil.putBoolean(MainApp.getAppContext(), "phoneLogin", value);
    }

    public void setMustReportTime(int value) {
        SpUtil.putInt(MainApp.getAppContext(), PrefKeys.reportTime, value);
    }

    public void setToken(String token) {
        SpUtil.putString(MainApp.getAppContext(), PrefKeys.userToken, token);
    }

    public void setTrajectory(String value) {
        SpUtil.putString(MainApp.getAppContext(), PrefKeys.trackOptimize, value);
    }
}

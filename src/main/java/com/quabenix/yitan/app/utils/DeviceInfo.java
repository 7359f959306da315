/*
 * Builds the device description posted when configs are fetched, from the stored token and the
 * platform's build constants.
 */
package com.quabenix.yitan.app.utils;

import android.os.Build;

import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.network.RequestBuilder;

import okhttp3.RequestBody;

/**
 * Describes this device to the backend; the body of getConfigs.
 */
public class DeviceInfo {

    /**
     * {token (empty before any login), platform "android", model, os_version}.
     */
    public static RequestBody getInfo() {
        RequestBuilder builder = new RequestBuilder();
        builder.put("token", AppPrefs.getInstance().getToken());
        builder.put("platform", "android");
        // Model and OS version come from android.os.Build, so they describe the running device.
        builder.put("model", Build.MODEL);
        builder.put("os_version", Build.VERSION.RELEASE);
        return builder.toRequestBody();
    }
}

/*
 * Compile-time constants; umengKey goes to UMConfigure.preInit in MainApp.onCreate along with the
 * channel "official".
 */
package com.quabenix.yitan.constants;

/**
 * App ids handed to the SDKs. Placeholders here; the release build puts the registered ids in.
 */
public class AppKeys {

    /**
     * WeChat app id, the fallback of AppPrefs.getWechatPayAppid when configs have not set one.
     */
    public static final String wxAppId = "wx0000000000000000";

    public static final String umengKey = "000000000000000000000000";
}

/*
 * Holds only the key strings; renaming a value would leave anything already stored under the old
 * key unreachable, since lookups go by the exact string.
 */
package com.quabenix.yitan.constants;

/**
 * Keys of the values AppPrefs stores. The key decides what is stored, not the method name.
 */
public class PrefKeys {

    /**
     * Every value must stay distinct; two constants with one value would overwrite each other's
     * stored data.
     */
    public static final String userUid = "user_uid";
    public static final String userPhone = "user_phone";
    public static final String userToken = "user_token";
    public static final String userVip = "user_vip";
    public static final String userAgree = "user_agree";
    public static final String locationTime = "location_time";
    public static final String reportTime = "report_time";
    public static final String offsetMeters = "offset_meters";
    public static final String wechatAppId = "wechat_app_id";
    public static final String refundShow = "refund_show";
    public static final String trackOptimize = "track_optimize";
}

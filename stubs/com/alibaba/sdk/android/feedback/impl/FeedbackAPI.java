// Plain stand-in for the unavailable Alibaba Cloud feedback SDK
// (com.alibaba.sdk.android.feedback), written from the app's calls.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

/**
 * The feedback SDK's entry points. The contact info is kept; the feedback screen itself is not
 * available here, so opening it only logs that.
 */
public class FeedbackAPI {

    private static final String TAG = "FeedbackAPI";
    private static String defaultUserContactInfo;

    private FeedbackAPI() {
    }

    public static void setDefaultUserContactInfo(String contactInfo) {
        defaultUserContactInfo = contactInfo;
    }

    public static void openFeedbackActivity() {
        Log.i(TAG, "feedback SDK not available here; contact: " + defaultUserContactInfo);
    }
}

// Plain stand-in for the unavailable JVerification SDK (cn.jiguang.verifysdk), written from the
// app's calls.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Click on a custom view of the auth page.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}

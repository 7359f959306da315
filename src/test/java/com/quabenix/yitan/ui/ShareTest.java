/*
 * Opens the mine tab, taps share and reads the log to see that the WeChat SDK was given a request
 * built with the app id saved in preferences. The test also checks the share link with and without
 * the user's phone appended.
 */
package com.quabenix.yitan.ui;

import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.WeChatShare;
import com.quabenix.yitan.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the app's page to WeChat from the mine tab. */
public class ShareTest extends AppTestBase {

    @Test
    public void mineTabHandsThePageToWeChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(getMainLooper()).idle();
        // The WeChat app id is the one configs stored.
        AppPrefs.getInstance().setWechatPayAppid("wx-configured");
        // The log is cleared first so only lines written by the share tap are searched.
        ShadowLog.clear();
        main.findViewById(R.id.rl_share).performClick();
        String log = ShadowLog.getLogs().toString();
        assertTrue(log, log.contains("appId = wx-configured"));
        // WeChat is not installed here, so the SDK refuses the built request.
        assertTrue(log, log.contains("sendReq failed"));

        // Without the phone the link is the bare base address; with it the stored phone is
        // appended after the final slash.
        assertEquals("http://www.share.example/", WeChatShare.shareUrl(false));
        AppPrefs.getInstance().setUserPhone("13900000001");
        assertEquals("http://www.share.example/13900000001", WeChatShare.shareUrl(true));
    }
}

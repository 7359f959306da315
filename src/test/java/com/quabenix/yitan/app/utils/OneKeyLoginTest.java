/*
 * Robolectric tests of OneKeyLogin, driven by queuing the result code and token that
 * JVerificationInterface hands to the next one-tap attempt. attempt() resets the tap guard, clears
 * earlier started screens, runs one attempt and reports which login mode, if any, it opened. The
 * tests cover a forced login taking the one-tap session, fallbacks per code and mode, the
 * two-second tap guard, an unknown token and a backend error message.
 */
package com.quabenix.yitan.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OneKeyLoginTest extends AppTestBase {

    /**
     * Last started intent seen by attempt(), kept in a field so a test can inspect its other
     * extras.
     */
    private Intent next;

    /** Runs one one-tap attempt that the SDK answers with code; returns the login mode opened, if any. */
    private String attempt(Activity activity, int code, String token, boolean alternate) throws Exception {
        // Zeroing the static click time puts the last tap far in the past, so the tap guard never
        // drops this attempt.
        setStatic(OneKeyLogin.class, "lastClickTime", 0L);
        // Clearing queued starts ensures that the intent read afterward comes from this attempt.
        shadowOf(activity).clearNextStartedActivities();
        JVerificationInterface.setNextResult(code, token);
        OneKeyLogin.startOneKeyLoginWithMode(activity, alternate);
        settle();
        next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("mode");
    }

    @Test
    public void forcedLoginAfterPurchaseTakesTheOneTapSession() throws Exception {
        String phone = newPhone();
        loginPhone(phone);
        makeVip();
        // Wipes the local session while the server still holds a VIP phone account, so the flags
        // asserted below can only come back through the one-tap login.
        AppPrefs.getInstance().setToken("");
        AppPrefs.getInstance().setVip(false);
        AppPrefs.getInstance().setPhoneLogin(false);
        AppPrefs.getInstance().setNeedForceLogin(true);
        // A token issued by the server for this phone lets code 6000 succeed end to end.
        JVerificationInterface.setNextResult(6000, server.issueLoginToken(phone));
        Events events = new Events();

        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits on the login itself; settle then runs the follow-up work such as the toast and the
        // dialog dismissal.
        idleUntil(() -> AppPrefs.getInstance().isLoggedIn());
        settle();

        // The events recorded during the launch, in the order they were posted.
        assertEquals(Arrays.asList(102, 104), events.codes);
        assertTrue(AppPrefs.getInstance().isVip());
        assertTrue(AppPrefs.getInstance().isPhoneLogin());
        assertFalse(AppPrefs.getInstance().isNeedForceLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unavailableOrCancelledOneTapFallsBackByMode() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Code 6001 falls back to the phone screen normally and to the alternate screen in
        // alternate mode; 6002 opens nothing normally but still opens the alternate screen in
        // alternate mode.
        assertEquals("phone", attempt(activity, 6001, null, false));
        assertEquals("alternate", attempt(activity, 6001, null, true));
        assertNull(attempt(activity, 6002, null, false));
        assertEquals("alternate", attempt(activity, 6002, null, true));

        // A second tap within 2 s is dropped: one auth, one screen.
        setStatic(OneKeyLogin.class, "lastClickTime", 0L);
        OneKeyLogin.startOneKeyLogin(activity);
        OneKeyLogin.startOneKeyLogin(activity);
        settle();
        // Two back-to-back taps start exactly one screen because the second falls inside the guard
        // window.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rejectedTokenOpensReLoginAndOtherFailuresToastTheMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        String guestToken = AppPrefs.getInstance().getToken();
        // A token the server does not know opens the relogin mode and leaves the guest token and
        // the phone-login flag untouched.
        assertEquals("relogin", attempt(activity, 6000, "carrier-unknown", false));
        assertEquals(guestToken, AppPrefs.getInstance().getToken());
        assertFalse(AppPrefs.getInstance().isPhoneLogin());

        // The faked reply has HTTP status 200 but a body code of 400, so the failure comes from
        // the body: its message is toasted and no screen opens.
        fakeReply(200, "{\"code\":400,\"message\":\"本机号码认证失败\"}");
        assertNull(attempt(activity, 6000, "carrier-x", false));
        assertEquals("本机号码认证失败", ShadowToast.getTextOfLatestToast());
    }
}

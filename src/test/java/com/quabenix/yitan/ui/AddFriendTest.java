/*
 * Robolectric tests of inviting a friend by phone number from the friends tab. openAddFriend taps
 * the tab's add button and launches the screen it starts; send types a number, taps send and
 * returns the toast shown. One test checks that a sent invite appears in the invitee's messages
 * tab after switching accounts. The other checks the local empty-number check, the backend's
 * self-invite refusal and the login redirect without a phone login.
 */
package com.quabenix.yitan.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.ui.activity.LoginActivity;
import com.quabenix.yitan.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddFriendTest extends AppTestBase {

    /** Types a number into the add-friend screen, sends it and waits for the toast. */
    private static String send(Activity screen, String number) {
        // Clearing the toast and running queued main-thread work first means the wait below can
        // only end on this send's own toast.
        ShadowToast.reset();
        shadowOf(getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.add_friend_phone)).setText(number);
        screen.findViewById(R.id.add_friend_send).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity openAddFriend(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_add_friend).performClick();
        settle();
        return launch(shadowOf(main).getNextStartedActivity());
    }

    /** A invites B from the friends tab; B finds the invite in the messages tab. */
    @Test
    public void inviteReachesTheInvitee() throws Exception {
        String a = newPhone(), b = newPhone();
        String tokB = loginPhone(b);
        loginPhone(a);
        Activity screen = openAddFriend(startMain());
        assertEquals("邀请已发送", send(screen, b));
        // The screen closes only after a successful invite; a refusal leaves it open, as the other
        // test checks.
        assertTrue(screen.isFinishing());

        // Switching to B's stored token makes the new main screen load B's messages.
        useAccount(tokB, b);
        assertTrue(visibleTexts(showTab(startMain(), R.id.ll_message, "message")).contains(a + "邀请您成为好友"));
    }

    /** An empty number is caught before any request; the backend's refusal is shown as it says. */
    @Test
    public void emptyNumberAndRefusedInvite() throws Exception {
        String a = newPhone();
        loginPhone(a);
        Activity screen = openAddFriend(startMain());
        // The backend would answer 请输入正确的手机号.
        assertEquals("请输入好友的手机号", send(screen, " "));
        assertEquals("不能邀请自己", send(screen, a));
        assertFalse(screen.isFinishing());

        // Without a phone login the friends tab asks to log in instead.
        AppPrefs.getInstance().setPhoneLogin(false);
        MainActivity main = startMain();
        main.findViewById(R.id.btn_add_friend).performClick();
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

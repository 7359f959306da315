/*
 * Robolectric tests of MainActivity's start-up and tab bar. The first test seeds stale config
 * values, launches as a guest and checks that they are replaced by the server's configs once a
 * token arrives, then taps each tab. tab() asserts that exactly the tapped page is visible among
 * the five tagged fragments and that only the matching bar item is selected. The second test
 * checks that a forced login opens the alternate login screen without a guest token, and that an
 * existing token survives a normal launch.
 */
package com.quabenix.yitan.ui;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.entity.Trajectory;
import com.quabenix.yitan.ui.activity.LoginActivity;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.fragment.AddressFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, configs and login checks. */
public class MainScreenTest extends AppTestBase {

    /**
     * The order matches the shown index passed to tab(), so index 2 is the location page opened by
     * the map button.
     */
    private static final String[] TAGS = {"friend", "message", "location", "urgent", "mine"};

    /** Taps a tab and checks that only its page shows and only its bar item is marked. */
    private static void tab(MainActivity main, int viewId, int shown, int marked) {
        main.findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            // The tag is the assertion message, so a failure names the page.
            assertEquals(TAGS[i], i == shown, f != null && f.isVisible());
        }
        // The map button is not in the bar, so passing 0 as marked expects no bar item to be
        // selected.
        int[] bar = {R.id.ll_home, R.id.ll_message, R.id.ll_urgent, R.id.ll_mine};
        for (int id : bar) {
            assertEquals(id == marked, main.findViewById(id).isSelected());
        }
    }

    @Test
    public void guestGetsTokenConfigsAndSwitchesTabs() {
        // These values all differ from the server's, so each assertion below proves an overwrite.
        AppPrefs.getInstance().setMinimumPositionTime(1);
        AppPrefs.getInstance().setMustReportTime(1);
        AppPrefs.getInstance().setOffsetM(1);
        AppPrefs.getInstance().setWechatPayAppid("wx-old");
        AppPrefs.getInstance().setRefund(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting on the offset as well makes sure the configs, not only the token, are stored
        // before they are read.
        idleUntil(() -> AppPrefs.getInstance().isLoggedIn() && AppPrefs.getInstance().getOffsetM() == 50);
        assertEquals(10000, AppPrefs.getInstance().getMinimumPositionTime());
        assertEquals(60000, AppPrefs.getInstance().getMustReportTime());
        assertEquals("wx0000000000000000", AppPrefs.getInstance().getWechatPayAppid());
        // The refund flag is read straight from the preferences file with true as the default, so
        // false shows that it was written.
        assertFalse(main.getSharedPreferences("EasyFindPrefs", 0).getBoolean("refund_show", true));
        Trajectory[] choices = new Gson().fromJson(AppPrefs.getInstance().getTrajectory(), Trajectory[].class);
        assertEquals(3, choices.length);
        // The second range choice holds 12, the twelve-hour option that the track tests select.
        assertEquals(12, choices[1].getValue());

        tab(main, R.id.ll_message, 1, R.id.ll_message);
        tab(main, R.id.ivMap, 2, 0);
        tab(main, R.id.ll_urgent, 3, R.id.ll_urgent);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("urgent") instanceof AddressFragment);
        tab(main, R.id.ll_mine, 4, R.id.ll_mine);
        tab(main, R.id.ll_home, 0, R.id.ll_home);
    }

    @Test
    public void forcedLoginOpensAlternateLoginAndAStoredTokenStays() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance().setNeedForceLogin(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("alternate", login.getStringExtra("mode"));
        // While a forced login is pending, no guest token is fetched.
        assertFalse(AppPrefs.getInstance().isLoggedIn());

        AppPrefs.getInstance().setNeedForceLogin(false);
        String token = loginPhone(newPhone());
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // A stored phone token is kept rather than replaced by a guest one.
        assertEquals(token, AppPrefs.getInstance().getToken());
    }
}

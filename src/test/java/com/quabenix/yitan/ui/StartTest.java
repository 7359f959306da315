/*
 * Covers the launcher's first run, where refusing consent finishes the splash and agreeing opens a
 * three-page guide that ends on the main screen. Later starts skip both and open the main screen
 * after a one-second delay. The second test finds the registered ForegroundWatcher by reflection
 * and moves its backgroundSince time back, so a resume after a long background shows the splash
 * without a real wait. Started activities are read from the application's shadow queue, which is
 * drained before the checks that expect nothing.
 */
package com.quabenix.yitan.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.net.ForegroundWatcher;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.activity.SplashActivity;
import com.quabenix.yitan.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's consent and guide, and the splash after a long background. */
public class StartTest extends AppTestBase {

    /** Taps the button of the guide page shown now and returns its label. */
    private static String tapGuide(RecyclerView guide) {
        // The looper is idled first so the guide's current page is laid out before its button is
        // read.
        shadowOf(getMainLooper()).idle();
        TextView next = guide.getChildAt(0).findViewById(R.id.tvNext);
        String label = next.getText().toString();
        next.performClick();
        return label;
    }

    @Test
    public void firstRunGoesThroughConsentAndGuideToMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Refusing consent finishes the splash without saving acceptance or starting another
        // screen.
        SplashActivity declined = Robolectric.buildActivity(SplashActivity.class).setup().get();
        declined.findViewById(R.id.splash_disagree).performClick();
        assertTrue(declined.isFinishing());
        assertFalse(AppPrefs.getInstance().isPrivacyAccepted());
        assertNull(shadowOf(app).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(visibleTexts(splash.getWindow().getDecorView()).contains("同意"));
        splash.findViewById(R.id.splash_privacy_link).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The privacy link opens the web page with the privacy tag in the TAG extra.
        assertEquals(WebActivity.PAGE_PRIVACY, web.getIntExtra("TAG", -1));

        splash.findViewById(R.id.splash_agree).performClick();
        assertTrue(AppPrefs.getInstance().isPrivacyAccepted());
        RecyclerView guide = splash.findViewById(R.id.splash_guide);
        // The first two guide pages show the next-step label and start nothing; only the third
        // page's button leaves the guide.
        assertEquals("下一步", tapGuide(guide));
        assertEquals("下一步", tapGuide(guide));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("立即使用", tapGuide(guide));
        // Finishing the guide clears the first-enter flag, which is what makes the later start
        // skip it.
        assertFalse(AppPrefs.getInstance().isFirstEnter());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Later starts skip consent and guide and open the main screen after the splash delay.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.splash_guide).getVisibility());
        // The splash waits about a second before opening the main screen, so nothing is started
        // until the clock moves.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundOverTenSecondsShowsSplashBriefly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Application keeps its lifecycle callbacks in a private list; the loop keeps the last
        // ForegroundWatcher found in it.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        ForegroundWatcher watcher = null;
        for (Object o : (List<?>) callbacks.get(app)) {
            watcher = o instanceof ForegroundWatcher ? (ForegroundWatcher) o : watcher;
        }
        assertNotNull("MainApp registers the watcher", watcher);
        Field since = ForegroundWatcher.class.getDeclaredField("backgroundSince");
        since.setAccessible(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Drains every intent started during setup, so the checks after each resume see only what
        // the resume started.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The stop time is moved back instead of waiting: 10 s is not over 10 s, 11 s is.
        main.pause().stop();
        // A background of exactly 10 s does not bring up the splash; the rule is strictly more
        // than 10 s.
        since.set(watcher, System.currentTimeMillis() - 10_000);
        main.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        main.pause().stop();
        since.set(watcher, System.currentTimeMillis() - 11_000);
        // At 11 s the resume starts the splash activity.
        main.restart().resume();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());

        // Started with the intent from the resume, the splash hides the consent panel and closes
        // itself after about a second without starting the main screen again.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_consent).getVisibility());
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

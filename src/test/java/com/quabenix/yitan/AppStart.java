/*
 * Boots the app the way a launcher tap would. It asks the package manager for the launch intent,
 * loads the named activity class, and drives it through Robolectric's create, start and resume.
 * After waiting for network replies, it prints the backend URL, the class of the screen shown and
 * every visible text on it.
 */
package com.quabenix.yitan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): launches the app's launcher activity as Android does, against the
 * backend stand-in, and prints the screen it shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        System.out.println("backend stand-in: " + server.url());
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}

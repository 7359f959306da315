/*
 * Counts started activities to tell when the app goes to the background and when it comes back.
 * When a return follows more than 10 seconds away, it relaunches SplashActivity with a
 * reForeground extra. onActivityStopped records the time when the count reaches zero, and
 * onActivityStarted reads that time when the count leaves zero, so both callbacks must be
 * registered on the same instance.
 */
package com.quabenix.yitan.net;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.quabenix.yitan.app.utils.Logger;
import com.quabenix.yitan.ui.activity.SplashActivity;

public class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    private int activityCount;
    /**
     * Starts at 0, so on the very first start delta is the whole epoch time in seconds and passes
     * the 10-second check unless that activity is SplashActivity.
     */
    private long backgroundSince;

    public ForegroundWatcher() {
        activityCount = 0;
        backgroundSince = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityCount == 0) {
            Logger.debug("teddy", "回前台");
            long nt = System.currentTimeMillis();
            // Example: stopped at 1000000 ms and started again at 1015500 ms gives 15500 / 1000 =
            // 15 seconds, which passes the check. Integer division drops fractions, so 10900 ms
            // counts as 10 and does not pass.
            long delta = (nt - backgroundSince) / 1000;
            // Returning after more than 10 seconds in the background shows the splash screen again
            if (delta > 10 && !(activity instanceof SplashActivity)) {
                Intent it = new Intent(activity, SplashActivity.class);
                it.putExtra("reForeground", true);
                activity.startActivity(it);
            }
        }
        // Incremented after the check so that the zero test above sees the count from before this
        // start.
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrementing before the test means the time is stored only when the last started
        // activity stops.
        activityCount--;
        if (activityCount == 0) {
            Logger.debug("teddy", "回后台");
            backgroundSince = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
